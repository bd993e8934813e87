/*
 * Describes the compass screen's views (a CompassView, a Switch, and two nested title, value and
 * units bindings for latitude and longitude) together with three bindable inputs: a
 * CompassViewModel, a Formatter and the CompassFragment. The constructor registers the two nested
 * bindings as contained bindings, so their pending work runs when this binding executes. The
 * setters are abstract for the concrete binding, the getters return the stored fields, and all
 * static factories use the fragment_compass layout.
 */
package de.velneto.triptracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.velneto.triptracker.R;
import de.velneto.triptracker.ui.main.more.CompassFragment;
import de.velneto.triptracker.ui.main.more.CompassView;
import de.velneto.triptracker.ui.main.more.CompassViewModel;
import de.velneto.triptracker.util.Formatter;

public abstract class FragmentCompassBinding extends ViewDataBinding {
    @NonNull
    public final CompassView compass;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout container;
    @Bindable
    protected CompassViewModel mModel;
    @Bindable
    protected Formatter mFormatter;
    @Bindable
    protected CompassFragment mFragment;
    /**
     * Latitude and longitude reuse ElementTitleValueUnitsLargeBinding, so each one has its own
     * title, value, units, text size and click inputs.
     */
    @NonNull
    public final ElementTitleValueUnitsLargeBinding latitude;
    @NonNull
    public final ElementTitleValueUnitsLargeBinding longitude;
    @NonNull
    public final Switch useMagneticSwitch;

    /**
     * The subclass must pass the views in this parameter order: compass, container, latitude,
     * longitude, switch.
     */
    protected FragmentCompassBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CompassView compass
        , androidx.constraintlayout.widget.ConstraintLayout container
        , ElementTitleValueUnitsLargeBinding latitude
        , ElementTitleValueUnitsLargeBinding longitude
        , Switch useMagneticSwitch
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.compass = compass;
        this.container = container;
        this.latitude = latitude;
        // Registers the nested binding right after it is assigned, so its rebinds run as part of
        // this binding's passes.
        setContainedBinding(this.latitude);
        this.longitude = longitude;
        setContainedBinding(this.longitude);
        this.useMagneticSwitch = useMagneticSwitch;
    }
    public abstract void setModel(@Nullable CompassViewModel Model);
    @Nullable
    public CompassViewModel getModel() {
        return mModel;
    }
    public abstract void setFormatter(@Nullable Formatter Formatter);
    @Nullable
    public Formatter getFormatter() {
        return mFormatter;
    }
    public abstract void setFragment(@Nullable CompassFragment Fragment);
    @Nullable
    public CompassFragment getFragment() {
        return mFragment;
    }

    @NonNull
    public static FragmentCompassBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentCompassBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Uses the fragment_compass layout; when attachToRoot is true, the inflated view is added
        // to root.
        return androidx.databinding.ViewDataBinding.<FragmentCompassBinding>inflateInternal(inflater, R.layout.fragment_compass, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentCompassBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentCompassBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<FragmentCompassBinding>inflateInternal(inflater, R.layout.fragment_compass, null, false, component);
    }
    public static FragmentCompassBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentCompassBinding bind(@NonNull View view, @Nullable Object component) {
        // The result is cast to this type, so view must be the root of the fragment_compass
        // layout.
        return (FragmentCompassBinding)bind(component, view, R.layout.fragment_compass);
    }
}
