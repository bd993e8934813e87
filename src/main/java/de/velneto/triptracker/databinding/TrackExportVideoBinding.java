/*
 * Exposes the views of the track_export_video layout, including header and footer containers, and
 * holds a bindable Track, TrackAnalyzer and Formatter for TrackExportVideoBindingImpl to push into
 * those views. The inflate overloads inflate R.layout.track_export_video through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap an already inflated view. Both pass
 * DataBindingUtil.getDefaultComponent() when no component is given. Getters return the protected
 * fields directly, and the setters are left to the subclass.
 */
package de.velneto.triptracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.LineChart;

import de.velneto.triptracker.R;
import de.velneto.triptracker.db.model.Track;
import de.velneto.triptracker.util.Formatter;
import de.velneto.triptracker.util.TrackAnalyzer;

public abstract class TrackExportVideoBinding extends ViewDataBinding {
  @NonNull
  public final LineChart chart;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ImageView mapContainer;

  @NonNull
  public final TextView trackDetails;

  @NonNull
  public final TextView trackName;

  /**
   * Null until the matching subclass setter runs; the subclass reads them when binding.
   */
  @Bindable
  protected Track mTrack;

  @Bindable
  protected TrackAnalyzer mTrackAnalyzer;

  @Bindable
  protected Formatter mFormatter;

  /**
   * Arguments arrive in this order from casts of the subclass's bindings array and are assigned
   * once.
   */
  protected TrackExportVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LineChart chart, LinearLayout footer, LinearLayout header, ImageView mapContainer,
      TextView trackDetails, TextView trackName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chart = chart;
    this.footer = footer;
    this.header = header;
    this.mapContainer = mapContainer;
    this.trackDetails = trackDetails;
    this.trackName = trackName;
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

  /**
   * The subclass stores the formatter without scheduling a rebind, since no view of this layout
   * reads it.
   */
  public abstract void setFormatter(@Nullable Formatter formatter);

  @Nullable
  public Formatter getFormatter() {
    return mFormatter;
  }

  /**
   * With attachToRoot true the inflated view is added to root.
   */
  @NonNull
  public static TrackExportVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TrackExportVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TrackExportVideoBinding>inflateInternal(inflater, R.layout.track_export_video, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, leaving the root unattached.
   */
  @NonNull
  public static TrackExportVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TrackExportVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TrackExportVideoBinding>inflateInternal(inflater, R.layout.track_export_video, null, false, component);
  }

  /**
   * The view must come from track_export_video, because the result is cast to this type.
   */
  public static TrackExportVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TrackExportVideoBinding bind(@NonNull View view, @Nullable Object component) {
    return (TrackExportVideoBinding)bind(component, view, R.layout.track_export_video);
  }
}
