/*
 * Binds the home screen layout to a HomeViewModel, a Formatter and a HomeFragment. It holds the
 * layout's views and six included title/value/units blocks, observes the model's LiveData values,
 * formats them and writes them into the views, and routes ten click sources back to fragment
 * methods. All state lives in one long of dirty bits guarded by synchronized(this): setters,
 * invalidateAll and change callbacks OR bits in and request a rebind, while executeBindings takes
 * and clears the bits and redoes only the work whose masks match. The six included bindings are
 * invalidated, given the lifecycle owner and executed together with this binding.
 */
package de.velneto.triptracker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.velneto.triptracker.R;

/**
 * Implements OnClickListener.Listener so each click wrapper made in the constructor calls back
 * into _internalCallbackOnClick with its own source id. The warning suppression covers the casts
 * to parameterized LiveData types in onFieldChange.
 */
@SuppressWarnings("unchecked")
public class FragmentHomeBindingImpl extends FragmentHomeBinding implements de.velneto.triptracker.generated.callback.OnClickListener.Listener {

    /**
     * Describes the six layouts included under slot 0, the root, and places their bindings in
     * slots 8 to 13 of the bindings array, which has 17 slots.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that carry no bound expression but are still found by their id; they fill slots 14, 15
     * and 16 of the bindings array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(17);
        // All six includes use the same large title/value/units layout, so they differ only by the
        // slot their binding lands in.
        sIncludes.setIncludes(0, 
            new String[] {"element_title_value_units_large", "element_title_value_units_large", "element_title_value_units_large", "element_title_value_units_large", "element_title_value_units_large", "element_title_value_units_large"},
            new int[] {8, 9, 10, 11, 12, 13},
            new int[] {de.velneto.triptracker.R.layout.element_title_value_units_large,
                de.velneto.triptracker.R.layout.element_title_value_units_large,
                de.velneto.triptracker.R.layout.element_title_value_units_large,
                de.velneto.triptracker.R.layout.element_title_value_units_large,
                de.velneto.triptracker.R.layout.element_title_value_units_large,
                de.velneto.triptracker.R.layout.element_title_value_units_large});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(de.velneto.triptracker.R.id.title, 14);
        sViewsWithIds.put(de.velneto.triptracker.R.id.chart, 15);
        sViewsWithIds.put(de.velneto.triptracker.R.id.permissions_explanation, 16);
    }
    // dirty flags, all bits set until the first binding pass
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Container at slot 6 whose visibility follows the location permission value: it is shown
     * while permissions are not granted and hidden once they are.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView6;
    // listeners
    private final android.view.View.OnClickListener mCallback55;
    /**
     * Each wrapper is built in the constructor with a source id that _internalCallbackOnClick
     * switches on. The field suffixes are offset from those ids: mCallback49 carries id 1 (speed)
     * and mCallback58 carries id 10 (permissions button).
     */
    private final android.view.View.OnClickListener mCallback50;
    private final android.view.View.OnClickListener mCallback56;
    private final android.view.View.OnClickListener mCallback51;
    private final android.view.View.OnClickListener mCallback49;
    private final android.view.View.OnClickListener mCallback57;
    private final android.view.View.OnClickListener mCallback52;
    private final android.view.View.OnClickListener mCallback58;
    private final android.view.View.OnClickListener mCallback54;
    private final android.view.View.OnClickListener mCallback53;

    /**
     * Resolves all 17 slots from the inflated root using the include table and the id table, then
     * hands the filled array to the private constructor.
     */
    public FragmentHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 15 is the number of local observable ids, 0 to 14, that onFieldChange dispatches on.
        // The remaining arguments are typed views and included bindings taken from fixed slots of
        // the array.
        super(bindingComponent, root, 15
            , (de.velneto.triptracker.databinding.ElementTitleValueUnitsLargeBinding) bindings[12]
            , (android.widget.Button) bindings[7]
            , (com.github.mikephil.charting.charts.LineChart) bindings[15]
            , (de.velneto.triptracker.databinding.ElementTitleValueUnitsLargeBinding) bindings[10]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[4]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[5]
            , (de.velneto.triptracker.databinding.ElementTitleValueUnitsLargeBinding) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[14]
            , (de.velneto.triptracker.databinding.ElementTitleValueUnitsLargeBinding) bindings[9]
            , (de.velneto.triptracker.databinding.ElementTitleValueUnitsLargeBinding) bindings[11]
            , (de.velneto.triptracker.databinding.ElementTitleValueUnitsLargeBinding) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags that mapBindings used to locate these bound views, so the tags no longer
        // hold binding markers.
        this.button.setTag(null);
        this.fabStartRecording.setTag(null);
        this.fabStopRecording.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.speed.setTag(null);
        this.units.setTag(null);
        this.value.setTag(null);
        // Registers this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback55 = new de.velneto.triptracker.generated.callback.OnClickListener(this, 7);
        mCallback50 = new de.velneto.triptracker.generated.callback.OnClickListener(this, 2);
        mCallback56 = new de.velneto.triptracker.generated.callback.OnClickListener(this, 8);
        mCallback51 = new de.velneto.triptracker.generated.callback.OnClickListener(this, 3);
        mCallback49 = new de.velneto.triptracker.generated.callback.OnClickListener(this, 1);
        mCallback57 = new de.velneto.triptracker.generated.callback.OnClickListener(this, 9);
        mCallback52 = new de.velneto.triptracker.generated.callback.OnClickListener(this, 4);
        mCallback58 = new de.velneto.triptracker.generated.callback.OnClickListener(this, 10);
        mCallback54 = new de.velneto.triptracker.generated.callback.OnClickListener(this, 6);
        mCallback53 = new de.velneto.triptracker.generated.callback.OnClickListener(this, 5);
        // Must run after the click wrappers exist, because the first pass it requests attaches
        // them to the views; without this call nothing is bound until a setter runs.
        invalidateAll();
    }

    /**
     * Asks for a full refresh of this binding and of every included block; requestRebind requests
     * the pass instead of running it inline.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones start value with 0x40000, the bit every mask in
                // executeBindings contains, so the next pass rewrites every value and repeats the
                // one-time setup of titles, sizes and listeners.
                mDirtyFlags = 0x40000L;
        }
        trip1.invalidateAll();
        total.invalidateAll();
        drivingTime.invalidateAll();
        totalTime.invalidateAll();
        altitude.invalidateAll();
        heading.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true while any own dirty bit is set or any included binding still has work, so
     * waiting on this binding also waits for the six blocks.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own bits are read under the same lock the writers use, so a bit set on another
            // thread is seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (trip1.hasPendingBindings()) {
            return true;
        }
        if (total.hasPendingBindings()) {
            return true;
        }
        if (drivingTime.hasPendingBindings()) {
            return true;
        }
        if (totalTime.hasPendingBindings()) {
            return true;
        }
        if (altitude.hasPendingBindings()) {
            return true;
        }
        if (heading.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Routes a variable by its binding id: 10 to setModel, 5 to setFragment, 4 to setFormatter.
     * Any other id changes nothing and returns false. A value of the wrong type for a known id
     * fails the cast with ClassCastException; null is accepted for all three.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (10 == variableId) {
            setModel((de.velneto.triptracker.ui.main.home.HomeViewModel) variable);
        }
        else if (5 == variableId) {
            setFragment((de.velneto.triptracker.ui.main.home.HomeFragment) variable);
        }
        else if (4 == variableId) {
            setFormatter((de.velneto.triptracker.util.Formatter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model and sets bit 0x8000, which belongs to every mask that reads model LiveData.
     * The next pass therefore re-reads all nine values and moves the observers onto the new
     * model's LiveData objects. notifyPropertyChanged reports id 10 to anyone observing this
     * binding.
     */
    @Override
    public void setModel(@Nullable de.velneto.triptracker.ui.main.home.HomeViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    /**
     * Bit 0x10000 appears in none of the masks in executeBindings, so the pass that follows
     * changes no view. The new fragment takes effect because _internalCallbackOnClick reads
     * mFragment on every click.
     */
    @Override
    public void setFragment(@Nullable de.velneto.triptracker.ui.main.home.HomeFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    /**
     * Bit 0x20000 is in the units mask and in each mask for a formatted value, but not in the
     * permission or recording masks, which need no formatting. For example, a new formatter alone
     * gives flags 0x20000; that matches 0x60000, 0x68004 and the other formatted masks, so units
     * and texts are redone while button state is untouched.
     */
    @Override
    public void setFormatter(@Nullable de.velneto.triptracker.util.Formatter Formatter) {
        this.mFormatter = Formatter;
        synchronized(this) {
            mDirtyFlags |= 0x20000L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * Passes the owner to each included block as well, so their LiveData observation follows the
     * same lifecycle as this binding's.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        trip1.setLifecycleOwner(lifecycleOwner);
        total.setLifecycleOwner(lifecycleOwner);
        drivingTime.setLifecycleOwner(lifecycleOwner);
        totalTime.setLifecycleOwner(lifecycleOwner);
        altitude.setLifecycleOwner(lifecycleOwner);
        heading.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Called when an observed object reports a change. localFieldId is the id passed to
     * updateLiveDataRegistration, or one of the included blocks' ids: 0, 5, 8, 9, 10 or 13. Each
     * handler sets bit 1 << localFieldId, so speed at id 14 sets 0x4000. Only fieldId 0, a change
     * of the whole object, marks anything; other property ids return false. A true return tells
     * the caller a rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHeading((de.velneto.triptracker.databinding.ElementTitleValueUnitsLargeBinding) object, fieldId);
            case 1 :
                return onChangeModelTrip1DistanceInMeters((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeModelHeadingInDegrees((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeModelLocationPermissionsGranted((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeModelTotalDistanceInMeters((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeDrivingTime((de.velneto.triptracker.databinding.ElementTitleValueUnitsLargeBinding) object, fieldId);
            case 6 :
                return onChangeModelDrivingTimeInMillis((androidx.lifecycle.MutableLiveData<java.lang.Long>) object, fieldId);
            case 7 :
                return onChangeModelAltitudeInMeters((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 8 :
                return onChangeTotal((de.velneto.triptracker.databinding.ElementTitleValueUnitsLargeBinding) object, fieldId);
            case 9 :
                return onChangeTrip1((de.velneto.triptracker.databinding.ElementTitleValueUnitsLargeBinding) object, fieldId);
            case 10 :
                return onChangeTotalTime((de.velneto.triptracker.databinding.ElementTitleValueUnitsLargeBinding) object, fieldId);
            case 11 :
                return onChangeModelRecordingTrackActive((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 12 :
                return onChangeModelTotalTimeInMillis((androidx.lifecycle.MutableLiveData<java.lang.Long>) object, fieldId);
            case 13 :
                return onChangeAltitude((de.velneto.triptracker.databinding.ElementTitleValueUnitsLargeBinding) object, fieldId);
            case 14 :
                return onChangeModelSpeedInMetersPerSecond((androidx.lifecycle.MutableLiveData<java.lang.Float> ) object, fieldId);
        }
        return false;
    }
    /**
     * The included blocks' bits (0x1, 0x20, 0x100, 0x200, 0x400, 0x2000) are in none of the masks
     * in executeBindings. Their changes reach the screen only through the executeBindingsOn calls
     * at the end of a pass.
     */
    private boolean onChangeHeading(de.velneto.triptracker.databinding.ElementTitleValueUnitsLargeBinding Heading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 is part of the 0x68002 masks, which read, format and show the trip distance.
     */
    private boolean onChangeModelTrip1DistanceInMeters(androidx.lifecycle.MutableLiveData<java.lang.Integer> ModelTrip1DistanceInMeters, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelHeadingInDegrees(androidx.lifecycle.MutableLiveData<java.lang.Integer> ModelHeadingInDegrees, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * The permission value is typed as read-only LiveData, unlike the others, but it is observed
     * the same way. Its bit 0x8 drives the start button's enabled state and the hint's visibility.
     */
    private boolean onChangeModelLocationPermissionsGranted(androidx.lifecycle.LiveData<java.lang.Boolean> ModelLocationPermissionsGranted, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelTotalDistanceInMeters(androidx.lifecycle.MutableLiveData<java.lang.Integer> ModelTotalDistanceInMeters, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDrivingTime(de.velneto.triptracker.databinding.ElementTitleValueUnitsLargeBinding DrivingTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelDrivingTimeInMillis(androidx.lifecycle.MutableLiveData<java.lang.Long> ModelDrivingTimeInMillis, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelAltitudeInMeters(androidx.lifecycle.MutableLiveData<java.lang.Integer> ModelAltitudeInMeters, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTotal(de.velneto.triptracker.databinding.ElementTitleValueUnitsLargeBinding Total, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTrip1(de.velneto.triptracker.databinding.ElementTitleValueUnitsLargeBinding Trip1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTotalTime(de.velneto.triptracker.databinding.ElementTitleValueUnitsLargeBinding TotalTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800 feeds only the visibility of the start and stop buttons, through the 0x48800
     * masks.
     */
    private boolean onChangeModelRecordingTrackActive(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelRecordingTrackActive, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelTotalTimeInMillis(androidx.lifecycle.MutableLiveData<java.lang.Long> ModelTotalTimeInMillis, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAltitude(de.velneto.triptracker.databinding.ElementTitleValueUnitsLargeBinding Altitude, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4000 feeds the 0x6c000 masks, which end in the speed text view.
     */
    private boolean onChangeModelSpeedInMetersPerSecond(androidx.lifecycle.MutableLiveData<java.lang.Float> ModelSpeedInMetersPerSecond, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Work runs in three stages: read the LiveData and refresh observers, format the values, then
     * write to the views. Each stage is gated by a mask made of the source's own bit plus 0x8000
     * (model), 0x40000 (full refresh) and, for formatted values, 0x20000 (formatter). For example,
     * a speed change alone gives 0x4000: it passes both outer gates and, inside them, matches only
     * the 0x6c000 blocks, so only the speed text is rewritten.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock means a change that arrives during this pass
        // sets fresh bits and causes another pass, rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Model and formatter are copied once, so the whole pass works on one consistent pair even
        // if a setter runs meanwhile.
        de.velneto.triptracker.ui.main.home.HomeViewModel model = mModel;
        de.velneto.triptracker.util.Formatter formatter = mFormatter;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> modelTrip1DistanceInMeters = null;
        java.lang.Integer modelTrip1DistanceInMetersGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> modelHeadingInDegrees = null;
        java.lang.Integer modelHeadingInDegreesGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> modelLocationPermissionsGranted = null;
        boolean modelLocationPermissionsGrantedGetValueResult = false;
        int mboundView6Visibility = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> modelTotalDistanceInMeters = null;
        java.lang.Integer modelTotalDistanceInMetersGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Long> modelDrivingTimeInMillis = null;
        java.lang.Long modelDrivingTimeInMillisGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> modelAltitudeInMeters = null;
        java.lang.Integer modelAltitudeInMetersGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> modelRecordingTrackActive = null;
        boolean modelRecordingTrackActiveGetValue = false;
        int fabStartRecordingVisible = 0;
        int fabStopRecordingVisible = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Long> modelTotalTimeInMillis = null;
        java.lang.Long modelTotalTimeInMillisGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Float> modelSpeedInMetersPerSecond = null;
        java.lang.Float modelSpeedInMetersPerSecondGetValue = null;
        java.lang.String formatterFormattedHeading = null;
        java.lang.String formatterAltitudeUnit = null;
        java.lang.String formatterDistanceUnit = null;
        java.lang.String formatterSpeedUnit = null;
        java.lang.String formatterFormattedDistanceModelTotalDistanceInMetersGetValueFalse = null;
        java.lang.String formatterFormattedDurationModelDrivingTimeInMillisGetValue = null;
        java.lang.String formatterFormattedAltitudeModelAltitudeInMetersGetValueFalse = null;
        java.lang.String formatterFormattedDurationModelTotalTimeInMillisGetValue = null;
        java.lang.String formatterFormattedDistanceModelTrip1DistanceInMetersGetValueFalse = null;
        java.lang.String formatterFormattedSpeedModelSpeedInMetersPerSecondGetValueFalse = null;

        // This outer gate is the union of every mask that reads the model. A pass caused only by
        // included blocks or by the fragment skips all LiveData reads.
        if ((dirtyFlags & 0x6d8deL) != 0) {

            if ((dirtyFlags & 0x68002L) != 0) {

                    // With no model the LiveData stays null. Passing null to
                    // updateLiveDataRegistration stops observing whatever was registered at id 1,
                    // and the value stays null.
                    if (model != null) {
                        // read model.trip1DistanceInMeters
                        modelTrip1DistanceInMeters = model.getTrip1DistanceInMeters();
                    }
                    // Registration is refreshed on each read because a new model brings new
                    // LiveData objects. Id 1 ties this source to
                    // onChangeModelTrip1DistanceInMeters.
                    updateLiveDataRegistration(1, modelTrip1DistanceInMeters);

                    if (modelTrip1DistanceInMeters != null) {
                        // read model.trip1DistanceInMeters.getValue()
                        modelTrip1DistanceInMetersGetValue = modelTrip1DistanceInMeters.getValue();
                    }
            }
            // Heading follows the same read-and-register pattern under id 2 and bit 0x4.
            if ((dirtyFlags & 0x68004L) != 0) {

                    if (model != null) {
                        // read model.headingInDegrees
                        modelHeadingInDegrees = model.getHeadingInDegrees();
                    }
                    updateLiveDataRegistration(2, modelHeadingInDegrees);

                    if (modelHeadingInDegrees != null) {
                        // read model.headingInDegrees.getValue()
                        modelHeadingInDegreesGetValue = modelHeadingInDegrees.getValue();
                    }
            }
            // safeUnbox turns a missing model, missing LiveData or null value into false. In each
            // of those cases the start button ends up disabled and the hint container visible.
            if ((dirtyFlags & 0x48008L) != 0) {

                    if (model != null) {
                        // read model.locationPermissionsGranted
                        modelLocationPermissionsGranted = model.getLocationPermissionsGranted();
                    }
                    updateLiveDataRegistration(3, modelLocationPermissionsGranted);

                    // read safeUnbox(model.locationPermissionsGranted.getValue())
                    modelLocationPermissionsGrantedGetValueResult = androidx.databinding.ViewDataBinding.safeUnbox(modelLocationPermissionsGranted != null ? modelLocationPermissionsGranted.getValue() : null);
                if((dirtyFlags & 0x48008L) != 0) {
                    if(modelLocationPermissionsGrantedGetValueResult) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }

                // the permission hint is hidden once permissions are granted
                mboundView6Visibility = modelLocationPermissionsGrantedGetValueResult ? android.view.View.GONE : android.view.View.VISIBLE;
            }
            if ((dirtyFlags & 0x68010L) != 0) {

                    if (model != null) {
                        // read model.totalDistanceInMeters
                        modelTotalDistanceInMeters = model.getTotalDistanceInMeters();
                    }
                    updateLiveDataRegistration(4, modelTotalDistanceInMeters);

                    if (modelTotalDistanceInMeters != null) {
                        // read model.totalDistanceInMeters.getValue()
                        modelTotalDistanceInMetersGetValue = modelTotalDistanceInMeters.getValue();
                    }
            }
            // Driving time is a Long, observed under id 6 and bit 0x40.
            if ((dirtyFlags & 0x68040L) != 0) {

                    if (model != null) {
                        // read model.drivingTimeInMillis
                        modelDrivingTimeInMillis = model.getDrivingTimeInMillis();
                    }
                    updateLiveDataRegistration(6, modelDrivingTimeInMillis);

                    if (modelDrivingTimeInMillis != null) {
                        // read model.drivingTimeInMillis.getValue()
                        modelDrivingTimeInMillisGetValue = modelDrivingTimeInMillis.getValue();
                    }
            }
            if ((dirtyFlags & 0x68080L) != 0) {

                    if (model != null) {
                        // read model.altitudeInMeters
                        modelAltitudeInMeters = model.getAltitudeInMeters();
                    }
                    updateLiveDataRegistration(7, modelAltitudeInMeters);

                    if (modelAltitudeInMeters != null) {
                        // read model.altitudeInMeters.getValue()
                        modelAltitudeInMetersGetValue = modelAltitudeInMeters.getValue();
                    }
            }
            // A null state also unboxes to false, so without a model the start button is visible
            // and the stop button hidden. This mask has no formatter bit because nothing here is
            // formatted.
            if ((dirtyFlags & 0x48800L) != 0) {

                    if (model != null) {
                        // read model.recordingTrackActive
                        modelRecordingTrackActive = model.getRecordingTrackActive();
                    }
                    updateLiveDataRegistration(11, modelRecordingTrackActive);

                    // read safeUnbox(model.recordingTrackActive.getValue())
                    modelRecordingTrackActiveGetValue = androidx.databinding.ViewDataBinding.safeUnbox(modelRecordingTrackActive != null ? modelRecordingTrackActive.getValue() : null);
                if((dirtyFlags & 0x48800L) != 0) {
                    if(modelRecordingTrackActiveGetValue) {
                            dirtyFlags |= 0x400000L;
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                            dirtyFlags |= 0x800000L;
                    }
                }

                // only one of the start/stop buttons is visible at a time
                fabStartRecordingVisible = modelRecordingTrackActiveGetValue ? android.view.View.GONE : android.view.View.VISIBLE;
                fabStopRecordingVisible = modelRecordingTrackActiveGetValue ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // Total time is a Long, observed under id 12 and bit 0x1000.
            if ((dirtyFlags & 0x69000L) != 0) {

                    if (model != null) {
                        // read model.totalTimeInMillis
                        modelTotalTimeInMillis = model.getTotalTimeInMillis();
                    }
                    updateLiveDataRegistration(12, modelTotalTimeInMillis);

                    if (modelTotalTimeInMillis != null) {
                        // read model.totalTimeInMillis.getValue()
                        modelTotalTimeInMillisGetValue = modelTotalTimeInMillis.getValue();
                    }
            }
            // Speed is a Float, observed under id 14 and bit 0x4000.
            if ((dirtyFlags & 0x6c000L) != 0) {

                    if (model != null) {
                        // read model.speedInMetersPerSecond
                        modelSpeedInMetersPerSecond = model.getSpeedInMetersPerSecond();
                    }
                    updateLiveDataRegistration(14, modelSpeedInMetersPerSecond);

                    if (modelSpeedInMetersPerSecond != null) {
                        // read model.speedInMetersPerSecond.getValue()
                        modelSpeedInMetersPerSecondGetValue = modelSpeedInMetersPerSecond.getValue();
                    }
            }
        }
        // The formatting stage leaves out bits 0x8 and 0x800, because permission and recording
        // values are used unformatted. A null formatter leaves every string null, and null is then
        // what the view setters below receive.
        if ((dirtyFlags & 0x6d0d6L) != 0) {
            if ((dirtyFlags & 0x68004L) != 0) {

                    // read formatter.formattedHeading(model.headingInDegrees.getValue())
                    formatterFormattedHeading = ((formatter) != null) ? formatter.formattedHeading(modelHeadingInDegreesGetValue) : null;
            }
            // Unit labels depend only on the formatter. They are recomputed on a full refresh or a
            // formatter change, and never on a model change.
            if ((dirtyFlags & 0x60000L) != 0) {

                    // read formatter.altitudeUnit
                    formatterAltitudeUnit = ((formatter) != null) ? formatter.getAltitudeUnit() : null;
                    // read formatter.distanceUnit
                    formatterDistanceUnit = ((formatter) != null) ? formatter.getDistanceUnit() : null;
                    // read formatter.speedUnit
                    formatterSpeedUnit = ((formatter) != null) ? formatter.getSpeedUnit() : null;
            }
            // Total and trip distances go through the same formattedDistance call with false as
            // the second argument; altitude and speed pass false to their own formatters too.
            if ((dirtyFlags & 0x68010L) != 0) {

                    // read formatter.formattedDistance(model.totalDistanceInMeters.getValue(), false)
                    formatterFormattedDistanceModelTotalDistanceInMetersGetValueFalse = ((formatter) != null) ? formatter.formattedDistance(modelTotalDistanceInMetersGetValue, false) : null;
            }
            // Driving time and total time share formattedDuration, each fed its own millisecond
            // value.
            if ((dirtyFlags & 0x68040L) != 0) {

                    // read formatter.formattedDuration(model.drivingTimeInMillis.getValue())
                    formatterFormattedDurationModelDrivingTimeInMillisGetValue = ((formatter) != null) ? formatter.formattedDuration(modelDrivingTimeInMillisGetValue) : null;
            }
            if ((dirtyFlags & 0x68080L) != 0) {

                    // read formatter.formattedAltitude(model.altitudeInMeters.getValue(), false)
                    formatterFormattedAltitudeModelAltitudeInMetersGetValueFalse = ((formatter) != null) ? formatter.formattedAltitude(modelAltitudeInMetersGetValue, false) : null;
            }
            if ((dirtyFlags & 0x69000L) != 0) {

                    // read formatter.formattedDuration(model.totalTimeInMillis.getValue())
                    formatterFormattedDurationModelTotalTimeInMillisGetValue = ((formatter) != null) ? formatter.formattedDuration(modelTotalTimeInMillisGetValue) : null;
            }
            if ((dirtyFlags & 0x68002L) != 0) {

                    // read formatter.formattedDistance(model.trip1DistanceInMeters.getValue(), false)
                    formatterFormattedDistanceModelTrip1DistanceInMetersGetValueFalse = ((formatter) != null) ? formatter.formattedDistance(modelTrip1DistanceInMetersGetValue, false) : null;
            }
            if ((dirtyFlags & 0x6c000L) != 0) {

                    // read formatter.formattedSpeed(model.speedInMetersPerSecond.getValue(), false)
                    formatterFormattedSpeedModelSpeedInMetersPerSecondGetValueFalse = ((formatter) != null) ? formatter.formattedSpeed(modelSpeedInMetersPerSecondGetValue, false) : null;
            }
        }
        // One-time setup that runs only on passes carrying the full-refresh bit. It attaches the
        // click wrappers and sets titles and value text size from resources. None of this depends
        // on model or formatter, so ordinary updates skip it.
        if ((dirtyFlags & 0x40000L) != 0) {

            this.altitude.setOnClick(mCallback54);
            this.altitude.setTitle(getRoot().getResources().getString(R.string.home_altitude));
            this.altitude.setValueTextSize(getRoot().getResources().getDimension(R.dimen.elementLargeValueSize));
            this.button.setOnClickListener(mCallback58);
            this.drivingTime.setOnClick(mCallback52);
            this.drivingTime.setTitle(getRoot().getResources().getString(R.string.home_driving_time));
            this.drivingTime.setValueTextSize(getRoot().getResources().getDimension(R.dimen.elementLargeValueSize));
            this.fabStartRecording.setOnClickListener(mCallback56);
            this.fabStopRecording.setOnClickListener(mCallback57);
            this.heading.setOnClick(mCallback55);
            this.heading.setTitle(getRoot().getResources().getString(R.string.home_heading));
            this.heading.setValueTextSize(getRoot().getResources().getDimension(R.dimen.elementLargeValueSize));
            this.speed.setOnClickListener(mCallback49);
            this.total.setOnClick(mCallback51);
            this.total.setTitle(getRoot().getResources().getString(R.string.home_total_distance));
            this.total.setValueTextSize(getRoot().getResources().getDimension(R.dimen.elementLargeValueSize));
            this.totalTime.setOnClick(mCallback53);
            this.totalTime.setTitle(getRoot().getResources().getString(R.string.home_total_time));
            this.totalTime.setValueTextSize(getRoot().getResources().getDimension(R.dimen.elementLargeValueSize));
            this.trip1.setOnClick(mCallback50);
            this.trip1.setTitle(getRoot().getResources().getString(R.string.home_trip1_distance));
            this.trip1.setValueTextSize(getRoot().getResources().getDimension(R.dimen.elementLargeValueSize));
        }
        // Trip and total share the distance unit. The speed unit goes to the separate units text
        // view, not to an included block.
        if ((dirtyFlags & 0x60000L) != 0) {

            this.altitude.setUnits(formatterAltitudeUnit);
            this.total.setUnits(formatterDistanceUnit);
            this.trip1.setUnits(formatterDistanceUnit);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.units, formatterSpeedUnit);
        }
        // Each value write below uses the same mask as the read and format stages for its source,
        // so a value is written only in a pass that computed it.
        if ((dirtyFlags & 0x68080L) != 0) {

            this.altitude.setValue(formatterFormattedAltitudeModelAltitudeInMetersGetValueFalse);
        }
        if ((dirtyFlags & 0x68040L) != 0) {

            this.drivingTime.setValue(formatterFormattedDurationModelDrivingTimeInMillisGetValue);
        }
        // The start button is enabled only while permissions are granted, and the hint container
        // hides at the same moment.
        if ((dirtyFlags & 0x48008L) != 0) {

            this.fabStartRecording.setEnabled(modelLocationPermissionsGrantedGetValueResult);
            this.mboundView6.setVisibility(mboundView6Visibility);
        }
        // The two buttons always receive opposite visibilities here, so one of them is shown and
        // the other gone.
        if ((dirtyFlags & 0x48800L) != 0) {

            this.fabStartRecording.setVisibility(fabStartRecordingVisible);
            this.fabStopRecording.setVisibility(fabStopRecordingVisible);
        }
        if ((dirtyFlags & 0x68004L) != 0) {

            this.heading.setValue(formatterFormattedHeading);
        }
        if ((dirtyFlags & 0x68010L) != 0) {

            this.total.setValue(formatterFormattedDistanceModelTotalDistanceInMetersGetValueFalse);
        }
        if ((dirtyFlags & 0x69000L) != 0) {

            this.totalTime.setValue(formatterFormattedDurationModelTotalTimeInMillisGetValue);
        }
        if ((dirtyFlags & 0x68002L) != 0) {

            this.trip1.setValue(formatterFormattedDistanceModelTrip1DistanceInMetersGetValueFalse);
        }
        if ((dirtyFlags & 0x6c000L) != 0) {

            // The speed value and its unit are plain text views set through
            // TextViewBindingAdapter, not included blocks.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.value, formatterFormattedSpeedModelSpeedInMetersPerSecondGetValueFalse);
        }
        // Runs the included blocks' own pending work after their values were set above, so they
        // show the new values in this same pass.
        executeBindingsOn(trip1);
        executeBindingsOn(total);
        executeBindingsOn(drivingTime);
        executeBindingsOn(totalTime);
        executeBindingsOn(altitude);
        executeBindingsOn(heading);
    }

    /**
     * Maps sourceId to a fragment handler: 1 speed, 2 trip1, 3 total, 4 driving time, 5 total
     * time, 6 altitude, 7 heading, 8 start recording, 9 stop recording, 10 grant permissions.
     * mFragment is read once into a local; a click with no fragment set is ignored, and an unknown
     * id does nothing. The clicked view is not passed on.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;
        // fragment
        de.velneto.triptracker.ui.main.home.HomeFragment fragment = mFragment;

        switch(sourceId) {
            case 1: {
                // fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);
                // Each case repeats this null check on the local copy, so a fragment cleared
                // between clicks does nothing.
                if (fragmentJavaLangObjectNull) {
                    fragment.onSpeedClicked();
                }
                break;
            }
            case 2: {
                // fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onTrip1Clicked();
                }
                break;
            }
            case 3: {
                // fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onTotalClicked();
                }
                break;
            }
            case 4: {
                // fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onDrivingTimeClicked();
                }
                break;
            }
            case 5: {
                // fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onTotalTimeClicked();
                }
                break;
            }
            case 6: {
                // fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onAltitudeClicked();
                }
                break;
            }
            case 7: {
                // fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onHeadingClicked();
                }
                break;
            }
            // Start and stop are separate sources, although the visibility masks show only one of
            // their buttons at a time.
            case 8: {
                // fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onStartRecordingClicked();
                }
                break;
            }
            case 9: {
                // fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onStopRecordingClicked();
                }
                break;
            }
            // Source 10 comes from the button that the one-time setup wires to mCallback58.
            case 10: {
                // fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onGrantPermissionsClicked();
                }
                break;
            }
        }
    }
}
