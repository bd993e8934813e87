/*
 * Declares the binding type for the pace layout, exposing its root constraint layout and recycler
 * view and holding the fragment, model and formatter variables. Subclasses implement the setters.
 * The static inflate and bind methods all resolve to the fragment_track_details_pace layout, and
 * the forms without a component fill in the default binding component.
 */
package de.velneto.triptracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentTrackDetailsPaceBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout container;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    /**
     * A subclass reads these fields during binding; each getter returns whatever the last setter
     * stored, or null before any set.
     */
    @Bindable
    protected de.velneto.triptracker.ui.main.tracks.TrackDetailsOverviewFragment mFragment;
    @Bindable
    protected de.velneto.triptracker.ui.main.tracks.TrackDetailsViewModel mModel;
    @Bindable
    protected de.velneto.triptracker.util.Formatter mFormatter;
    /**
     * _localFieldCount is the number of observable slots the subclass tracks, passed through to
     * ViewDataBinding.
     */
    protected FragmentTrackDetailsPaceBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout container
        , androidx.recyclerview.widget.RecyclerView recyclerView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.recyclerView = recyclerView;
    }
    /**
     * The setters are abstract so each subclass can set its own dirty bit and request a rebind.
     */
    public abstract void setFragment(@Nullable de.velneto.triptracker.ui.main.tracks.TrackDetailsOverviewFragment Fragment);
    @Nullable
    public de.velneto.triptracker.ui.main.tracks.TrackDetailsOverviewFragment getFragment() {
        return mFragment;
    }
    public abstract void setModel(@Nullable de.velneto.triptracker.ui.main.tracks.TrackDetailsViewModel Model);
    @Nullable
    public de.velneto.triptracker.ui.main.tracks.TrackDetailsViewModel getModel() {
        return mModel;
    }
    public abstract void setFormatter(@Nullable de.velneto.triptracker.util.Formatter Formatter);
    @Nullable
    public de.velneto.triptracker.util.Formatter getFormatter() {
        return mFormatter;
    }
    @NonNull
    public static FragmentTrackDetailsPaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The deprecated overloads take the binding component explicitly.
     */
    @NonNull
    @Deprecated
    public static FragmentTrackDetailsPaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentTrackDetailsPaceBinding>inflateInternal(inflater, de.velneto.triptracker.R.layout.fragment_track_details_pace, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentTrackDetailsPaceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentTrackDetailsPaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent and attachToRoot false, the returned view tree is detached.
        return ViewDataBinding.<FragmentTrackDetailsPaceBinding>inflateInternal(inflater, de.velneto.triptracker.R.layout.fragment_track_details_pace, null, false, component);
    }
    @NonNull
    public static FragmentTrackDetailsPaceBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentTrackDetailsPaceBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view is the root of a fragment_track_details_pace layout.
        return (FragmentTrackDetailsPaceBinding)bind(component, view, de.velneto.triptracker.R.layout.fragment_track_details_pace);
    }
}
