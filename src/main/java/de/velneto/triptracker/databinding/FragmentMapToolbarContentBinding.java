/*
 * Declares the binding for the map toolbar content layout, which embeds two
 * element_value_units_map_overlay layouts exposed as the speed and trip1 bindings. It carries
 * three bindable variables, a MapViewModel, a Formatter and a MapFragment. The subclass turns
 * these into values, units and a click handler on the two included bindings. The static inflate
 * and bind overloads resolve fragment_map_toolbar_content through ViewDataBinding and cast the
 * result to this type.
 */
package de.velneto.triptracker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.velneto.triptracker.ui.main.map.MapFragment;
import de.velneto.triptracker.ui.main.map.MapViewModel;
import de.velneto.triptracker.util.Formatter;

public abstract class FragmentMapToolbarContentBinding extends ViewDataBinding {
    /**
     * Included overlay that shows the speed value; the subclass wires its click to the fragment.
     */
    @NonNull
    public final ElementValueUnitsMapOverlayBinding speed;
    /**
     * Included overlay that shows the trip1 distance value.
     */
    @NonNull
    public final ElementValueUnitsMapOverlayBinding trip1;
    /**
     * Bindable variables written through the abstract setters, so the subclass can raise its dirty
     * flags when they change. The getters return null until the matching setter has run.
     */
    @Bindable
    protected MapViewModel mModel;
    @Bindable
    protected Formatter mFormatter;
    @Bindable
    protected MapFragment mFragment;

    protected FragmentMapToolbarContentBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ElementValueUnitsMapOverlayBinding speed
            , ElementValueUnitsMapOverlayBinding trip1
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.speed = speed;
        // Registering each included binding as contained routes its rebind requests through this
        // binding, so both are refreshed in this binding's pass.
        setContainedBinding(this.speed);
        this.trip1 = trip1;
        setContainedBinding(this.trip1);
    }
    public abstract void setModel(@Nullable MapViewModel Model);
    @Nullable
    public MapViewModel getModel() {
        return mModel;
    }
    public abstract void setFormatter(@Nullable Formatter Formatter);
    @Nullable
    public Formatter getFormatter() {
        return mFormatter;
    }
    public abstract void setFragment(@Nullable MapFragment Fragment);
    @Nullable
    public MapFragment getFragment() {
        return mFragment;
    }
    @NonNull
    public static FragmentMapToolbarContentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Supplies DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentMapToolbarContentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<FragmentMapToolbarContentBinding>inflateInternal(inflater, de.velneto.triptracker.R.layout.fragment_map_toolbar_content, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentMapToolbarContentBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentMapToolbarContentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflated detached and with no parent layout params.
        return androidx.databinding.ViewDataBinding.<FragmentMapToolbarContentBinding>inflateInternal(inflater, de.velneto.triptracker.R.layout.fragment_map_toolbar_content, null, false, component);
    }
    @NonNull
    public static FragmentMapToolbarContentBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentMapToolbarContentBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The cast assumes the view was inflated from fragment_map_toolbar_content.
        return (FragmentMapToolbarContentBinding)bind(component, view, de.velneto.triptracker.R.layout.fragment_map_toolbar_content);
    }
}
