/*
 * Base type for bindings of the fragment_speed_altitude_profile layout. It holds three included
 * large title/value/units bindings (altitude, maxSpeed and speed), an averageSpeed
 * ConstraintLayout with three TextView values, a LineChart, the root container and a title
 * TextView. It declares three bindable variables, a Formatter, a SpeedAltitudeProfileFragment and
 * a SpeedAltitudeProfileViewModel, whose setters are abstract and left to a subclass. The static
 * inflate and bind overloads lead to the library with R.layout.fragment_speed_altitude_profile.
 */
package de.velneto.triptracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.LineChart;

import de.velneto.triptracker.R;
import de.velneto.triptracker.ui.main.more.SpeedAltitudeProfileFragment;
import de.velneto.triptracker.ui.main.more.SpeedAltitudeProfileViewModel;
import de.velneto.triptracker.util.Formatter;

public abstract class FragmentSpeedAltitudeProfileBinding extends ViewDataBinding {
  @NonNull
  public final ElementTitleValueUnitsLargeBinding altitude;

  /**
   * A plain view group that holds the three average-speed value TextViews; it is not an included
   * binding.
   */
  @NonNull
  public final ConstraintLayout averageSpeed;

  @NonNull
  public final TextView averageSpeed10Value;

  @NonNull
  public final TextView averageSpeed1Value;

  @NonNull
  public final TextView averageSpeed5Value;

  /**
   * The chart is held here only as a view reference; this class does no chart setup.
   */
  @NonNull
  public final LineChart chart;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ElementTitleValueUnitsLargeBinding maxSpeed;

  @NonNull
  public final ElementTitleValueUnitsLargeBinding speed;

  @NonNull
  public final TextView title;

  @Bindable
  protected Formatter mFormatter;

  /**
   * The bindable fragment variable; layout expressions can reach the fragment through it.
   */
  @Bindable
  protected SpeedAltitudeProfileFragment mFragment;

  @Bindable
  protected SpeedAltitudeProfileViewModel mModel;

  protected FragmentSpeedAltitudeProfileBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ElementTitleValueUnitsLargeBinding altitude,
      ConstraintLayout averageSpeed, TextView averageSpeed10Value, TextView averageSpeed1Value,
      TextView averageSpeed5Value, LineChart chart, ConstraintLayout container,
      ElementTitleValueUnitsLargeBinding maxSpeed, ElementTitleValueUnitsLargeBinding speed,
      TextView title) {
    // _localFieldCount sets how many observable slots the subclass may register.
    super(_bindingComponent, _root, _localFieldCount);
    this.altitude = altitude;
    // Only altitude, maxSpeed and speed are registered as child bindings, so their pending rebinds
    // run with this binding's pass; the other fields are plain views.
    setContainedBinding(this.altitude);
    this.averageSpeed = averageSpeed;
    this.averageSpeed10Value = averageSpeed10Value;
    this.averageSpeed1Value = averageSpeed1Value;
    this.averageSpeed5Value = averageSpeed5Value;
    this.chart = chart;
    this.container = container;
    this.maxSpeed = maxSpeed;
    setContainedBinding(this.maxSpeed);
    this.speed = speed;
    setContainedBinding(this.speed);
    this.title = title;
  }

  public abstract void setFormatter(@Nullable Formatter formatter);

  @Nullable
  public Formatter getFormatter() {
    return mFormatter;
  }

  /**
   * A subclass must store the fragment in mFragment and schedule a rebind, because getFragment
   * only returns that field.
   */
  public abstract void setFragment(@Nullable SpeedAltitudeProfileFragment fragment);

  @Nullable
  public SpeedAltitudeProfileFragment getFragment() {
    return mFragment;
  }

  public abstract void setModel(@Nullable SpeedAltitudeProfileViewModel model);

  @Nullable
  public SpeedAltitudeProfileViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static FragmentSpeedAltitudeProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent; the parent and attachToRoot follow LayoutInflater
    // rules.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSpeedAltitudeProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSpeedAltitudeProfileBinding>inflateInternal(inflater, R.layout.fragment_speed_altitude_profile, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSpeedAltitudeProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload has no parent and never attaches, so the caller adds the root to a hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSpeedAltitudeProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSpeedAltitudeProfileBinding>inflateInternal(inflater, R.layout.fragment_speed_altitude_profile, null, false, component);
  }

  public static FragmentSpeedAltitudeProfileBinding bind(@NonNull View view) {
    // Wraps a root view that was already inflated from fragment_speed_altitude_profile.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSpeedAltitudeProfileBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentSpeedAltitudeProfileBinding)bind(component, view, R.layout.fragment_speed_altitude_profile);
  }
}
