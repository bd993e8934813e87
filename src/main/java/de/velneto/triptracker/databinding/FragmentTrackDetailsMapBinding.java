/*
 * Declares the binding for the track details map layout. It holds the container view plus two
 * bindable variables, the view model and the fragment; subclasses supply the setters, and the
 * getters return whatever was last stored. The factory overloads without a component use
 * DataBindingUtil's default component and delegate to the overload that takes one, which inflates
 * or binds fragment_track_details_map.
 */
package de.velneto.triptracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.velneto.triptracker.R;
import de.velneto.triptracker.ui.main.tracks.TrackDetailsFragment;
import de.velneto.triptracker.ui.main.tracks.TrackDetailsViewModel;

public abstract class FragmentTrackDetailsMapBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  /**
   * Both bindable fields stay null until the matching setter runs, so getModel and getFragment
   * return null before that.
   */
  @Bindable
  protected TrackDetailsViewModel mModel;

  @Bindable
  protected TrackDetailsFragment mFragment;

  protected FragmentTrackDetailsMapBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }

  public abstract void setModel(@Nullable TrackDetailsViewModel model);

  @Nullable
  public TrackDetailsViewModel getModel() {
    return mModel;
  }

  public abstract void setFragment(@Nullable TrackDetailsFragment fragment);

  @Nullable
  public TrackDetailsFragment getFragment() {
    return mFragment;
  }

  @NonNull
  public static FragmentTrackDetailsMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTrackDetailsMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot follows LayoutInflater: with a parent and true the inflated layout is added to
    // it.
    return ViewDataBinding.<FragmentTrackDetailsMapBinding>inflateInternal(inflater, R.layout.fragment_track_details_map, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTrackDetailsMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTrackDetailsMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and no attach, so the root view carries no parent layout params until it is
    // placed.
    return ViewDataBinding.<FragmentTrackDetailsMapBinding>inflateInternal(inflater, R.layout.fragment_track_details_map, null, false, component);
  }

  public static FragmentTrackDetailsMapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTrackDetailsMapBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from fragment_track_details_map; the layout id tells the base
    // class which binding to create.
    return (FragmentTrackDetailsMapBinding)bind(component, view, R.layout.fragment_track_details_map);
  }
}
