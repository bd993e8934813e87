/*
 * Declares the typed view holder for the track_pace_item layout: a color swatch view and two text
 * views, plus bindable formatter and pace variables. The setters for these variables are abstract
 * and left to a subclass, and the getters return the last stored value. Static inflate and bind
 * methods create an instance either from the layout resource or from a view that is already
 * inflated.
 */
package de.velneto.triptracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.velneto.triptracker.util.Formatter;
import de.velneto.triptracker.util.TrackPaceUtil.TrackSegmentPace;

public abstract class TrackPaceItemBinding extends ViewDataBinding {
  @NonNull
  public final View color;

  @NonNull
  public final TextView paceSection;

  @NonNull
  public final TextView paceSpeed;

  @Bindable
  protected Formatter mFormatter;

  @Bindable
  protected TrackSegmentPace mPace;

  /**
   * The subclass passes views it has already located, in the same order as these parameters.
   */
  protected TrackPaceItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View color, TextView paceSection, TextView paceSpeed) {
    super(_bindingComponent, _root, _localFieldCount);
    this.color = color;
    this.paceSection = paceSection;
    this.paceSpeed = paceSpeed;
  }

  /**
   * The getters only read the m-fields, so they return null until the matching setter has run.
   */
  public abstract void setFormatter(@Nullable Formatter formatter);

  @Nullable
  public Formatter getFormatter() {
    return mFormatter;
  }

  public abstract void setPace(@Nullable TrackSegmentPace pace);

  @Nullable
  public TrackSegmentPace getPace() {
    return mPace;
  }

  @NonNull
  public static TrackPaceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, so callers do not need the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TrackPaceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TrackPaceItemBinding>inflateInternal(inflater, de.velneto.triptracker.R.layout.track_pace_item, root, attachToRoot, component);
  }

  @NonNull
  public static TrackPaceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TrackPaceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, inflation uses a null root and does not attach the view.
    return ViewDataBinding.<TrackPaceItemBinding>inflateInternal(inflater, de.velneto.triptracker.R.layout.track_pace_item, null, false, component);
  }

  @NonNull
  public static TrackPaceItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TrackPaceItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires a view inflated from the track_pace_item layout.
    return (TrackPaceItemBinding)bind(component, view, de.velneto.triptracker.R.layout.track_pace_item);
  }
}
