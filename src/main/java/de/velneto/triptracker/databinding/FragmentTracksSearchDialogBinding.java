/*
 * Base type for the track search dialog binding. It exposes the name field and the tag chip group,
 * and holds the bindable model and fragment that the implementing class binds. Static inflate and
 * bind methods create or attach the binding for fragment_tracks_search_dialog. The overloads
 * without a component delegate to the deprecated ones.
 */
package de.velneto.triptracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;

import de.velneto.triptracker.R;
import de.velneto.triptracker.ui.main.tracks.TrackSearchViewModel;
import de.velneto.triptracker.ui.main.tracks.TracksSearchDialogFragment;

/**
 * Base for fragment_tracks_search_dialog: the name field, bound two-way to model.trackName, and
 * the chip group the fragment fills.
 */
public abstract class FragmentTracksSearchDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText trackName;

  @NonNull
  public final ChipGroup trackTags;

  @Bindable
  protected TrackSearchViewModel mModel;

  /**
   * Stored for click handling; the implementing class reads it when the search button is pressed.
   */
  @Bindable
  protected TracksSearchDialogFragment mFragment;

  protected FragmentTracksSearchDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextInputEditText trackName, ChipGroup trackTags) {
    super(_bindingComponent, _root, _localFieldCount);
    this.trackName = trackName;
    this.trackTags = trackTags;
  }

  /**
   * The implementing class stores the model and marks its bit, so the name field is bound again
   * from the new model's trackName.
   */
  public abstract void setModel(@Nullable TrackSearchViewModel model);

  @Nullable
  public TrackSearchViewModel getModel() {
    return mModel;
  }

  /**
   * The implementing class stores the fragment; no view is redrawn for it.
   */
  public abstract void setFragment(@Nullable TracksSearchDialogFragment fragment);

  @Nullable
  public TracksSearchDialogFragment getFragment() {
    // Null until a fragment is set.
    return mFragment;
  }

  @NonNull
  public static FragmentTracksSearchDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTracksSearchDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot false leaves the view detached, with root used only for layout parameters.
    return ViewDataBinding.<FragmentTracksSearchDialogBinding>inflateInternal(inflater, R.layout.fragment_tracks_search_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTracksSearchDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTracksSearchDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent; the caller adds the root to a hierarchy.
    return ViewDataBinding.<FragmentTracksSearchDialogBinding>inflateInternal(inflater, R.layout.fragment_tracks_search_dialog, null, false, component);
  }

  public static FragmentTracksSearchDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTracksSearchDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view should be the root of fragment_tracks_search_dialog; the result is cast to this
    // type.
    return (FragmentTracksSearchDialogBinding)bind(component, view, R.layout.fragment_tracks_search_dialog);
  }
}
