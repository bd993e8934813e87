/*
 * Exposes the views of the track_export_image layout as public final fields and keeps the three
 * bindable inputs, a Track, a TrackAnalyzer and a Formatter, in protected fields. The static
 * inflate overloads inflate that layout through ViewDataBinding.inflateInternal, and the bind
 * overloads wrap a view already inflated from it. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). Setters are abstract so TrackExportImageBindingImpl can
 * record which input changed and schedule a rebind, while getters just read the fields.
 */
package de.velneto.triptracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import de.velneto.triptracker.R;
import de.velneto.triptracker.db.model.Track;
import de.velneto.triptracker.util.Formatter;
import de.velneto.triptracker.util.TrackAnalyzer;

public abstract class TrackExportImageBinding extends ViewDataBinding {
  @NonNull
  public final LineChart chart;

  @NonNull
  public final Chip chipActivityType;

  @NonNull
  public final ChipGroup chips;

  @NonNull
  public final ImageView mapContainer;

  @NonNull
  public final TextView trackDetails;

  @NonNull
  public final TextView trackName;

  @NonNull
  public final TextView trackRecorded;

  /**
   * Written only by the subclass setters and null until setTrack runs; the subclass handles a null
   * track when it binds.
   */
  @Bindable
  protected Track mTrack;

  @Bindable
  protected TrackAnalyzer mTrackAnalyzer;

  @Bindable
  protected Formatter mFormatter;

  /**
   * The view arguments come from the subclass, which casts them out of its mapped bindings array;
   * each is assigned once and never replaced.
   */
  protected TrackExportImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LineChart chart, Chip chipActivityType, ChipGroup chips, ImageView mapContainer,
      TextView trackDetails, TextView trackName, TextView trackRecorded) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chart = chart;
    this.chipActivityType = chipActivityType;
    this.chips = chips;
    this.mapContainer = mapContainer;
    this.trackDetails = trackDetails;
    this.trackName = trackName;
    this.trackRecorded = trackRecorded;
  }

  public abstract void setTrack(@Nullable Track track);

  @Nullable
  public Track getTrack() {
    return mTrack;
  }

  public abstract void setTrackAnalyzer(@Nullable TrackAnalyzer trackAnalyzer);

  @Nullable
  public TrackAnalyzer getTrackAnalyzer() {
    return mTrackAnalyzer;
  }

  public abstract void setFormatter(@Nullable Formatter formatter);

  @Nullable
  public Formatter getFormatter() {
    return mFormatter;
  }

  /**
   * With attachToRoot true the inflated layout is added to root; with root null no parent layout
   * params are applied.
   */
  @NonNull
  public static TrackExportImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TrackExportImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TrackExportImageBinding>inflateInternal(inflater, R.layout.track_export_image, root, attachToRoot, component);
  }

  @NonNull
  public static TrackExportImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TrackExportImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TrackExportImageBinding>inflateInternal(inflater, R.layout.track_export_image, null, false, component);
  }

  /**
   * Wraps a view already inflated from track_export_image; the cast expects the view's layout to
   * be this one.
   */
  public static TrackExportImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TrackExportImageBinding bind(@NonNull View view, @Nullable Object component) {
    return (TrackExportImageBinding)bind(component, view, R.layout.track_export_image);
  }
}
