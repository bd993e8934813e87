/*
 * Holds the view handles and bindable state for the dialog_cancel_ok layout: a title text, a
 * message text, and ok and cancel buttons whose visibility flags and click listeners are kept as
 * protected fields. The getters read those fields directly, while the abstract setters are
 * implemented in DialogCancelOkBindingImpl, which records a dirty bit and schedules a rebind that
 * copies the fields onto the views. The static inflate and bind methods all end in ViewDataBinding
 * with R.layout.dialog_cancel_ok; the overloads without a component pass DataBindingUtil's default
 * component.
 */
package de.velneto.triptracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.velneto.triptracker.R;

public abstract class DialogCancelOkBinding extends ViewDataBinding {
  @NonNull
  public final Button cancel;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final Button ok;

  @NonNull
  public final TextView titleView;

  /**
   * Java's default of false means the ok button is set to GONE on the first binding pass unless a
   * caller sets this to true first.
   */
  @Bindable
  protected boolean mShowOkButton;

  /**
   * Like the ok flag, this starts false, so the cancel button is hidden until set to true.
   */
  @Bindable
  protected boolean mShowCancelButton;

  /**
   * A null title reaches titleView through TextViewBindingAdapter.setText like any other value.
   */
  @Bindable
  protected String mTitle;

  @Bindable
  protected String mMessage;

  /**
   * The buttons never receive this listener directly; they keep a fixed wrapper that reads this
   * field when clicked, so a new listener takes effect on the next click without touching the
   * button.
   */
  @Bindable
  protected View.OnClickListener mOnOkClick;

  @Bindable
  protected View.OnClickListener mOnCancelClick;

  protected DialogCancelOkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancel, ConstraintLayout container, TextView messageView, Button ok,
      TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.container = container;
    this.messageView = messageView;
    this.ok = ok;
    this.titleView = titleView;
  }

  public abstract void setShowOkButton(boolean showOkButton);

  public boolean getShowOkButton() {
    return mShowOkButton;
  }

  public abstract void setShowCancelButton(boolean showCancelButton);

  public boolean getShowCancelButton() {
    return mShowCancelButton;
  }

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
   * root supplies layout parameters for the inflated root and, when attachToRoot is true, also
   * becomes its parent.
   */
  @NonNull
  public static DialogCancelOkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload so every path reaches inflateInternal with the same
    // layout id.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_cancel_ok, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static DialogCancelOkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogCancelOkBinding>inflateInternal(inflater, R.layout.dialog_cancel_ok, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the root view gets no layout parameters from a
   * container.
   */
  @NonNull
  public static DialogCancelOkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_cancel_ok, null, false, component)
   */
  @NonNull
  @Deprecated
  public static DialogCancelOkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogCancelOkBinding>inflateInternal(inflater, R.layout.dialog_cancel_ok, null, false, component);
  }

  /**
   * The view must have been inflated from dialog_cancel_ok, because the two-argument form casts
   * the lookup result to this type.
   */
  public static DialogCancelOkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static DialogCancelOkBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup is keyed by the layout id, and the cast assumes the view belongs to this layout.
    return (DialogCancelOkBinding)bind(component, view, R.layout.dialog_cancel_ok);
  }
}
