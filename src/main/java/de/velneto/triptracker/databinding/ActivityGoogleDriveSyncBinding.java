/*
 * Declares the typed binding base for its sync layout. It exposes the five views the layout always
 * has and holds the view model and activity that a concrete subclass stores through the abstract
 * setters. Its static inflate and bind factories all end in ViewDataBinding's inflateInternal or
 * bind with the same layout resource.
 */
package de.velneto.triptracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.velneto.triptracker.R;
import de.velneto.triptracker.ui.sync.drive.GoogleDriveSyncActivity;
import de.velneto.triptracker.ui.sync.drive.GoogleDriveSyncViewModel;

public abstract class ActivityGoogleDriveSyncBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Toolbar toolbar;

  @Bindable
  protected GoogleDriveSyncViewModel mModel;

  @Bindable
  protected GoogleDriveSyncActivity mActivity;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks; the
   * views come from the subclass's mapped binding array.
   */
  protected ActivityGoogleDriveSyncBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, CoordinatorLayout coordinator, ImageView logo, ProgressBar progress,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.coordinator = coordinator;
    this.logo = logo;
    this.progress = progress;
    this.toolbar = toolbar;
  }

  public abstract void setModel(@Nullable GoogleDriveSyncViewModel model);

  @Nullable
  public GoogleDriveSyncViewModel getModel() {
    return mModel;
  }

  public abstract void setActivity(@Nullable GoogleDriveSyncActivity activity);

  @Nullable
  public GoogleDriveSyncActivity getActivity() {
    return mActivity;
  }

  /**
   * Uses the default binding component. With attachToRoot true the inflated layout is added to
   * root.
   */
  @NonNull
  public static ActivityGoogleDriveSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGoogleDriveSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityGoogleDriveSyncBinding>inflateInternal(inflater, R.layout.activity_google_drive_sync, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the layout is not attached to any container.
   */
  @NonNull
  public static ActivityGoogleDriveSyncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGoogleDriveSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityGoogleDriveSyncBinding>inflateInternal(inflater, R.layout.activity_google_drive_sync, null, false, component);
  }

  /**
   * Wraps an already inflated view using the default component; the cast assumes the view came
   * from this layout.
   */
  public static ActivityGoogleDriveSyncBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGoogleDriveSyncBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityGoogleDriveSyncBinding)bind(component, view, R.layout.activity_google_drive_sync);
  }
}
