/*
 * Declares the home screen binding: final references to its views, six included title-value-units
 * blocks, and the model, fragment and formatter variables. The constructor stores each view as
 * given and registers every included block as a contained binding of this one. Variables change
 * only through the abstract setters, and the getters simply return the protected fields. Instances
 * come from the inflate overloads, which inflate R.layout.fragment_home, or from bind on a root
 * that is already inflated. Each plain overload forwards to its deprecated twin with the default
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

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.velneto.triptracker.R;
import de.velneto.triptracker.ui.main.home.HomeFragment;
import de.velneto.triptracker.ui.main.home.HomeViewModel;
import de.velneto.triptracker.util.Formatter;

/**
 * Base for fragment_home in both orientations. The landscape variant has no chart and no title, so
 * those two fields are null there.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
  /**
   * Each ElementTitleValueUnitsLargeBinding field belongs to an included layout, so it is a
   * binding of its own rather than a view.
   */
  @NonNull
  public final ElementTitleValueUnitsLargeBinding altitude;

  @NonNull
  public final Button button;

  @Nullable
  public final LineChart chart;

  @NonNull
  public final ElementTitleValueUnitsLargeBinding drivingTime;

  @NonNull
  public final FloatingActionButton fabStartRecording;

  @NonNull
  public final FloatingActionButton fabStopRecording;

  @NonNull
  public final ElementTitleValueUnitsLargeBinding heading;

  @NonNull
  public final TextView permissionsExplanation;

  /**
   * The speed block is a plain ConstraintLayout rather than an included binding, so the
   * constructor does not register it as contained.
   */
  @NonNull
  public final ConstraintLayout speed;

  @Nullable
  public final TextView title;

  @NonNull
  public final ElementTitleValueUnitsLargeBinding total;

  @NonNull
  public final ElementTitleValueUnitsLargeBinding totalTime;

  @NonNull
  public final ElementTitleValueUnitsLargeBinding trip1;

  @NonNull
  public final TextView units;

  @NonNull
  public final TextView value;

  /**
   * Read by getModel; the field stays null until an implementation of setModel writes it.
   */
  @Bindable
  protected HomeViewModel mModel;

  @Bindable
  protected HomeFragment mFragment;

  @Bindable
  protected Formatter mFormatter;

  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ElementTitleValueUnitsLargeBinding altitude, Button button, LineChart chart,
      ElementTitleValueUnitsLargeBinding drivingTime, FloatingActionButton fabStartRecording,
      FloatingActionButton fabStopRecording, ElementTitleValueUnitsLargeBinding heading,
      TextView permissionsExplanation, ConstraintLayout speed, TextView title,
      ElementTitleValueUnitsLargeBinding total, ElementTitleValueUnitsLargeBinding totalTime,
      ElementTitleValueUnitsLargeBinding trip1, TextView units, TextView value) {
    // _localFieldCount is forwarded unchanged and sets how many observable fields the concrete
    // binding can track.
    super(_bindingComponent, _root, _localFieldCount);
    this.altitude = altitude;
    // Registering the included binding links it to this one, so its pending bindings and rebind
    // requests go through this parent; the same call follows each of the six included blocks.
    setContainedBinding(this.altitude);
    this.button = button;
    this.chart = chart;
    this.drivingTime = drivingTime;
    setContainedBinding(this.drivingTime);
    this.fabStartRecording = fabStartRecording;
    this.fabStopRecording = fabStopRecording;
    this.heading = heading;
    setContainedBinding(this.heading);
    this.permissionsExplanation = permissionsExplanation;
    this.speed = speed;
    this.title = title;
    this.total = total;
    setContainedBinding(this.total);
    this.totalTime = totalTime;
    setContainedBinding(this.totalTime);
    this.trip1 = trip1;
    setContainedBinding(this.trip1);
    this.units = units;
    this.value = value;
  }

  public abstract void setModel(@Nullable HomeViewModel model);

  @Nullable
  public HomeViewModel getModel() {
    return mModel;
  }

  public abstract void setFragment(@Nullable HomeFragment fragment);

  @Nullable
  public HomeFragment getFragment() {
    return mFragment;
  }

  public abstract void setFormatter(@Nullable Formatter formatter);

  @Nullable
  public Formatter getFormatter() {
    return mFormatter;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a null root the view is inflated without a parent, and attachToRoot then has no effect.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so layout params declared on the root are dropped until the view is
    // added to a container.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, null, false, component);
  }

  public static FragmentHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view is the root of a fragment_home layout, since the mapper
    // builds the binding from that layout id.
    return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
  }
}
