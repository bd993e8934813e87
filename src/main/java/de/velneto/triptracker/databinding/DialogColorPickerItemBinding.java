package de.velneto.triptracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.velneto.triptracker.R;

/**
 * Binding for dialog_color_picker_item. It exposes only colorView and declares no bindable
 * variables.
 */
public abstract class DialogColorPickerItemBinding extends ViewDataBinding {
  @NonNull
  public final View colorView;

  protected DialogColorPickerItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View colorView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.colorView = colorView;
  }

  /**
   * For a RecyclerView item, pass the parent with attachToRoot false, because the RecyclerView
   * attaches the view itself.
   */
  @NonNull
  public static DialogColorPickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_color_picker_item, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static DialogColorPickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogColorPickerItemBinding>inflateInternal(inflater, R.layout.dialog_color_picker_item, root, attachToRoot, component);
  }

  /**
   * With no parent, the layout_ attributes on the layout's root view are not applied.
   */
  @NonNull
  public static DialogColorPickerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_color_picker_item, null, false, component)
   */
  @NonNull
  @Deprecated
  public static DialogColorPickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogColorPickerItemBinding>inflateInternal(inflater, R.layout.dialog_color_picker_item, null, false, component);
  }

  /**
   * The view must be the root of a view tree inflated from dialog_color_picker_item.
   */
  public static DialogColorPickerItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static DialogColorPickerItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogColorPickerItemBinding)bind(component, view, R.layout.dialog_color_picker_item);
  }
}
