/*
 * Binds the landscape track-details overview layout to a TrackDetailsViewModel, a Formatter and a
 * TrackDetailsOverviewFragment. It fills seven included title/value/units rows, an activity-type
 * chip, a chart and a progress bar. Setters and LiveData change callbacks only set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes a snapshot of those bits, reads
 * only the model values they cover, formats them through the Formatter, writes them to the views
 * and then flushes the included rows. Two click listeners route through _internalCallbackOnClick
 * to whichever model or fragment is set when the click happens.
 */
package de.velneto.triptracker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import de.velneto.triptracker.R;
import de.velneto.triptracker.db.model.ActivityType;
import de.velneto.triptracker.db.model.Track;
import de.velneto.triptracker.ui.main.tracks.TrackDetailsOverviewFragment;
import de.velneto.triptracker.ui.main.tracks.TrackDetailsViewModel;
import de.velneto.triptracker.util.Formatter;

public class FragmentTrackDetailsOverviewBindingLandImpl extends FragmentTrackDetailsOverviewBinding implements de.velneto.triptracker.generated.callback.OnClickListener.Listener {

    /**
     * Places the seven included row layouts in the bindings array: all are children of the root at
     * slot 0 and take slots 4 to 10, and the array is sized 12 so it also holds the chip group at
     * slot 11.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps plain id-bearing views to their bindings-array slot; the only entry is the chip group,
     * at slot 11.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"element_title_value_units", "element_title_value_units", "element_title_value_units", "element_title_value_units", "element_title_value_units", "element_title_value_units", "element_title_value_units"},
            new int[] {4, 5, 6, 7, 8, 9, 10},
            new int[] {de.velneto.triptracker.R.layout.element_title_value_units, de.velneto.triptracker.R.layout.element_title_value_units, de.velneto.triptracker.R.layout.element_title_value_units, de.velneto.triptracker.R.layout.element_title_value_units, de.velneto.triptracker.R.layout.element_title_value_units, de.velneto.triptracker.R.layout.element_title_value_units, de.velneto.triptracker.R.layout.element_title_value_units});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(de.velneto.triptracker.R.id.chips, 11);
    }
    /**
     * The progress bar at slot 3 is held here rather than in the base class; its visibility is the
     * inverse of the chart's.
     */
    @NonNull
    private final androidx.core.widget.ContentLoadingProgressBar mboundView3;
    /**
     * Each listener forwards to _internalCallbackOnClick with a source id: 2 for the driving-time
     * row, 1 for the activity-type chip; both are attached only on a full rebind.
     */
    private final View.OnClickListener mCallback42;
    private final View.OnClickListener mCallback41;

    /**
     * Resolves the view tree into a 12-slot array using the include and id tables, then hands that
     * array to the private constructor.
     */
    public FragmentTrackDetailsOverviewBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 11 as the count of observable local fields, which matches slots 0 to 10 in
     * onFieldChange; the fifth view argument is null, so that base-class field stays null with
     * this layout.
     */
    private FragmentTrackDetailsOverviewBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 11
            , (com.github.mikephil.charting.charts.LineChart) bindings[2]
            , (com.google.android.material.chip.Chip) bindings[1]
            , (com.google.android.material.chip.ChipGroup) bindings[11]
            , (ConstraintLayout) bindings[0]
            , null
            , (de.velneto.triptracker.databinding.ElementTitleValueUnitsBinding) bindings[7]
            , (de.velneto.triptracker.databinding.ElementTitleValueUnitsBinding) bindings[9]
            , (de.velneto.triptracker.databinding.ElementTitleValueUnitsBinding) bindings[5]
            , (de.velneto.triptracker.databinding.ElementTitleValueUnitsBinding) bindings[8]
            , (de.velneto.triptracker.databinding.ElementTitleValueUnitsBinding) bindings[6]
            , (de.velneto.triptracker.databinding.ElementTitleValueUnitsBinding) bindings[10]
            , (de.velneto.triptracker.databinding.ElementTitleValueUnitsBinding) bindings[4]
            );
        // Clears the layout tags on views this binding now owns; setRootTag then tags the root
        // with this binding so later lookups on the root find it.
        this.chart.setTag(null);
        this.chipActivityType.setTag(null);
        this.container.setTag(null);
        this.mboundView3 = (androidx.core.widget.ContentLoadingProgressBar) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // The callbacks must exist before invalidateAll, because the first pass attaches them
        // under the 0x4000 bit.
        mCallback42 = new de.velneto.triptracker.generated.callback.OnClickListener(this, 2);
        mCallback41 = new de.velneto.triptracker.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4000L;
        }
        trackName.invalidateAll();
        trackCreated.invalidateAll();
        trackLength.invalidateAll();
        trackAltitudeGain.invalidateAll();
        trackDrivingTime.invalidateAll();
        trackAverageSpeed.invalidateAll();
        trackMaxSpeed.invalidateAll();
        requestRebind();
    }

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
        if (trackAltitudeGain.hasPendingBindings()) {
            return true;
        }
        if (trackDrivingTime.hasPendingBindings()) {
            return true;
        }
        if (trackAverageSpeed.hasPendingBindings()) {
            return true;
        }
        if (trackMaxSpeed.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (10 == variableId) {
            setModel((de.velneto.triptracker.ui.main.tracks.TrackDetailsViewModel) variable);
        }
        else if (5 == variableId) {
            setFragment((de.velneto.triptracker.ui.main.tracks.TrackDetailsOverviewFragment) variable);
        }
        else if (4 == variableId) {
            setFormatter((de.velneto.triptracker.util.Formatter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable de.velneto.triptracker.ui.main.tracks.TrackDetailsViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setFragment(@Nullable de.velneto.triptracker.ui.main.tracks.TrackDetailsOverviewFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setFormatter(@Nullable de.velneto.triptracker.util.Formatter Formatter) {
        this.mFormatter = Formatter;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.trackName.setLifecycleOwner(lifecycleOwner);
        this.trackCreated.setLifecycleOwner(lifecycleOwner);
        this.trackLength.setLifecycleOwner(lifecycleOwner);
        this.trackAltitudeGain.setLifecycleOwner(lifecycleOwner);
        this.trackDrivingTime.setLifecycleOwner(lifecycleOwner);
        this.trackAverageSpeed.setLifecycleOwner(lifecycleOwner);
        this.trackMaxSpeed.setLifecycleOwner(lifecycleOwner);
    }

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
                return onChangeTrackAverageSpeed((de.velneto.triptracker.databinding.ElementTitleValueUnitsBinding) object, fieldId);
            case 10 :
                return onChangeTrackName((de.velneto.triptracker.databinding.ElementTitleValueUnitsBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, meaning the whole object changed, is handled. The row bits 0x1, 0x2, 0x20,
     * 0x80, 0x100, 0x200 and 0x400 appear in no mask in executeBindings, so they only cause a pass
     * that ends in executeBindingsOn for the rows.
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
     * Bit 0x4 drives the name, chip, length, created date, max speed and the time/speed pair.
     */
    private boolean onChangeModelTrack(androidx.lifecycle.LiveData<de.velneto.triptracker.db.model.Track> ModelTrack, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 drives the time/speed pair and the driving-time row's title.
     */
    private boolean onChangeModelShowTotalTime(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelShowTotalTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 drives only the chart and progress-bar visibility.
     */
    private boolean onChangeModelLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelLoading, int fieldId) {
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
    /**
     * Bit 0x40 drives only the altitude gain value.
     */
    private boolean onChangeModelAltitudeGainInMeters(androidx.lifecycle.MutableLiveData<java.lang.Integer> ModelAltitudeGainInMeters, int fieldId) {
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
    private boolean onChangeTrackAverageSpeed(de.velneto.triptracker.databinding.ElementTitleValueUnitsBinding TrackAverageSpeed, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTrackName(de.velneto.triptracker.databinding.ElementTitleValueUnitsBinding TrackName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives while views
        // are being written sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Local copies keep the pass consistent if a setter replaces a field between reads.
        TrackDetailsViewModel model = mModel;
        TrackDetailsOverviewFragment fragment = mFragment;
        Formatter formatter = mFormatter;
        boolean modelTrackGetNameNotNull = false;
        int modelTrackGetLengthInMeters = 0;
        long modelTrackGetCreated = 0;
        boolean modelShowTotalTimeGetValue = false;
        int modelLoadingVisibilityGoneModelLoadingGetValueViewVISIBLE = 0;
        int modelLoadingVisibilityVISIBLEModelLoadingGetValueViewGONE = 0;
        Integer modelAltitudeGainInMetersGetValue = null;
        ActivityType trackActivityType = null;
        Float modelTrackGetMaxSpeedInMetersPerSecond = null;
        String textViewAndroidStringTrackDetailsDrivingTime = null;
        Track modelTrack = null;
        LiveData<Track> model_Track = null;
        String modelTrackGetName = null;

        // 0x685c combines the track, showTotalTime, loading and altitude bits with the model,
        // formatter and full-rebind bits; if none of them is set, the model is not read at all.
        if ((dirtyFlags & 0x685cL) != 0) {
            if ((dirtyFlags & 0x6804L) != 0) {
                if (model != null) {
                    model_Track = model.getTrack();
                }
                // Registers slot 2 for the track LiveData that is current now, so a model swap is
                // followed; with a null model, null is registered.
                updateLiveDataRegistration(2, model_Track);
                if (model_Track != null) {
                    modelTrack = model_Track.getValue();
                }
                // 0x4804 leaves out the formatter bit because the name and activity type need no
                // formatting.
                if ((dirtyFlags & 0x4804L) != 0) {
                    if (modelTrack != null) {
                        trackActivityType = modelTrack.getActivityType();
                        modelTrackGetName = modelTrack.getName();
                    }
                    modelTrackGetNameNotNull = modelTrackGetName != null;
                    if ((dirtyFlags & 0x4804L) != 0) {
                        // Branch bit 0x1000000 or 0x800000 records whether a name exists; only the
                        // null case is acted on later, by substituting the unnamed string.
                        if (modelTrackGetNameNotNull) {
                            dirtyFlags |= 0x1000000L;
                        }
                        else {
                            dirtyFlags |= 0x800000L;
                        }
                    }
                }
                // With no track, length and created stay 0 and max speed stays null, and these
                // values are still handed to the formatter.
                if (modelTrack != null) {
                    modelTrackGetLengthInMeters = modelTrack.getLengthInMeters();
                    modelTrackGetCreated = modelTrack.getCreated();
                    modelTrackGetMaxSpeedInMetersPerSecond = modelTrack.getMaxSpeedInMetersPerSecond();
                }
            }
            if ((dirtyFlags & 0x680cL) != 0) {
                MutableLiveData<Boolean> modelShowTotalTime = null;
                if (model != null) {
                    modelShowTotalTime = model.getShowTotalTime();
                }
                updateLiveDataRegistration(3, modelShowTotalTime);
                // safeUnbox turns a null Boolean into false, so an unset flag shows driving time.
                modelShowTotalTimeGetValue = ViewDataBinding.safeUnbox(modelShowTotalTime != null ? modelShowTotalTime.getValue() : null);
                // select which track values (total or driving time) are read below
                if ((dirtyFlags & 0x680cL) != 0) {
                    // Example: with true, bits 0x40000 and 0x4000000 make the later block read the
                    // total-time average speed and total millis; with false, bits 0x20000 and
                    // 0x2000000 select the driving-time pair, and only the chosen pair is read.
                    if (modelShowTotalTimeGetValue) {
                            dirtyFlags |= 0x40000L;
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                            dirtyFlags |= 0x2000000L;
                    }
                }
                if ((dirtyFlags & 0x4808L) != 0) {
                    if (modelShowTotalTimeGetValue) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
                // 0x4808 excludes the formatter bit, so the title is reloaded when the flag, the
                // model or a full rebind changes, and not when the formatter changes.
                if ((dirtyFlags & 0x4808L) != 0) {
                    if (modelShowTotalTimeGetValue) {
                        textViewAndroidStringTrackDetailsDrivingTime = getRoot().getResources().getString(R.string.track_details_total_time);
                    }
                    else {
                        textViewAndroidStringTrackDetailsDrivingTime = getRoot().getResources().getString(R.string.track_details_driving_time);
                    }
                }
            }
            if ((dirtyFlags & 0x4810L) != 0) {
                MutableLiveData<Boolean> modelLoading = null;
                if (model != null) {
                    modelLoading = model.getLoading();
                }
                updateLiveDataRegistration(4, modelLoading);
                // A null loading value unboxes to false, so the chart shows and the progress bar
                // hides.
                boolean modelLoadingGetValue = ViewDataBinding.safeUnbox(modelLoading != null ? modelLoading.getValue() : null);
                if ((dirtyFlags & 0x4810L) != 0) {
                    if (modelLoadingGetValue) {
                            dirtyFlags |= 0x10000L;
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x200000L;
                    }
                }
                // Example: with loading true, the chart is GONE and the progress bar VISIBLE; with
                // false it is the reverse, so exactly one of the two shows.
                modelLoadingVisibilityGoneModelLoadingGetValueViewVISIBLE = modelLoadingGetValue ? android.view.View.GONE : android.view.View.VISIBLE;
                modelLoadingVisibilityVISIBLEModelLoadingGetValueViewGONE = modelLoadingGetValue ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            if ((dirtyFlags & 0x6840L) != 0) {
                MutableLiveData<Integer> modelAltitudeGainInMeters = null;
                if (model != null) {
                    modelAltitudeGainInMeters = model.getAltitudeGainInMeters();
                }
                updateLiveDataRegistration(6, modelAltitudeGainInMeters);
                if (modelAltitudeGainInMeters != null) {
                    modelAltitudeGainInMetersGetValue = modelAltitudeGainInMeters.getValue();
                }
            }
        }

        String formatterFormattedAltitudeModelAltitudeGainInMeters = null;
        String localizedSpeedUnit = null;
        String localizedAltitudeUnit = null;
        String localizedDistanceUnit = null;
        String formatterFormattedSpeedModelTrackGetMaxSpeedInMetersPerSecond = null;
        String formatterFormattedDistanceModelTrackGetLengthInMeters = null;
        String formatterFormattedDateTimeModelTrackGetCreated = null;
        // With a null formatter, every formatted string and unit stays null and the matching rows
        // receive null.
        if ((dirtyFlags & 0x684cL) != 0) {
            // Units depend only on the formatter, so 0x6000 (the formatter or a full rebind) is
            // enough.
            if ((dirtyFlags & 0x6000L) != 0 && formatter != null) {
                localizedAltitudeUnit = formatter.getAltitudeUnit();
                localizedDistanceUnit = formatter.getDistanceUnit();
                localizedSpeedUnit = formatter.getSpeedUnit();
            }
            if ((dirtyFlags & 0x6840L) != 0 && formatter != null) {
                // The altitude value is null when the model or its LiveData is absent, and it is
                // passed on as it is.
                formatterFormattedAltitudeModelAltitudeGainInMeters = formatter.formattedAltitude(modelAltitudeGainInMetersGetValue, false);
            }
            if ((dirtyFlags & 0x6804L) != 0 && formatter != null) {
                formatterFormattedSpeedModelTrackGetMaxSpeedInMetersPerSecond = formatter.formattedSpeed(modelTrackGetMaxSpeedInMetersPerSecond, false);
                formatterFormattedDateTimeModelTrackGetCreated = formatter.formattedDateTime(modelTrackGetCreated);
                formatterFormattedDistanceModelTrackGetLengthInMeters = formatter.formattedDistance(modelTrackGetLengthInMeters, false);
            }
        }

        float modelTrackGetAverageSpeedInMetersPerSecondForDrivingTime = 0;
        long modelTrackGetTotalTimeInMillis = 0;
        long modelTrackGetDrivingTimeInMillis = 0;
        float modelTrackGetAverageSpeedInMetersPerSecondForTotalTime = 0;
        // 0x6060000 is the union of the four branch bits chosen from showTotalTime. The track is
        // fetched again because the earlier block skips it when only showTotalTime changed.
        if ((dirtyFlags & 0x6060000L) != 0) {
            if (model != null) {
                model_Track = model.getTrack();
            }
            updateLiveDataRegistration(2, model_Track);
            if (model_Track != null) {
                modelTrack = model_Track.getValue();
            }
            if ((dirtyFlags & 0x4000000L) != 0 && modelTrack != null) {
                modelTrackGetTotalTimeInMillis = modelTrack.getTotalTimeInMillis();
            }
            if ((dirtyFlags & 0x2000000L) != 0 && modelTrack != null) {
                modelTrackGetDrivingTimeInMillis = modelTrack.getDrivingTimeInMillis();
            }
            if ((dirtyFlags & 0x20000L) != 0 && modelTrack != null) {
                modelTrackGetAverageSpeedInMetersPerSecondForDrivingTime = modelTrack.getAverageSpeedInMetersPerSecondForDrivingTime();
            }
            if ((dirtyFlags & 0x40000L) != 0 && modelTrack != null) {
                modelTrackGetAverageSpeedInMetersPerSecondForTotalTime = modelTrack.getAverageSpeedInMetersPerSecondForTotalTime();
            }
        }

        // Substitutes the unnamed string when the track or its name is null.
        if ((dirtyFlags & 0x4804L) != 0) {
            if (!modelTrackGetNameNotNull) {
                modelTrackGetName = getRoot().getResources().getString(R.string.track_name_unnamed);
            }
        }

        String formatterFormattedAverageSpeed = null;
        String formatterFormattedDurationModelTrackGetDrivingTimeInMillis = null;
        if ((dirtyFlags & 0x680cL) != 0) {
            // In total-time mode the total values are copied into the driving-time variables, so
            // one pair of formatter calls and setValue calls serves both modes.
            if (modelShowTotalTimeGetValue) {
                modelTrackGetAverageSpeedInMetersPerSecondForDrivingTime = modelTrackGetAverageSpeedInMetersPerSecondForTotalTime;
            }
            if (modelShowTotalTimeGetValue) {
                modelTrackGetDrivingTimeInMillis = modelTrackGetTotalTimeInMillis;
            }
            if (formatter != null) {
                formatterFormattedAverageSpeed = formatter.formattedAverageSpeed(modelTrackGetAverageSpeedInMetersPerSecondForDrivingTime, false);
                formatterFormattedDurationModelTrackGetDrivingTimeInMillis = formatter.formattedDuration(modelTrackGetDrivingTimeInMillis);
            }
        }

        if ((dirtyFlags & 0x4810L) != 0) {
            // The chart and the progress bar take opposite visibilities, both computed from the
            // same loading value.
            this.chart.setVisibility(modelLoadingVisibilityGoneModelLoadingGetValueViewVISIBLE);
            this.mboundView3.setVisibility(modelLoadingVisibilityVISIBLEModelLoadingGetValueViewGONE);
        }
        // These run only on a full rebind, so the listeners and the fixed titles are written once
        // rather than on every change.
        if ((dirtyFlags & 0x4000L) != 0) {
            this.chipActivityType.setOnClickListener(mCallback41);
            this.trackAltitudeGain.setTitle(getRoot().getResources().getString(de.velneto.triptracker.R.string.track_details_altitude_gain));
            this.trackAverageSpeed.setTitle(getRoot().getResources().getString(de.velneto.triptracker.R.string.track_details_average_speed));
            this.trackCreated.setTitle(getRoot().getResources().getString(de.velneto.triptracker.R.string.track_details_created));
            this.trackDrivingTime.setOnClick(mCallback42);
            this.trackLength.setTitle(getRoot().getResources().getString(de.velneto.triptracker.R.string.track_details_length));
            this.trackMaxSpeed.setTitle(getRoot().getResources().getString(de.velneto.triptracker.R.string.track_details_max_speed));
            this.trackName.setTitle(getRoot().getResources().getString(de.velneto.triptracker.R.string.track_details_name));
        }
        if ((dirtyFlags & 0x4804L) != 0) {
            // bindActivityType receives null when no track is loaded.
            de.velneto.triptracker.ui.common.BindingAdapters.bindActivityType(this.chipActivityType, trackActivityType);
            this.trackName.setValue(modelTrackGetName);
        }
        if ((dirtyFlags & 0x6000L) != 0) {
            // Average and max speed share the same speed unit string.
            this.trackAltitudeGain.setUnits(localizedAltitudeUnit);
            this.trackAverageSpeed.setUnits(localizedSpeedUnit);
            this.trackLength.setUnits(localizedDistanceUnit);
            this.trackMaxSpeed.setUnits(localizedSpeedUnit);
        }
        if ((dirtyFlags & 0x6840L) != 0) {
            this.trackAltitudeGain.setValue(formatterFormattedAltitudeModelAltitudeGainInMeters);
        }
        if ((dirtyFlags & 0x680cL) != 0) {
            // Both values follow showTotalTime, the track and the formatter, which matches the
            // mask used when they were computed.
            this.trackAverageSpeed.setValue(formatterFormattedAverageSpeed);
            this.trackDrivingTime.setValue(formatterFormattedDurationModelTrackGetDrivingTimeInMillis);
        }
        if ((dirtyFlags & 0x6804L) != 0) {
            this.trackCreated.setValue(formatterFormattedDateTimeModelTrackGetCreated);
            this.trackLength.setValue(formatterFormattedDistanceModelTrackGetLengthInMeters);
            this.trackMaxSpeed.setValue(formatterFormattedSpeedModelTrackGetMaxSpeedInMetersPerSecond);
        }
        if ((dirtyFlags & 0x4808L) != 0) {
            // The title, either total time or driving time, changes together with the value below
            // it when the row is clicked.
            this.trackDrivingTime.setTitle(textViewAndroidStringTrackDetailsDrivingTime);
        }
        // The rows are flushed after their setters, so their own views reflect this pass.
        executeBindingsOn(trackName);
        executeBindingsOn(trackCreated);
        executeBindingsOn(trackLength);
        executeBindingsOn(trackAltitudeGain);
        executeBindingsOn(trackDrivingTime);
        executeBindingsOn(trackAverageSpeed);
        executeBindingsOn(trackMaxSpeed);
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 2: {
                de.velneto.triptracker.ui.main.tracks.TrackDetailsViewModel model = mModel;
                if (model != null) {
                    model.toggleShowTotalTime();
                }
                break;
            }
            case 1: {
                de.velneto.triptracker.ui.main.tracks.TrackDetailsOverviewFragment fragment = mFragment;
                if (fragment != null) {
                    fragment.onActivityTypeChipClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
