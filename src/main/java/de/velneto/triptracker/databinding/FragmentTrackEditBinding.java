/*
 * Base binding for the track edit layout. It keeps final references to ten views plus bindable
 * model and fragment fields, and offers static factories that inflate or bind
 * R.layout.fragment_track_edit. Setting model and fragment is left to the implementing subclass,
 * while the getters read the protected fields it fills. Factories without a component argument
 * pass DataBindingUtil.getDefaultComponent() to the overloads that take one.
 */
package de.velneto.triptracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.velneto.triptracker.R;
import de.velneto.triptracker.ui.main.tracks.TrackEditFragment;
import de.velneto.triptracker.ui.main.tracks.TrackEditViewModel;

public abstract class FragmentTrackEditBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final Spinner trackActivityType;

    @NonNull
    public final ImageView trackActivityTypeIcon;

    /**
     * Edit text for the track name, which the implementation binds two-way to the model.
     */
    @NonNull
    public final TextInputEditText trackName;

    @NonNull
    public final ImageView trackNameIcon;

    @NonNull
    public final TextInputLayout trackNameLayout;

    /**
     * Edit text for a new tag; the implementation forwards its editor actions to the fragment.
     */
    @NonNull
    public final TextInputEditText trackTag;

    @NonNull
    public final ImageView trackTagIcon;

    @NonNull
    public final TextInputLayout trackTagLayout;

    @NonNull
    public final ChipGroup trackTags;

    /**
     * Protected so the subclass can assign it in setModel. getModel returns whatever was last
     * assigned, possibly null.
     */
    @Bindable
    protected TrackEditViewModel mModel;

    @Bindable
    protected TrackEditFragment mFragment;

    /**
     * Arguments arrive in the order the subclass casts them from its bindings array.
     * _localFieldCount passes straight to the superclass as the number of observed fields.
     */
    protected FragmentTrackEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout container, Spinner trackActivityType, ImageView trackActivityTypeIcon,
        TextInputEditText trackName, ImageView trackNameIcon, TextInputLayout trackNameLayout,
        TextInputEditText trackTag, ImageView trackTagIcon, TextInputLayout trackTagLayout,
        ChipGroup trackTags) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.trackActivityType = trackActivityType;
        this.trackActivityTypeIcon = trackActivityTypeIcon;
        this.trackName = trackName;
        this.trackNameIcon = trackNameIcon;
        this.trackNameLayout = trackNameLayout;
        this.trackTag = trackTag;
        this.trackTagIcon = trackTagIcon;
        this.trackTagLayout = trackTagLayout;
        this.trackTags = trackTags;
    }

    public abstract void setModel(@Nullable TrackEditViewModel model);

    @Nullable
    public TrackEditViewModel getModel() {
        return mModel;
    }

    public abstract void setFragment(@Nullable TrackEditFragment fragment);

    @Nullable
    public TrackEditFragment getFragment() {
        return mFragment;
    }

    @NonNull
    public static FragmentTrackEditBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // root supplies layout parameters, and attachToRoot decides whether the inflated tree is
        // added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentTrackEditBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object _bindingComponent) {
        // The cast holds only because R.layout.fragment_track_edit inflates into this binding
        // type.
        return (FragmentTrackEditBinding)inflateInternal(inflater, R.layout.fragment_track_edit, root, attachToRoot, _bindingComponent);
    }

    @NonNull
    public static FragmentTrackEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentTrackEditBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object _bindingComponent) {
        // A null root with false means the view is inflated without a parent, so the caller must
        // attach it.
        return (FragmentTrackEditBinding)inflateInternal(inflater, R.layout.fragment_track_edit, null, false, _bindingComponent);
    }

    @NonNull
    public static FragmentTrackEditBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentTrackEditBinding bind(@NonNull View view,
        @Nullable Object _bindingComponent) {
        // Binds a view already inflated from R.layout.fragment_track_edit instead of inflating a
        // new one.
        return (FragmentTrackEditBinding)bind(_bindingComponent, view, R.layout.fragment_track_edit);
    }
}
