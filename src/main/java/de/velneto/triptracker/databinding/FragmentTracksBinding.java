/*
 * Base binding for the track list layout. It keeps final references to eleven views, among them
 * two text views, a footer with five buttons, tabs and a NonSwipeableViewPager, plus bindable
 * model and fragment fields. Subclasses implement setModel and setFragment and fill the protected
 * fields that the getters return. Static factories inflate or bind R.layout.fragment_tracks, and
 * those without a component argument use DataBindingUtil.getDefaultComponent().
 */
package de.velneto.triptracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;

import de.velneto.triptracker.R;
import de.velneto.triptracker.ui.main.tracks.TracksFragment;
import de.velneto.triptracker.ui.main.tracks.TracksViewModel;
import de.velneto.triptracker.ui.onboarding.NonSwipeableViewPager;

public abstract class FragmentTracksBinding extends ViewDataBinding {

    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final LinearLayout footer;

    @NonNull
    public final TextView noTracks;

    @NonNull
    public final TextView noTracksFilter;

    @NonNull
    public final TabLayout tabs;

    @NonNull
    public final Button tracksClearFilter;

    @NonNull
    public final Button tracksRestoreBackup;

    @NonNull
    public final Button tracksStartRecording;

    @NonNull
    public final Button tracksSynchronizeWithDropbox;

    @NonNull
    public final Button tracksSynchronizeWithGoogleDrive;

    /**
     * Typed as NonSwipeableViewPager, so the subclass's cast holds only if the layout declares
     * that view class.
     */
    @NonNull
    public final NonSwipeableViewPager viewpager;

    /**
     * Protected so the subclass can assign it in setModel. getModel returns the last assigned
     * value, possibly null.
     */
    @Bindable
    protected TracksViewModel mModel;

    @Bindable
    protected TracksFragment mFragment;

    /**
     * Views arrive in the order the subclass casts them from its bindings array. _localFieldCount
     * goes straight to the superclass as the number of observed fields.
     */
    protected FragmentTracksBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CoordinatorLayout coordinator, LinearLayout footer, TextView noTracks, TextView noTracksFilter,
        TabLayout tabs, Button tracksClearFilter, Button tracksRestoreBackup,
        Button tracksStartRecording, Button tracksSynchronizeWithDropbox,
        Button tracksSynchronizeWithGoogleDrive, NonSwipeableViewPager viewpager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coordinator = coordinator;
        this.footer = footer;
        this.noTracks = noTracks;
        this.noTracksFilter = noTracksFilter;
        this.tabs = tabs;
        this.tracksClearFilter = tracksClearFilter;
        this.tracksRestoreBackup = tracksRestoreBackup;
        this.tracksStartRecording = tracksStartRecording;
        this.tracksSynchronizeWithDropbox = tracksSynchronizeWithDropbox;
        this.tracksSynchronizeWithGoogleDrive = tracksSynchronizeWithGoogleDrive;
        this.viewpager = viewpager;
    }

    public abstract void setModel(@Nullable TracksViewModel model);

    @Nullable
    public TracksViewModel getModel() {
        return mModel;
    }

    public abstract void setFragment(@Nullable TracksFragment fragment);

    @Nullable
    public TracksFragment getFragment() {
        return mFragment;
    }

    @NonNull
    public static FragmentTracksBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, so callers need no component of their own.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentTracksBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
        // root supplies layout parameters, and attachToRoot decides whether the tree is added to
        // it. The cast holds because the layout inflates into this binding type.
        return (FragmentTracksBinding)inflateInternal(inflater, R.layout.fragment_tracks, root, attachToRoot, _bindingComponent);
    }

    @NonNull
    public static FragmentTracksBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentTracksBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object _bindingComponent) {
        // A null root with false inflates a parentless view that the caller must attach itself.
        return (FragmentTracksBinding)inflateInternal(inflater, R.layout.fragment_tracks, null, false, _bindingComponent);
    }

    @NonNull
    public static FragmentTracksBinding bind(@NonNull View view) {
        // Wraps a view already inflated from R.layout.fragment_tracks, using the default
        // component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentTracksBinding bind(@NonNull View view,
        @Nullable Object _bindingComponent) {
        // Binds the existing view rather than inflating again; the result is cast to this abstract
        // type.
        return (FragmentTracksBinding)bind(_bindingComponent, view, R.layout.fragment_tracks);
    }
}
