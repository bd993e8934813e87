/*
 * Base type for bindings of the fragment_sensors layout. Its fields hold three TextView labels,
 * the root ConstraintLayout and ten included title/value/units bindings: three for acceleration,
 * three for gyroscope and four for rotation. It also holds two bindable variables, a Formatter and
 * a SensorsViewModel. Their setters are abstract, so a subclass decides how a new value is marked
 * dirty and bound. The static inflate and bind overloads all lead to the library's inflateInternal
 * or bind calls with R.layout.fragment_sensors, which return the concrete instance.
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

import de.velneto.triptracker.R;
import de.velneto.triptracker.ui.main.more.SensorsViewModel;
import de.velneto.triptracker.util.Formatter;

public abstract class FragmentSensorsBinding extends ViewDataBinding {
  @NonNull
  public final TextView accelerationLabel;

  @NonNull
  public final ElementTitleValueUnitsBinding accelerationX;

  @NonNull
  public final ElementTitleValueUnitsBinding accelerationY;

  @NonNull
  public final ElementTitleValueUnitsBinding accelerationZ;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView gyroscopeLabel;

  @NonNull
  public final ElementTitleValueUnitsBinding gyroscopeX;

  @NonNull
  public final ElementTitleValueUnitsBinding gyroscopeY;

  @NonNull
  public final ElementTitleValueUnitsBinding gyroscopeZ;

  @NonNull
  public final TextView rotationLabel;

  @NonNull
  public final ElementTitleValueUnitsBinding rotationS;

  @NonNull
  public final ElementTitleValueUnitsBinding rotationX;

  @NonNull
  public final ElementTitleValueUnitsBinding rotationY;

  @NonNull
  public final ElementTitleValueUnitsBinding rotationZ;

  @Bindable
  protected Formatter mFormatter;

  @Bindable
  protected SensorsViewModel mModel;

  /**
   * _localFieldCount is passed straight to ViewDataBinding and sets how many observable slots the
   * subclass may register.
   */
  protected FragmentSensorsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView accelerationLabel, ElementTitleValueUnitsBinding accelerationX,
      ElementTitleValueUnitsBinding accelerationY, ElementTitleValueUnitsBinding accelerationZ,
      ConstraintLayout container, TextView gyroscopeLabel, ElementTitleValueUnitsBinding gyroscopeX,
      ElementTitleValueUnitsBinding gyroscopeY, ElementTitleValueUnitsBinding gyroscopeZ,
      TextView rotationLabel, ElementTitleValueUnitsBinding rotationS,
      ElementTitleValueUnitsBinding rotationX, ElementTitleValueUnitsBinding rotationY,
      ElementTitleValueUnitsBinding rotationZ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accelerationLabel = accelerationLabel;
    this.accelerationX = accelerationX;
    // Each included binding is registered as a child of this one, so its pending rebinds run as
    // part of this binding's pass; the labels and the container are plain views and are not
    // registered.
    setContainedBinding(this.accelerationX);
    this.accelerationY = accelerationY;
    setContainedBinding(this.accelerationY);
    this.accelerationZ = accelerationZ;
    setContainedBinding(this.accelerationZ);
    this.container = container;
    this.gyroscopeLabel = gyroscopeLabel;
    this.gyroscopeX = gyroscopeX;
    setContainedBinding(this.gyroscopeX);
    this.gyroscopeY = gyroscopeY;
    setContainedBinding(this.gyroscopeY);
    this.gyroscopeZ = gyroscopeZ;
    setContainedBinding(this.gyroscopeZ);
    this.rotationLabel = rotationLabel;
    this.rotationS = rotationS;
    setContainedBinding(this.rotationS);
    this.rotationX = rotationX;
    setContainedBinding(this.rotationX);
    this.rotationY = rotationY;
    setContainedBinding(this.rotationY);
    this.rotationZ = rotationZ;
    setContainedBinding(this.rotationZ);
  }

  /**
   * A subclass must store the formatter in mFormatter and schedule a rebind, because getFormatter
   * only returns that field.
   */
  public abstract void setFormatter(@Nullable Formatter formatter);

  @Nullable
  public Formatter getFormatter() {
    return mFormatter;
  }

  public abstract void setModel(@Nullable SensorsViewModel model);

  @Nullable
  public SensorsViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static FragmentSensorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent; attachToRoot behaves as it does in
    // LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSensorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is passed on without being checked, so a null value simply means no component.
    return ViewDataBinding.<FragmentSensorsBinding>inflateInternal(inflater, R.layout.fragment_sensors, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSensorsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSensorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSensorsBinding>inflateInternal(inflater, R.layout.fragment_sensors, null, false, component);
  }

  public static FragmentSensorsBinding bind(@NonNull View view) {
    // Binds a view that is already inflated from fragment_sensors, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSensorsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSensorsBinding)bind(component, view, R.layout.fragment_sensors);
  }
}
