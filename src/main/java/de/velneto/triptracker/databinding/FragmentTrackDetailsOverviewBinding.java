/*
 * Declares the abstract binding for the track overview layout. It holds final references to a line
 * chart, chips, the container, a recording label and seven included title/value/units
 * sub-bindings, plus bindable fragment, model and formatter variables whose setters subclasses
 * implement. Static inflate and bind helpers create an instance from
 * R.layout.fragment_track_details_overview, either by inflating it or by wrapping an existing
 * view, and use DataBindingUtil's default component when none is given. The constructor receives
 * views that are already located and links each included binding to this one, so the parent drives
 * them.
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
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import de.velneto.triptracker.R;
import de.velneto.triptracker.ui.main.tracks.TrackDetailsOverviewFragment;
import de.velneto.triptracker.ui.main.tracks.TrackDetailsViewModel;
import de.velneto.triptracker.util.Formatter;

public abstract class FragmentTrackDetailsOverviewBinding extends ViewDataBinding {

    @NonNull
    public final LineChart chart;

    @NonNull
    public final Chip chipActivityType;

    @NonNull
    public final ChipGroup chips;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView recording;

    @NonNull
    public final ElementTitleValueUnitsBinding trackAltitudeGain;

    @NonNull
    public final ElementTitleValueUnitsBinding trackAverageSpeed;

    @NonNull
    public final ElementTitleValueUnitsBinding trackCreated;

    @NonNull
    public final ElementTitleValueUnitsBinding trackDrivingTime;

    @NonNull
    public final ElementTitleValueUnitsBinding trackLength;

    @NonNull
    public final ElementTitleValueUnitsBinding trackMaxSpeed;

    @NonNull
    public final ElementTitleValueUnitsBinding trackName;

    @Bindable
    protected TrackDetailsOverviewFragment mFragment;

    @Bindable
    protected TrackDetailsViewModel mModel;

    @Bindable
    protected Formatter mFormatter;

    /**
     * Called by a subclass once the views are mapped; _localFieldCount sizes the superclass's
     * table of observed fields.
     */
    protected FragmentTrackDetailsOverviewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LineChart chart, Chip chipActivityType
        , ChipGroup chips, ConstraintLayout container
        , TextView recording, ElementTitleValueUnitsBinding trackAltitudeGain
        , ElementTitleValueUnitsBinding trackAverageSpeed, ElementTitleValueUnitsBinding trackCreated
        , ElementTitleValueUnitsBinding trackDrivingTime, ElementTitleValueUnitsBinding trackLength
        , ElementTitleValueUnitsBinding trackMaxSpeed, ElementTitleValueUnitsBinding trackName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chart = chart;
        this.chipActivityType = chipActivityType;
        this.chips = chips;
        this.container = container;
        this.recording = recording;
        this.trackAltitudeGain = trackAltitudeGain;
        // setContainedBinding makes this binding the parent of the included one, so the included
        // layout's pending bindings run together with this one's; each of the seven includes is
        // registered the same way.
        setContainedBinding(this.trackAltitudeGain);
        this.trackAverageSpeed = trackAverageSpeed;
        setContainedBinding(this.trackAverageSpeed);
        this.trackCreated = trackCreated;
        setContainedBinding(this.trackCreated);
        this.trackDrivingTime = trackDrivingTime;
        setContainedBinding(this.trackDrivingTime);
        this.trackLength = trackLength;
        setContainedBinding(this.trackLength);
        this.trackMaxSpeed = trackMaxSpeed;
        setContainedBinding(this.trackMaxSpeed);
        this.trackName = trackName;
        setContainedBinding(this.trackName);
    }

    public abstract void setFragment(@Nullable TrackDetailsOverviewFragment Fragment);

    @Nullable
    public TrackDetailsOverviewFragment getFragment() {
        // Returns the field directly, so it reflects whatever the subclass setter last stored
        // there.
        return mFragment;
    }

    public abstract void setModel(@Nullable TrackDetailsViewModel Model);

    @Nullable
    public TrackDetailsViewModel getModel() {
        return mModel;
    }

    public abstract void setFormatter(@Nullable Formatter Formatter);

    @Nullable
    public Formatter getFormatter() {
        return mFormatter;
    }

    @NonNull
    public static FragmentTrackDetailsOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates using DataBindingUtil's default component; when attachToRoot is false, root
        // only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentTrackDetailsOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates the fixed layout resource and returns the binding created for
        // it, which is cast to this type.
        return (FragmentTrackDetailsOverviewBinding)inflateInternal(inflater, R.layout.fragment_track_details_overview, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentTrackDetailsOverviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentTrackDetailsOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passes a null parent and attachToRoot false, so the inflated view is not attached and
        // gets no parent layout parameters.
        return (FragmentTrackDetailsOverviewBinding)inflateInternal(inflater, R.layout.fragment_track_details_overview, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentTrackDetailsOverviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentTrackDetailsOverviewBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Wraps a view already inflated from this layout; the layout id is passed so the matching
        // binding class is chosen.
        return (FragmentTrackDetailsOverviewBinding)bind(bindingComponent, view, R.layout.fragment_track_details_overview);
    }
}
