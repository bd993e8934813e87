/*
 * Connects the Dropbox sync screen's layout to Java code. The static inflate and bind methods
 * return an instance of a concrete subclass through ViewDataBinding, and its constructor stores
 * the five views found in the layout. The model and the activity are handed in afterwards through
 * the abstract setters, which that subclass implements. Callers read the views straight from the
 * public final fields.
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
import de.velneto.triptracker.ui.sync.dropbox.DropboxSyncActivity;
import de.velneto.triptracker.ui.sync.dropbox.DropboxSyncViewModel;

/**
 * Binding for the Dropbox sync layout. The view fields are set once in the constructor, and
 * mModel and mActivity stay null until set.
 */
public abstract class ActivityDropboxSyncBinding extends ViewDataBinding {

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
  protected DropboxSyncViewModel mModel;

  @Bindable
  protected DropboxSyncActivity mActivity;

  /**
   * _localFieldCount is the number of observable objects the subclass tracks; it is passed to
   * ViewDataBinding unchanged.
   */
  protected ActivityDropboxSyncBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, CoordinatorLayout coordinator, ImageView logo, ProgressBar progress,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.coordinator = coordinator;
    this.logo = logo;
    this.progress = progress;
    this.toolbar = toolbar;
  }

  /**
   * The concrete binding implements this; a null model is accepted.
   */
  public abstract void setModel(@Nullable DropboxSyncViewModel model);

  @Nullable
  public DropboxSyncViewModel getModel() {
    return mModel;
  }

  public abstract void setActivity(@Nullable DropboxSyncActivity activity);

  @Nullable
  public DropboxSyncActivity getActivity() {
    return mActivity;
  }

  /**
   * Uses the default component. With attachToRoot false the parent only supplies layout
   * parameters, and the caller must add the returned root view itself.
   */
  @NonNull
  public static ActivityDropboxSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDropboxSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_dropbox_sync and returns the binding created for
    // it, cast to this type.
    return ViewDataBinding.<ActivityDropboxSyncBinding>inflateInternal(inflater, R.layout.activity_dropbox_sync, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container until it is
   * added to one.
   */
  @NonNull
  public static ActivityDropboxSyncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDropboxSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDropboxSyncBinding>inflateInternal(inflater, R.layout.activity_dropbox_sync, null, false, component);
  }

  /**
   * Binds to an already inflated view of R.layout.activity_dropbox_sync using the default
   * component.
   */
  public static ActivityDropboxSyncBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts what ViewDataBinding.bind returns for this layout id; the view must be the root of
   * activity_dropbox_sync.
   */
  @Deprecated
  public static ActivityDropboxSyncBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityDropboxSyncBinding)bind(component, view, R.layout.activity_dropbox_sync);
  }
}
