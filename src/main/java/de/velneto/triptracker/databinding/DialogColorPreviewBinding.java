package de.velneto.triptracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.velneto.triptracker.R;

/**
 * Binding for dialog_color_preview. colorOuterView is the layout root, and colorView sits inside
 * it. No bindable variables are declared.
 */
public abstract class DialogColorPreviewBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout colorOuterView;

  @NonNull
  public final View colorView;

  protected DialogColorPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout colorOuterView, View colorView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.colorOuterView = colorOuterView;
    this.colorView = colorView;
  }

  /**
   * When attachToRoot is false, root only supplies the layout params for the inflated root view.
   */
  @NonNull
  public static DialogColorPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_color_preview, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static DialogColorPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogColorPreviewBinding>inflateInternal(inflater, R.layout.dialog_color_preview, root, attachToRoot, component);
  }

  /**
   * With no parent, the layout_ attributes on the layout's root view are not applied.
   */
  @NonNull
  public static DialogColorPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_color_preview, null, false, component)
   */
  @NonNull
  @Deprecated
  public static DialogColorPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogColorPreviewBinding>inflateInternal(inflater, R.layout.dialog_color_preview, null, false, component);
  }

  /**
   * The view must be the root of a view tree inflated from dialog_color_preview.
   */
  public static DialogColorPreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static DialogColorPreviewBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogColorPreviewBinding)bind(component, view, R.layout.dialog_color_preview);
  }
}
