/*
 * Keeps the track details overview layout in step with a TrackDetailsViewModel, a Formatter and a
 * TrackDetailsOverviewFragment. Setters, LiveData changes and changes in the included rows only
 * set bits in mDirtyFlags and request a rebind. executeBindings later takes a snapshot of those
 * bits, reads and formats just the values whose bits are set, and pushes them into the views and
 * the seven included title/value/units rows. Two click listeners send the duration row to the
 * model's toggleShowTotalTime and the activity chip to the fragment's onActivityTypeChipClicked.
 * After construction, every access to mDirtyFlags happens inside synchronized(this).
 */
package de.velneto.triptracker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import de.velneto.triptracker.R;
import de.velneto.triptracker.db.model.ActivityType;
import de.velneto.triptracker.db.model.Track;
import de.velneto.triptracker.ui.common.BindingAdapters;
import de.velneto.triptracker.ui.main.tracks.TrackDetailsOverviewFragment;
import de.velneto.triptracker.ui.main.tracks.TrackDetailsViewModel;
import de.velneto.triptracker.util.Formatter;

/**
 * Implements OnClickListener.Listener so the two listener objects made in the constructor can call
 * back into _internalCallbackOnClick with source ids 1 and 2. Stored dirty bits 0x1 to 0x800 mark
 * observed fields. 0x1000, 0x2000 and 0x4000 mark the model, fragment and formatter variables.
 * 0x8000 marks a full refresh.
 */
public class FragmentTrackDetailsOverviewBindingImpl extends FragmentTrackDetailsOverviewBinding implements de.velneto.triptracker.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Thirteen binding slots. Slot 0 is the root ConstraintLayout, and it hosts seven includes
        // of element_title_value_units in slots 5 through 11.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new String[] {"element_title_value_units", "element_title_value_units", "element_title_value_units", "element_title_value_units", "element_title_value_units", "element_title_value_units", "element_title_value_units"},
            new int[] {5, 6, 7, 8, 9, 10, 11},
            new int[] {de.velneto.triptracker.R.layout.element_title_value_units, de.velneto.triptracker.R.layout.element_title_value_units, de.velneto.triptracker.R.layout.element_title_value_units, de.velneto.triptracker.R.layout.element_title_value_units, de.velneto.triptracker.R.layout.element_title_value_units, de.velneto.triptracker.R.layout.element_title_value_units, de.velneto.triptracker.R.layout.element_title_value_units});
        sViewsWithIds = new android.util.SparseIntArray();
        // The chip group has an id but no binding expression, so it is located by id into slot 12,
        // the last of the thirteen.
        sViewsWithIds.put(de.velneto.triptracker.R.id.chips, 12);
    }
    // views
    @NonNull
    private final androidx.core.widget.ContentLoadingProgressBar mboundView4;
    // listeners
    private final android.view.View.OnClickListener mCallback15;
    /**
     * mCallback15 is attached to the duration row and carries source id 1. mCallback16 is attached
     * to the activity chip and carries source id 2.
     */
    private final android.view.View.OnClickListener mCallback16;

    /**
     * Resolves the layout's views into a 13-entry array with mapBindings and hands that array to
     * the private constructor.
     */
    public FragmentTrackDetailsOverviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentTrackDetailsOverviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 12 passed to the superclass is the number of observed local fields, matching ids 0
        // to 11 in onFieldChange. Slot 4, the progress bar, is kept only in this class as
        // mboundView4.
        super(bindingComponent, root, 12
            , (com.github.mikephil.charting.charts.LineChart) bindings[3]
            , (com.google.android.material.chip.Chip) bindings[2]
            , (com.google.android.material.chip.ChipGroup) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (de.velneto.triptracker.databinding.ElementTitleValueUnitsBinding) bindings[11]
            , (de.velneto.triptracker.databinding.ElementTitleValueUnitsBinding) bindings[10]
            , (de.velneto.triptracker.databinding.ElementTitleValueUnitsBinding) bindings[6]
            , (de.velneto.triptracker.databinding.ElementTitleValueUnitsBinding) bindings[9]
            , (de.velneto.triptracker.databinding.ElementTitleValueUnitsBinding) bindings[7]
            , (de.velneto.triptracker.databinding.ElementTitleValueUnitsBinding) bindings[8]
            , (de.velneto.triptracker.databinding.ElementTitleValueUnitsBinding) bindings[5]
            );
        // The tags were only needed to locate the views, so they are cleared once each view is
        // held in a field.
        this.chart.setTag(null);
        this.chipActivityType.setTag(null);
        this.container.setTag(null);
        this.mboundView4 = (androidx.core.widget.ContentLoadingProgressBar) bindings[4];
        this.mboundView4.setTag(null);
        this.recording.setTag(null);
        // Associates this binding with the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback15 = new de.velneto.triptracker.generated.callback.OnClickListener(this, 1);
        mCallback16 = new de.velneto.triptracker.generated.callback.OnClickListener(this, 2);
        // Leaves mDirtyFlags at 0x8000 and schedules the first full bind.
        invalidateAll();
    }

    /**
     * Forces a full refresh: 0x8000 is part of every mask that tests the stored flags, so the next
     * pass recomputes every view, attaches the listeners and sets the fixed titles. The seven
     * included rows are invalidated too before a rebind is requested.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR is enough, because 0x8000 already covers every
                // other stored bit.
                mDirtyFlags = 0x8000L;
        }
        trackName.invalidateAll();
        trackCreated.invalidateAll();
        trackLength.invalidateAll();
        trackMaxSpeed.invalidateAll();
        trackDrivingTime.invalidateAll();
        trackAverageSpeed.invalidateAll();
        trackAltitudeGain.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding has any dirty bit or any of the seven included rows
     * does. The own flags are checked under the lock, and the includes are checked after the lock
     * is released.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (trackName.hasPendingBindings()) {
            return true;
        }
        if (trackCreated.hasPendingBindings()) {
            return true;
        }
        if (trackLength.hasPendingBindings()) {
            return true;
        }
        if (trackMaxSpeed.hasPendingBindings()) {
            return true;
        }
        if (trackDrivingTime.hasPendingBindings()) {
            return true;
        }
        if (trackAverageSpeed.hasPendingBindings()) {
            return true;
        }
        if (trackAltitudeGain.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Dispatches by variable id: 10 goes to setModel, 5 to setFragment and 4 to setFormatter. Any
     * other id returns false so the caller knows this layout lacks that variable. A value of the
     * wrong type fails in the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (10 == variableId) {
            setModel((TrackDetailsViewModel) variable);
        }
        else if (5 == variableId) {
            setFragment((TrackDetailsOverviewFragment) variable);
        }
        else if (4 == variableId) {
            setFormatter((Formatter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1000 is in every model-dependent mask, so the next pass re-reads and re-registers all
     * five LiveData of the new model: track, showTotalTime, loading, altitudeGainInMeters and
     * recordingTrack.
     */
    @Override
    public void setModel(@Nullable TrackDetailsViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    /**
     * No mask in executeBindings contains 0x2000, so a new fragment changes no view. mFragment is
     * only read when the activity chip is clicked.
     */
    @Override
    public void setFragment(@Nullable TrackDetailsOverviewFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    /**
     * Bit 0x4000 reaches the units block and every formatted value, so units and values are
     * re-rendered together with the new formatter.
     */
    @Override
    public void setFormatter(@Nullable Formatter Formatter) {
        this.mFormatter = Formatter;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * The included rows get the same owner, so their own LiveData observation follows the
     * lifecycle of this layout.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        trackName.setLifecycleOwner(lifecycleOwner);
        trackCreated.setLifecycleOwner(lifecycleOwner);
        trackLength.setLifecycleOwner(lifecycleOwner);
        trackMaxSpeed.setLifecycleOwner(lifecycleOwner);
        trackDrivingTime.setLifecycleOwner(lifecycleOwner);
        trackAverageSpeed.setLifecycleOwner(lifecycleOwner);
        trackAltitudeGain.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Maps a local field id to the bit it dirties. Included rows use ids 0, 1, 5, 7, 8, 10 and 11.
     * The model's LiveData use the ids passed to updateLiveDataRegistration: 2 track, 3
     * showTotalTime, 4 loading, 6 altitudeGainInMeters and 9 recordingTrack. An unknown id returns
     * false, so no rebind follows.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTrackLength((de.velneto.triptracker.databinding.ElementTitleValueUnitsBinding) object, fieldId);
            case 1 :
                return onChangeTrackMaxSpeed((de.velneto.triptracker.databinding.ElementTitleValueUnitsBinding) object, fieldId);
            case 2 :
                return onChangeModelTrack((androidx.lifecycle.LiveData<de.velneto.triptracker.db.model.Track>) object, fieldId);
            case 3 :
                return onChangeModelShowTotalTime((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeModelLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeTrackCreated((de.velneto.triptracker.databinding.ElementTitleValueUnitsBinding) object, fieldId);
            case 6 :
                return onChangeModelAltitudeGainInMeters((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 7 :
                return onChangeTrackDrivingTime((de.velneto.triptracker.databinding.ElementTitleValueUnitsBinding) object, fieldId);
            case 8 :
                return onChangeTrackAltitudeGain((de.velneto.triptracker.databinding.ElementTitleValueUnitsBinding) object, fieldId);
            case 9 :
                return onChangeModelRecordingTrack((androidx.lifecycle.MutableLiveData<de.velneto.triptracker.db.model.Track>) object, fieldId);
            case 10 :
                return onChangeTrackAverageSpeed((de.velneto.triptracker.databinding.ElementTitleValueUnitsBinding) object, fieldId);
            case 11 :
                return onChangeTrackName((de.velneto.triptracker.databinding.ElementTitleValueUnitsBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Every handler below follows one pattern: only fieldId 0, a change of the whole observed
     * object, sets its bit and returns true. Any other field id is ignored.
     */
    private boolean onChangeTrackLength(de.velneto.triptracker.databinding.ElementTitleValueUnitsBinding TrackLength, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTrackMaxSpeed(de.velneto.triptracker.databinding.ElementTitleValueUnitsBinding TrackMaxSpeed, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 is in every mask that reads the track, so a new Track value refreshes the name,
     * chip, length, date, speeds, duration and the recording marker.
     */
    private boolean onChangeModelTrack(androidx.lifecycle.LiveData<de.velneto.triptracker.db.model.Track> Model_track, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelShowTotalTime(androidx.lifecycle.MutableLiveData<java.lang.Boolean> Model_showTotalTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> Model_loading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTrackCreated(de.velneto.triptracker.databinding.ElementTitleValueUnitsBinding TrackCreated, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelAltitudeGainInMeters(androidx.lifecycle.MutableLiveData<java.lang.Integer> Model_altitudeGainInMeters, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTrackDrivingTime(de.velneto.triptracker.databinding.ElementTitleValueUnitsBinding TrackDrivingTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTrackAltitudeGain(de.velneto.triptracker.databinding.ElementTitleValueUnitsBinding TrackAltitudeGain, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 is also in the masks that read model.track, because the recording marker compares
     * the ids of both tracks.
     */
    private boolean onChangeModelRecordingTrack(androidx.lifecycle.MutableLiveData<de.velneto.triptracker.db.model.Track> Model_recordingTrack, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTrackAverageSpeed(de.velneto.triptracker.databinding.ElementTitleValueUnitsBinding TrackAverageSpeed, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTrackName(de.velneto.triptracker.databinding.ElementTitleValueUnitsBinding TrackName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two phases. It first computes locals for each group of views whose mask meets the
     * snapshot, then applies only those groups to the views, and finally flushes the included
     * rows. Bits above 0x8000 are set on the local copy only, to record which branch a boolean
     * took, so later reads fetch just what that branch needs.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step means a change arriving during this
        // pass sets fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copying the variables to locals lets the whole pass use one model, fragment and
        // formatter even if a setter runs meanwhile.
        TrackDetailsViewModel model = mModel;
        TrackDetailsOverviewFragment fragment = mFragment;
        Formatter formatter = mFormatter;
        boolean modelTrackNameNotNull = false;
        int modelTrackLengthInMeters = 0;
        long modelTrackCreated = 0;
        boolean modelShowTotalTimeValue = false;
        int chartVisibility = 0;
        int progressVisibility = 0;
        java.lang.Integer modelAltitudeGainInMetersValue = null;
        ActivityType modelTrackActivityType = null;
        java.lang.Float modelTrackMaxSpeedInMetersPerSecond = null;
        int recordingVisibility = 0;
        Track modelTrackValue = null;
        java.lang.String drivingTimeTitle = null;
        LiveData<Track> modelTrack = null;
        java.lang.String modelTrackName = null;

        // 0xd25c joins every model-derived bit with the model, formatter and full-refresh bits.
        // The formatter bit is included because the formatted strings below need the raw values
        // read here. If none of these bits is set, no LiveData is touched.
        if ((dirtyFlags & 0xd25cL) != 0) {
            long modelTrackId = 0;

            // The track is read even when only recordingTrack changed, because the marker needs
            // the displayed track's id.
            if ((dirtyFlags & 0xd204L) != 0) {
                if (model != null) {
                    // read model.track
                    modelTrack = model.getTrack();
                }
                // Registering under id 2 on each read keeps the observer on the current model's
                // track LiveData.
                updateLiveDataRegistration(2, modelTrack);

                if (modelTrack != null) {
                    // read model.track.getValue()
                    modelTrackValue = modelTrack.getValue();
                }
                // modelTrackId stays 0 while no Track value is loaded.
                if ((dirtyFlags & 0x9204L) != 0 && modelTrackValue != null) {
                    // read model.track.getValue().id
                    modelTrackId = modelTrackValue.getId();
                }
                if ((dirtyFlags & 0x9004L) != 0) {
                    if (modelTrackValue != null) {
                        // read model.track.getValue().activityType
                        modelTrackActivityType = modelTrackValue.getActivityType();
                        // read model.track.getValue().name
                        modelTrackName = modelTrackValue.getName();
                    }
                    // Only records whether a name exists. The track_name_unnamed fallback is
                    // filled in after all reads are done.
                    modelTrackNameNotNull = modelTrackName != null;
                    if (modelTrackNameNotNull) {
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                    }
                }
                // Length, creation time and max speed feed the formatter. The mask includes 0x4000
                // so these values are read again when only the formatter changed.
                if ((dirtyFlags & 0xd004L) != 0 && modelTrackValue != null) {
                    modelTrackLengthInMeters = modelTrackValue.getLengthInMeters();
                    modelTrackCreated = modelTrackValue.getCreated();
                    modelTrackMaxSpeedInMetersPerSecond = modelTrackValue.getMaxSpeedInMetersPerSecond();
                }
            }
            // safeUnbox turns a null LiveData value into false, so the duration row shows driving
            // time until showTotalTime holds true.
            if ((dirtyFlags & 0xd00cL) != 0) {
                MutableLiveData<java.lang.Boolean> modelShowTotalTime = null;
                if (model != null) {
                    // read model.showTotalTime
                    modelShowTotalTime = model.getShowTotalTime();
                }
                updateLiveDataRegistration(3, modelShowTotalTime);

                // read model.showTotalTime.getValue()
                modelShowTotalTimeValue = ViewDataBinding.safeUnbox(modelShowTotalTime != null ? modelShowTotalTime.getValue() : null);
                // Example: true sets 0x80000 and 0x20000000, so the later Track read fetches only
                // the total time and its average speed. False sets 0x40000 and 0x10000000 and
                // fetches the driving-time pair instead.
                if (modelShowTotalTimeValue) {
                        dirtyFlags |= 0x80000L;
                        dirtyFlags |= 0x20000000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                        dirtyFlags |= 0x10000000L;
                }
                if ((dirtyFlags & 0x9008L) != 0) {
                    if (modelShowTotalTimeValue) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }
                // The duration row's title follows the same flag as its value, so title and number
                // always describe the same kind of time.
                if ((dirtyFlags & 0x9008L) != 0) {
                    if (modelShowTotalTimeValue) {
                        drivingTimeTitle = getRoot().getResources().getString(R.string.track_details_total_time);
                    }
                    else {
                        drivingTimeTitle = getRoot().getResources().getString(R.string.track_details_driving_time);
                    }
                }
            }
            // A null or false loading value gives chart VISIBLE and progress GONE, so the chart is
            // shown by default.
            if ((dirtyFlags & 0x9010L) != 0) {
                MutableLiveData<java.lang.Boolean> modelLoading = null;
                if (model != null) {
                    // read model.loading
                    modelLoading = model.getLoading();
                }
                updateLiveDataRegistration(4, modelLoading);

                // read model.loading.getValue()
                boolean modelLoadingValue = ViewDataBinding.safeUnbox(modelLoading != null ? modelLoading.getValue() : null);
                if (modelLoadingValue) {
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x400000L;
                }
                // the chart is hidden while the progress bar is shown
                chartVisibility = modelLoadingValue ? android.view.View.GONE : android.view.View.VISIBLE;
                progressVisibility = modelLoadingValue ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // Altitude gain comes from its own LiveData rather than from Track, so it has its own
            // bit 0x40. Its value may still be null when it reaches the formatter.
            if ((dirtyFlags & 0xd040L) != 0) {
                MutableLiveData<java.lang.Integer> modelAltitudeGainInMeters = null;
                if (model != null) {
                    // read model.altitudeGainInMeters
                    modelAltitudeGainInMeters = model.getAltitudeGainInMeters();
                }
                updateLiveDataRegistration(6, modelAltitudeGainInMeters);

                if (modelAltitudeGainInMeters != null) {
                    // read model.altitudeGainInMeters.getValue()
                    modelAltitudeGainInMetersValue = modelAltitudeGainInMeters.getValue();
                }
            }
            if ((dirtyFlags & 0x9204L) != 0) {
                MutableLiveData<Track> modelRecordingTrack = null;
                if (model != null) {
                    // read model.recordingTrack
                    modelRecordingTrack = model.getRecordingTrack();
                }
                updateLiveDataRegistration(9, modelRecordingTrack);

                Track modelRecordingTrackValue = null;
                if (modelRecordingTrack != null) {
                    // read model.recordingTrack.getValue()
                    modelRecordingTrackValue = modelRecordingTrack.getValue();
                }
                // the recording marker is shown when the displayed track is the one being recorded
                boolean isRecordingTrack = modelTrackId == (modelRecordingTrackValue != null ? modelRecordingTrackValue.getId() : 0);
                // Example: displayed track id 7 with recording track id 7 gives VISIBLE, and
                // recording id 3 gives GONE. With no recording track, the displayed id is compared
                // against 0.
                if (isRecordingTrack) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
                recordingVisibility = isRecordingTrack ? android.view.View.VISIBLE : android.view.View.GONE;
            }
        }

        java.lang.String formatterAltitudeUnit = null;
        java.lang.String formatterDistanceUnit = null;
        java.lang.String formatterSpeedUnit = null;
        java.lang.String formattedAltitudeGain = null;
        java.lang.String formattedMaxSpeed = null;
        java.lang.String formattedCreated = null;
        java.lang.String formattedLength = null;
        // Formatting runs only where a source value or the formatter changed. With a null
        // formatter every string stays null, and the rows receive null.
        if ((dirtyFlags & 0xd04cL) != 0) {
            // Units depend on the formatter alone, so model changes do not recompute them.
            if ((dirtyFlags & 0xc000L) != 0 && formatter != null) {
                formatterAltitudeUnit = formatter.getAltitudeUnit();
                formatterDistanceUnit = formatter.getDistanceUnit();
                formatterSpeedUnit = formatter.getSpeedUnit();
            }
            if ((dirtyFlags & 0xd040L) != 0 && formatter != null) {
                // read formatter.formattedAltitude(model.altitudeGainInMeters, false)
                formattedAltitudeGain = formatter.formattedAltitude(modelAltitudeGainInMetersValue, false);
            }
            if ((dirtyFlags & 0xd004L) != 0 && formatter != null) {
                formattedMaxSpeed = formatter.formattedSpeed(modelTrackMaxSpeedInMetersPerSecond, false);
                formattedCreated = formatter.formattedDateTime(modelTrackCreated);
                formattedLength = formatter.formattedDistance(modelTrackLengthInMeters, false);
            }
        }

        float averageSpeedForDrivingTime = 0.0F;
        float averageSpeedForTotalTime = 0.0F;
        long totalTimeInMillis = 0;
        long drivingTimeInMillis = 0;
        // This second read of model.track is needed when only showTotalTime (0x8) changed. The
        // first Track read is not triggered by that bit, yet the duration and average speed must
        // switch to the other pair of values.
        if ((dirtyFlags & 0x300c0000L) != 0) {
            if (model != null) {
                // read model.track
                modelTrack = model.getTrack();
            }
            updateLiveDataRegistration(2, modelTrack);

            if (modelTrack != null) {
                // read model.track.getValue()
                modelTrackValue = modelTrack.getValue();
            }
            if ((dirtyFlags & 0x20000000L) != 0 && modelTrackValue != null) {
                totalTimeInMillis = modelTrackValue.getTotalTimeInMillis();
            }
            if ((dirtyFlags & 0x10000000L) != 0 && modelTrackValue != null) {
                drivingTimeInMillis = modelTrackValue.getDrivingTimeInMillis();
            }
            if ((dirtyFlags & 0x40000L) != 0 && modelTrackValue != null) {
                averageSpeedForDrivingTime = modelTrackValue.getAverageSpeedInMetersPerSecondForDrivingTime();
            }
            if ((dirtyFlags & 0x80000L) != 0 && modelTrackValue != null) {
                averageSpeedForTotalTime = modelTrackValue.getAverageSpeedInMetersPerSecondForTotalTime();
            }
        }

        // Applies the name fallback only when the track bits are set. Otherwise the name row is
        // not updated, and the local is reset.
        if ((dirtyFlags & 0x9004L) != 0) {
            if (!modelTrackNameNotNull) {
                modelTrackName = getRoot().getResources().getString(R.string.track_name_unnamed);
            }
        }
        else {
            modelTrackName = null;
        }

        java.lang.String formattedAverageSpeed = null;
        java.lang.String formattedDuration = null;
        // Example: with showTotalTime true and a total time of 3,600,000 ms, that duration and the
        // total-time average speed reach the formatter. The driving-time locals stay 0 because
        // their branch bits were not set.
        if ((dirtyFlags & 0xd00cL) != 0) {
            // total time or driving time, depending on model.showTotalTime
            float averageSpeed = modelShowTotalTimeValue ? averageSpeedForTotalTime : averageSpeedForDrivingTime;
            long durationInMillis = modelShowTotalTimeValue ? totalTimeInMillis : drivingTimeInMillis;
            if (formatter != null) {
                formattedAverageSpeed = formatter.formattedAverageSpeed(java.lang.Float.valueOf(averageSpeed), false);
                formattedDuration = formatter.formattedDuration(java.lang.Long.valueOf(durationInMillis));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x9010L) != 0) {
            // api target 1

            this.chart.setVisibility(chartVisibility);
            this.mboundView4.setVisibility(progressVisibility);
        }
        // Only a full refresh reaches this block, so the listeners and fixed titles are set once
        // per invalidateAll rather than on every data change. The duration row's title is left out
        // here because it depends on showTotalTime.
        if ((dirtyFlags & 0x8000L) != 0) {
            // api target 1

            this.chipActivityType.setOnClickListener(mCallback16);
            this.trackAltitudeGain.setTitle(getRoot().getResources().getString(de.velneto.triptracker.R.string.track_details_altitude_gain));
            this.trackAverageSpeed.setTitle(getRoot().getResources().getString(de.velneto.triptracker.R.string.track_details_average_speed));
            this.trackCreated.setTitle(getRoot().getResources().getString(de.velneto.triptracker.R.string.track_details_created));
            this.trackDrivingTime.setOnClick(mCallback15);
            this.trackLength.setTitle(getRoot().getResources().getString(de.velneto.triptracker.R.string.track_details_length));
            this.trackMaxSpeed.setTitle(getRoot().getResources().getString(de.velneto.triptracker.R.string.track_details_max_speed));
            this.trackName.setTitle(getRoot().getResources().getString(de.velneto.triptracker.R.string.track_details_name));
        }
        // The chip's look is left to BindingAdapters.bindActivityType, which receives null while
        // no track is loaded.
        if ((dirtyFlags & 0x9004L) != 0) {
            // api target 1

            BindingAdapters.bindActivityType(this.chipActivityType, modelTrackActivityType);
            this.trackName.setValue(modelTrackName);
        }
        if ((dirtyFlags & 0x9204L) != 0) {
            // api target 1

            this.recording.setVisibility(recordingVisibility);
        }
        // Average speed and max speed share the speed unit.
        if ((dirtyFlags & 0xc000L) != 0) {
            // api target 1

            this.trackAltitudeGain.setUnits(formatterAltitudeUnit);
            this.trackAverageSpeed.setUnits(formatterSpeedUnit);
            this.trackLength.setUnits(formatterDistanceUnit);
            this.trackMaxSpeed.setUnits(formatterSpeedUnit);
        }
        if ((dirtyFlags & 0xd040L) != 0) {
            // api target 1

            this.trackAltitudeGain.setValue(formattedAltitudeGain);
        }
        if ((dirtyFlags & 0xd00cL) != 0) {
            // api target 1

            this.trackAverageSpeed.setValue(formattedAverageSpeed);
            this.trackDrivingTime.setValue(formattedDuration);
        }
        if ((dirtyFlags & 0xd004L) != 0) {
            // api target 1

            this.trackCreated.setValue(formattedCreated);
            this.trackLength.setValue(formattedLength);
            this.trackMaxSpeed.setValue(formattedMaxSpeed);
        }
        // Runs when model or showTotalTime changed, pairing with the drivingTimeTitle chosen in
        // the read phase.
        if ((dirtyFlags & 0x9008L) != 0) {
            // api target 1

            this.trackDrivingTime.setTitle(drivingTimeTitle);
        }
        // The included rows are flushed last so the titles, units and values set above render in
        // this same pass rather than waiting for their own.
        executeBindingsOn(trackName);
        executeBindingsOn(trackCreated);
        executeBindingsOn(trackLength);
        executeBindingsOn(trackMaxSpeed);
        executeBindingsOn(trackDrivingTime);
        executeBindingsOn(trackAverageSpeed);
        executeBindingsOn(trackAltitudeGain);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // fragment
        de.velneto.triptracker.ui.main.tracks.TrackDetailsOverviewFragment fragment = mFragment;
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;
        // model
        de.velneto.triptracker.ui.main.tracks.TrackDetailsViewModel model = mModel;
        // model != null
        boolean modelJavaLangObjectNull = false;



        // Source id 1 comes from mCallback15 on the duration row and calls the model's
        // toggleShowTotalTime. Source id 2 comes from mCallback16 on the chip and calls the
        // fragment. A null model or fragment makes the click do nothing.
        switch(sourceId) {
            case 1: {
                // model != null
                modelJavaLangObjectNull = (model) != (null);
                // model != null
                if (modelJavaLangObjectNull) {
                    model.toggleShowTotalTime();
                }
                break;
            }
            case 2: {
                // fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);
                // fragment != null
                if (fragmentJavaLangObjectNull) {
                    fragment.onActivityTypeChipClicked();
                }
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
