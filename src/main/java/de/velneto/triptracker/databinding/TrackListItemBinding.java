/*
 * Declares the typed view holder for the track_list_item layout. Public final fields expose the
 * laid-out views and the binding of the included distance row. Four @Bindable fields hold the
 * track, formatter, recording state and checked state. Static inflate and bind methods create an
 * instance from the layout resource or from a view that is already inflated. The getters here only
 * read the stored fields, while each setter is abstract so that the implementing class can record
 * the change and schedule a rebind.
 */
package de.velneto.triptracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import de.velneto.triptracker.db.model.Track;
import de.velneto.triptracker.ui.main.tracks.TrackPreview;
import de.velneto.triptracker.util.Formatter;

public abstract class TrackListItemBinding extends ViewDataBinding {
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Chip chipActivityType;

  @NonNull
  public final ChipGroup chips;

  @NonNull
  public final TextView recording;

  @NonNull
  public final ImageView recordingAnimation;

  @NonNull
  public final ConstraintLayout trackDetails;

  /**
   * This is the binding of an included layout rather than a plain view, so its value and units are
   * set through that binding's own variables.
   */
  @NonNull
  public final ElementTitleValueUnitsHorizontalBinding trackLength;

  @NonNull
  public final TextView trackName;

  @NonNull
  public final TrackPreview trackPreview;

  @NonNull
  public final TextView trackRecorded;

  @Bindable
  protected boolean mChecked;

  @Bindable
  protected Formatter mFormatter;

  @Bindable
  protected boolean mIsRecording;

  @Bindable
  protected Track mTrack;

  /**
   * The subclass passes views it has already located in the inflated tree, in the same order as
   * these parameters.
   */
  protected TrackListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, Chip chipActivityType, ChipGroup chips, TextView recording,
      ImageView recordingAnimation, ConstraintLayout trackDetails,
      ElementTitleValueUnitsHorizontalBinding trackLength, TextView trackName,
      TrackPreview trackPreview, TextView trackRecorded) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.chipActivityType = chipActivityType;
    this.chips = chips;
    this.recording = recording;
    this.recordingAnimation = recordingAnimation;
    this.trackDetails = trackDetails;
    this.trackLength = trackLength;
    // Registers the included binding as contained by this one, so its rebind requests are routed
    // through this binding instead of being scheduled separately.
    setContainedBinding(this.trackLength);
    this.trackName = trackName;
    this.trackPreview = trackPreview;
    this.trackRecorded = trackRecorded;
  }

  /**
   * The implementation stores the value in the matching m-field and marks it dirty. The getters
   * only read those fields, so before any setter runs they return null or false.
   */
  public abstract void setChecked(boolean checked);

  public boolean getChecked() {
    return mChecked;
  }

  public abstract void setFormatter(@Nullable Formatter formatter);

  @Nullable
  public Formatter getFormatter() {
    return mFormatter;
  }

  public abstract void setIsRecording(boolean isRecording);

  public boolean getIsRecording() {
    return mIsRecording;
  }

  public abstract void setTrack(@Nullable Track track);

  @Nullable
  public Track getTrack() {
    return mTrack;
  }

  @NonNull
  public static TrackListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, so callers do not need the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TrackListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TrackListItemBinding>inflateInternal(inflater, de.velneto.triptracker.R.layout.track_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static TrackListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the layout is inflated with a null root and is not attached, so no parent
    // layout params are applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TrackListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TrackListItemBinding>inflateInternal(inflater, de.velneto.triptracker.R.layout.track_list_item, null, false, component);
  }

  @NonNull
  public static TrackListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TrackListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from the track_list_item layout.
    return (TrackListItemBinding)bind(component, view, de.velneto.triptracker.R.layout.track_list_item);
  }
}
