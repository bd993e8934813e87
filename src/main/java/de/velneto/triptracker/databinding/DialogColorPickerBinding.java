package de.velneto.triptracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.velneto.triptracker.R;

/**
 * Binding for dialog_color_picker. It exposes only recyclerView and declares no bindable
 * variables, so nothing is ever pushed into the views.
 */
public abstract class DialogColorPickerBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  protected DialogColorPickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  /**
   * When attachToRoot is false, root only supplies the layout params for the inflated root view.
   */
  @NonNull
  public static DialogColorPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_color_picker, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static DialogColorPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogColorPickerBinding>inflateInternal(inflater, R.layout.dialog_color_picker, root, attachToRoot, component);
  }

  /**
   * With no parent, the layout_ attributes on the layout's root view are not applied.
   */
  @NonNull
  public static DialogColorPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_color_picker, null, false, component)
   */
  @NonNull
  @Deprecated
  public static DialogColorPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogColorPickerBinding>inflateInternal(inflater, R.layout.dialog_color_picker, null, false, component);
  }

  /**
   * The view must be the root of a view tree inflated from dialog_color_picker.
   */
  public static DialogColorPickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static DialogColorPickerBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogColorPickerBinding)bind(component, view, R.layout.dialog_color_picker);
  }
}
