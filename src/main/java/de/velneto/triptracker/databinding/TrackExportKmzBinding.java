/*
 * Exposes the chart of the track_export_kmz layout and holds a bindable Track and Formatter for
 * the subclass. The inflate and bind overloads work like those of the other export bindings but
 * use R.layout.track_export_kmz, and they pass DataBindingUtil.getDefaultComponent() when no
 * component is given.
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

import com.github.mikephil.charting.charts.LineChart;

import de.velneto.triptracker.R;
import de.velneto.triptracker.db.model.Track;
import de.velneto.triptracker.util.Formatter;

public abstract class TrackExportKmzBinding extends ViewDataBinding {
  @NonNull
  public final LineChart chart;

  /**
   * Set only through the subclass setters; null until then.
   */
  @Bindable
  protected Track mTrack;

  @Bindable
  protected Formatter mFormatter;

  /**
   * Only the chart gets a field; the root is reached through getRoot().
   */
  protected TrackExportKmzBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LineChart chart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chart = chart;
  }

  public abstract void setTrack(@Nullable Track track);

  @Nullable
  public Track getTrack() {
    return mTrack;
  }

  public abstract void setFormatter(@Nullable Formatter formatter);

  @Nullable
  public Formatter getFormatter() {
    return mFormatter;
  }

  /**
   * With attachToRoot true the inflated view is added to root; the result is never null.
   */
  @NonNull
  public static TrackExportKmzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TrackExportKmzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TrackExportKmzBinding>inflateInternal(inflater, R.layout.track_export_kmz, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the caller places the root itself.
   */
  @NonNull
  public static TrackExportKmzBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TrackExportKmzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TrackExportKmzBinding>inflateInternal(inflater, R.layout.track_export_kmz, null, false, component);
  }

  /**
   * Expects a view inflated from track_export_kmz, because the result is cast to this type.
   */
  public static TrackExportKmzBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TrackExportKmzBinding bind(@NonNull View view, @Nullable Object component) {
    return (TrackExportKmzBinding)bind(component, view, R.layout.track_export_kmz);
  }
}
