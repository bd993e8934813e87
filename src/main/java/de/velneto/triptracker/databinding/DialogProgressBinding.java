/*
 * Holds the view handles and bindable state for the dialog_progress layout: a container, a title
 * text, a message text and a progress bar, plus title, message and two click listener fields. The
 * getters return the protected fields, and the abstract setters are left to a subclass to store
 * values and update views. The static inflate and bind methods end in ViewDataBinding with
 * R.layout.dialog_progress, the overloads without a component passing DataBindingUtil's default
 * component.
 */
package de.velneto.triptracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.velneto.triptracker.R;

public abstract class DialogProgressBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView messageView;

  /**
   * Exposed for direct access; no bindable field here refers to the progress bar.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView titleView;

  @Bindable
  protected String mTitle;

  @Bindable
  protected String mMessage;

  /**
   * Kept as bindable state even though none of this class's view handles is a button.
   */
  @Bindable
  protected View.OnClickListener mOnOkClick;

  @Bindable
  protected View.OnClickListener mOnCancelClick;

  protected DialogProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, TextView messageView, ProgressBar progressBar,
      TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.messageView = messageView;
    this.progressBar = progressBar;
    this.titleView = titleView;
  }

  /**
   * Storing the value is up to the subclass; getTitle returns whatever mTitle holds, null before
   * any set.
   */
  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setMessage(@Nullable String message);

  @Nullable
  public String getMessage() {
    return mMessage;
  }

  /**
   * The listener is only recorded in mOnOkClick by a subclass; this class itself attaches it to no
   * view.
   */
  public abstract void setOnOkClick(@Nullable View.OnClickListener onOkClick);

  @Nullable
  public View.OnClickListener getOnOkClick() {
    return mOnOkClick;
  }

  public abstract void setOnCancelClick(@Nullable View.OnClickListener onCancelClick);

  @Nullable
  public View.OnClickListener getOnCancelClick() {
    return mOnCancelClick;
  }

  /**
   * root supplies layout parameters and, with attachToRoot true, also becomes the parent of the
   * inflated root.
   */
  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_progress, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogProgressBinding>inflateInternal(inflater, R.layout.dialog_progress, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout parameters from a
   * container.
   */
  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_progress, null, false, component)
   */
  @NonNull
  @Deprecated
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogProgressBinding>inflateInternal(inflater, R.layout.dialog_progress, null, false, component);
  }

  /**
   * The view must come from dialog_progress, since the two-argument form casts the lookup result
   * to this type.
   */
  public static DialogProgressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static DialogProgressBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup is keyed by R.layout.dialog_progress, and the cast assumes the view belongs to
    // that layout.
    return (DialogProgressBinding)bind(component, view, R.layout.dialog_progress);
  }
}
