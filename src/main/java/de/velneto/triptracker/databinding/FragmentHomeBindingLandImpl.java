/*
 * Binds a home screen layout with six included title/value/units elements, a speed readout, two
 * recording buttons and a permissions panel to a HomeViewModel, a Formatter and a HomeFragment.
 * Setters and change handlers only OR bits into mDirtyFlags under a lock and request a rebind.
 * executeBindings later takes and clears those bits, re-reads only the LiveData whose bits are
 * set, formats the values and writes text, units, visibility and enabled state into the views. Ten
 * click listeners share one dispatcher, _internalCallbackOnClick, which turns a numeric source id
 * into a HomeFragment call. The six included bindings share this binding's lifecycle owner,
 * invalidation and pending checks, and they are executed after this binding's own views are
 * written.
 */
package de.velneto.triptracker.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.velneto.triptracker.R;

/**
 * Implements the Listener interface so that the OnClickListener objects made in the constructor
 * can call back into _internalCallbackOnClick with their source id.
 */
public class FragmentHomeBindingLandImpl extends FragmentHomeBinding implements de.velneto.triptracker.generated.callback.OnClickListener.Listener {
    /**
     * Tells mapBindings which binding slots hold included layouts. It is built once in the static
     * block and passed in by the public constructor.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding slots, for views found by their id rather than by a binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Sized to the fifteen slots that mapBindings fills, indices 0 to 14.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        // All six includes use the same element layout and sit under slot 0, the root
        // ConstraintLayout. They fill slots 8 through 13, which the private constructor casts to
        // ElementTitleValueUnitsLargeBinding.
        sIncludes.setIncludes(0,
                new String[] {"element_title_value_units_large", "element_title_value_units_large",
                        "element_title_value_units_large", "element_title_value_units_large",
                        "element_title_value_units_large", "element_title_value_units_large"},
                new int[] {8, 9, 10, 11, 12, 13},
                new int[] {R.layout.element_title_value_units_large, R.layout.element_title_value_units_large,
                        R.layout.element_title_value_units_large, R.layout.element_title_value_units_large,
                        R.layout.element_title_value_units_large, R.layout.element_title_value_units_large});
        sViewsWithIds = new SparseIntArray();
        // The permissions explanation TextView takes the last slot, 14. The constructor passes it
        // to the superclass as bindings[14].
        sViewsWithIds.put(R.id.permissions_explanation, 14);
    }

    /**
     * Each listener wraps the source id given as its second constructor argument and is attached
     * to one view on the first full bind. The field suffix is always four more than the source id:
     * mCallback5 carries id 1, and mCallback14 carries id 10.
     */
    private final View.OnClickListener mCallback11;
    private final View.OnClickListener mCallback6;
    private final View.OnClickListener mCallback12;
    private final View.OnClickListener mCallback9;
    private final View.OnClickListener mCallback5;
    private final View.OnClickListener mCallback13;
    private final View.OnClickListener mCallback8;
    private final View.OnClickListener mCallback14;
    private final View.OnClickListener mCallback10;
    private final View.OnClickListener mCallback7;
    /**
     * The root view in slot 0. It is kept here because no superclass argument receives it.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The container in slot 6. Its visibility follows locationPermissionsGranted: it is shown
     * while permission is missing and hidden once permission is granted.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView6;
    /**
     * Holds one bit per input. Bits 0x1 to 0x4000 follow the onFieldChange slots (bit = 1 <<
     * slot). Then 0x8000 is the model, 0x10000 the fragment, 0x20000 the formatter and 0x40000 a
     * full rebind. The field starts with every bit set, and the constructor's closing
     * invalidateAll replaces that with 0x40000. Always read and written inside synchronized(this).
     */
    private long mDirtyFlags = -1L;

    /**
     * Collects the 15 binding slots from the inflated root, using the include and id tables, then
     * hands the slot array to the private constructor.
     */
    public FragmentHomeBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    /**
     * Fills the superclass view fields from the slot array. The two null arguments mean those two
     * superclass fields stay null whenever this class is the binding in use.
     */
    private FragmentHomeBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 15
                , (de.velneto.triptracker.databinding.ElementTitleValueUnitsLargeBinding) bindings[12]
                , (android.widget.Button) bindings[7]
                , null
                , (de.velneto.triptracker.databinding.ElementTitleValueUnitsLargeBinding) bindings[10]
                , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[4]
                , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[5]
                , (de.velneto.triptracker.databinding.ElementTitleValueUnitsLargeBinding) bindings[13]
                , (android.widget.TextView) bindings[14]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , null
                , (de.velneto.triptracker.databinding.ElementTitleValueUnitsLargeBinding) bindings[9]
                , (de.velneto.triptracker.databinding.ElementTitleValueUnitsLargeBinding) bindings[11]
                , (de.velneto.triptracker.databinding.ElementTitleValueUnitsLargeBinding) bindings[8]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
        );
        // The bound views carried tags that mapBindings used to find them. With the slots
        // resolved, those tags are reset to null.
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
        // Tags the root with this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // listeners
        mCallback11 = new de.velneto.triptracker.generated.callback.OnClickListener(this, 7);
        mCallback6 = new de.velneto.triptracker.generated.callback.OnClickListener(this, 2);
        mCallback12 = new de.velneto.triptracker.generated.callback.OnClickListener(this, 8);
        mCallback9 = new de.velneto.triptracker.generated.callback.OnClickListener(this, 5);
        mCallback5 = new de.velneto.triptracker.generated.callback.OnClickListener(this, 1);
        mCallback13 = new de.velneto.triptracker.generated.callback.OnClickListener(this, 9);
        mCallback8 = new de.velneto.triptracker.generated.callback.OnClickListener(this, 4);
        mCallback14 = new de.velneto.triptracker.generated.callback.OnClickListener(this, 10);
        mCallback10 = new de.velneto.triptracker.generated.callback.OnClickListener(this, 6);
        mCallback7 = new de.velneto.triptracker.generated.callback.OnClickListener(this, 3);
        // Schedules the first full bind, so titles, text sizes and listeners are set even if no
        // variable has been supplied yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs the flag. Every mask tested in executeBindings contains 0x40000,
        // so this single bit makes every branch run and any earlier bits add nothing.
        synchronized (this) {
            mDirtyFlags = 0x40000L;
        }
        // Each include is invalidated as well, so its own views are fully rewritten when
        // executeBindingsOn runs it at the end of the next pass.
        altitude.invalidateAll();
        drivingTime.invalidateAll();
        heading.invalidateAll();
        total.invalidateAll();
        totalTime.invalidateAll();
        trip1.invalidateAll();
        requestRebind();
    }

    /**
     * Reports work if this binding has any dirty bit or if any of the six includes reports pending
     * bindings. Only the check of this binding's own flags is done under the lock.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (altitude.hasPendingBindings()) {
            return true;
        }
        if (drivingTime.hasPendingBindings()) {
            return true;
        }
        if (heading.hasPendingBindings()) {
            return true;
        }
        if (total.hasPendingBindings()) {
            return true;
        }
        if (totalTime.hasPendingBindings()) {
            return true;
        }
        if (trip1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Routes a variable id to its typed setter: 10 is the model, 5 the fragment and 4 the
     * formatter. Any other id returns false and changes nothing. A null value is accepted, but an
     * object of the wrong type fails at the cast with a ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (10 == variableId) {
            setModel((de.velneto.triptracker.ui.main.home.HomeViewModel) variable);
        } else if (5 == variableId) {
            setFragment((de.velneto.triptracker.ui.main.home.HomeFragment) variable);
        } else if (4 == variableId) {
            setFormatter((de.velneto.triptracker.util.Formatter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x8000 is part of every mask that reads LiveData. The next pass therefore re-reads every
     * LiveData from the new model and moves the observers onto it, and the formatted values
     * follow.
     */
    @Override
    public void setModel(@Nullable de.velneto.triptracker.ui.main.home.HomeViewModel Model) {
        this.mModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x8000L;
        }
        // Tells observers of this binding that variable id 10 changed. This is the same id that
        // setVariable uses for the model.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    /**
     * No mask in executeBindings tests bit 0x10000, so a new fragment changes no view. It matters
     * only when a click arrives, because _internalCallbackOnClick reads mFragment at that moment.
     */
    @Override
    public void setFragment(@Nullable de.velneto.triptracker.ui.main.home.HomeFragment Fragment) {
        this.mFragment = Fragment;
        synchronized (this) {
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * Bit 0x20000 is in every mask that formats a value or sets units, so all texts and units are
     * computed again. The permission and recording branches do not contain this bit, because they
     * use raw booleans.
     */
    @Override
    public void setFormatter(@Nullable de.velneto.triptracker.util.Formatter Formatter) {
        this.mFormatter = Formatter;
        synchronized (this) {
            mDirtyFlags |= 0x20000L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * Passes the same owner down, so LiveData observed inside the six included element bindings
     * follows the same lifecycle as this binding.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        altitude.setLifecycleOwner(lifecycleOwner);
        drivingTime.setLifecycleOwner(lifecycleOwner);
        heading.setLifecycleOwner(lifecycleOwner);
        total.setLifecycleOwner(lifecycleOwner);
        totalTime.setLifecycleOwner(lifecycleOwner);
        trip1.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId is the slot an observable was registered under. Slots 1, 2, 3, 4, 6, 7, 11, 12
     * and 14 match the updateLiveDataRegistration calls in executeBindings; slots 0, 5, 8, 9, 10
     * and 13 are cast to the included element bindings. Each slot marks the bit 1 << slot: for
     * example, slot 11 (recording) sets 0x800.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeHeading((de.velneto.triptracker.databinding.ElementTitleValueUnitsLargeBinding) object, fieldId);
            case 1:
                return onChangeModelTrip1DistanceInMeters((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2:
                return onChangeModelHeadingInDegrees((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3:
                return onChangeModelLocationPermissionsGranted((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4:
                return onChangeModelTotalDistanceInMeters((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 5:
                return onChangeDrivingTime((de.velneto.triptracker.databinding.ElementTitleValueUnitsLargeBinding) object, fieldId);
            case 6:
                return onChangeModelDrivingTimeInMillis((androidx.lifecycle.MutableLiveData<java.lang.Long>) object, fieldId);
            case 7:
                return onChangeModelAltitudeInMeters((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 8:
                return onChangeTotal((de.velneto.triptracker.databinding.ElementTitleValueUnitsLargeBinding) object, fieldId);
            case 9:
                return onChangeTrip1((de.velneto.triptracker.databinding.ElementTitleValueUnitsLargeBinding) object, fieldId);
            case 10:
                return onChangeTotalTime((de.velneto.triptracker.databinding.ElementTitleValueUnitsLargeBinding) object, fieldId);
            case 11:
                return onChangeModelRecordingTrackActive((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 12:
                return onChangeModelTotalTimeInMillis((androidx.lifecycle.MutableLiveData<java.lang.Long>) object, fieldId);
            case 13:
                return onChangeAltitude((de.velneto.triptracker.databinding.ElementTitleValueUnitsLargeBinding) object, fieldId);
            case 14:
                return onChangeModelSpeedInMetersPerSecond((androidx.lifecycle.MutableLiveData<java.lang.Float>) object, fieldId);
        }
        // A slot outside 0 to 14 marks nothing and reports false.
        return false;
    }

    /**
     * Only a notification with fieldId 0 marks the bit; any other field id returns false and
     * leaves the flags alone. No branch of executeBindings tests 0x1, because the heading include
     * writes its own views through executeBindingsOn.
     */
    private boolean onChangeHeading(de.velneto.triptracker.databinding.ElementTitleValueUnitsLargeBinding Heading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2 selects the trip1 read, format and setValue branches, all guarded by mask 0x68002
     * (0x40000 | 0x20000 | 0x8000 | 0x2).
     */
    private boolean onChangeModelTrip1DistanceInMeters(androidx.lifecycle.MutableLiveData<java.lang.Integer> ModelTrip1DistanceInMeters, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4 selects the heading branches under mask 0x68004.
     */
    private boolean onChangeModelHeadingInDegrees(androidx.lifecycle.MutableLiveData<java.lang.Integer> ModelHeadingInDegrees, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x8 selects mask 0x48008, which drives the start button's enabled state and the
     * permissions panel's visibility.
     */
    private boolean onChangeModelLocationPermissionsGranted(androidx.lifecycle.LiveData<java.lang.Boolean> ModelLocationPermissionsGranted, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x10 selects the total distance branches under mask 0x68010.
     */
    private boolean onChangeModelTotalDistanceInMeters(androidx.lifecycle.MutableLiveData<java.lang.Integer> ModelTotalDistanceInMeters, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x20 is not tested in executeBindings; the drivingTime include is executed through
     * executeBindingsOn.
     */
    private boolean onChangeDrivingTime(de.velneto.triptracker.databinding.ElementTitleValueUnitsLargeBinding DrivingTime, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x40 selects the driving time branches under mask 0x68040.
     */
    private boolean onChangeModelDrivingTimeInMillis(androidx.lifecycle.MutableLiveData<java.lang.Long> ModelDrivingTimeInMillis, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x80 selects the altitude branches under mask 0x68080.
     */
    private boolean onChangeModelAltitudeInMeters(androidx.lifecycle.MutableLiveData<java.lang.Integer> ModelAltitudeInMeters, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x100 is not tested in executeBindings; the total include writes its own views.
     */
    private boolean onChangeTotal(de.velneto.triptracker.databinding.ElementTitleValueUnitsLargeBinding Total, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x200 is not tested in executeBindings; the trip1 include writes its own views.
     */
    private boolean onChangeTrip1(de.velneto.triptracker.databinding.ElementTitleValueUnitsLargeBinding Trip1, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x400 is not tested in executeBindings; the totalTime include writes its own views.
     */
    private boolean onChangeTotalTime(de.velneto.triptracker.databinding.ElementTitleValueUnitsLargeBinding TotalTime, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x800 selects mask 0x48800, which chooses which of the two recording buttons is visible.
     */
    private boolean onChangeModelRecordingTrackActive(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelRecordingTrackActive, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x1000 selects the total time branches under mask 0x69000.
     */
    private boolean onChangeModelTotalTimeInMillis(androidx.lifecycle.MutableLiveData<java.lang.Long> ModelTotalTimeInMillis, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2000 is not tested in executeBindings; the altitude include writes its own views.
     */
    private boolean onChangeAltitude(de.velneto.triptracker.databinding.ElementTitleValueUnitsLargeBinding Altitude, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4000 selects the speed read, format and text branches under mask 0x6c000.
     */
    private boolean onChangeModelSpeedInMetersPerSecond(androidx.lifecycle.MutableLiveData<java.lang.Float> ModelSpeedInMetersPerSecond, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in three phases: read the LiveData values, format them, then write them to views. Each
     * phase runs only the branches whose mask meets the dirty bits. A mask is an input's own bit
     * plus 0x8000 (model), 0x40000 (full rebind) and, where the value is formatted, 0x20000
     * (formatter).
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step. A setter that runs while views are being
        // written then marks the fresh field and causes another pass, rather than having its bit
        // wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The three variables are copied once, so the whole pass works on one model, fragment and
        // formatter even if a setter replaces them meanwhile.
        de.velneto.triptracker.ui.main.home.HomeViewModel model = mModel;
        de.velneto.triptracker.ui.main.home.HomeFragment fragment = mFragment;
        de.velneto.triptracker.util.Formatter formatter = mFormatter;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> modelTrip1DistanceInMeters = null;
        java.lang.Integer modelTrip1DistanceInMetersGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> modelHeadingInDegrees = null;
        java.lang.Integer modelHeadingInDegreesGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> modelLocationPermissionsGranted = null;
        java.lang.Boolean modelLocationPermissionsGrantedGetValue = null;
        boolean modelLocationPermissionsGrantedGetValueBoolean = false;
        int locationPermissionsVisible = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> modelTotalDistanceInMeters = null;
        java.lang.Integer modelTotalDistanceInMetersGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Long> modelDrivingTimeInMillis = null;
        java.lang.Long modelDrivingTimeInMillisGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> modelAltitudeInMeters = null;
        java.lang.Integer modelAltitudeInMetersGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> modelRecordingTrackActive = null;
        java.lang.Boolean modelRecordingTrackActiveGetValue = null;
        boolean modelRecordingTrackActiveGetValueBoolean = false;
        int startRecordingVisible = 0;
        int recordingTrackActiveVisible = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Long> modelTotalTimeInMillis = null;
        java.lang.Long modelTotalTimeInMillisGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Float> modelSpeedInMetersPerSecond = null;
        java.lang.Float modelSpeedInMetersPerSecondGetValue = null;
        java.lang.String formatterFormattedHeading = null;
        java.lang.String formatterAltitudeUnit = null;
        java.lang.String formatterDistanceUnit = null;
        java.lang.String formatterSpeedUnit = null;
        java.lang.String formatterFormattedTotalDistance = null;
        java.lang.String formatterFormattedDrivingTime = null;
        java.lang.String formatterFormattedAltitude = null;
        java.lang.String formatterFormattedTotalTime = null;
        java.lang.String formatterFormattedTrip1Distance = null;
        java.lang.String formatterFormattedSpeed = null;

        // 0x6d8de is the union of all the read masks below. A pass caused only by an include or by
        // the fragment skips every read.
        if ((dirtyFlags & 0x6d8deL) != 0) {
            if ((dirtyFlags & 0x68002L) != 0) {
                if (model != null) {
                    // read model.trip1DistanceInMeters
                    modelTrip1DistanceInMeters = model.getTrip1DistanceInMeters();
                }
                // Registers under slot 1 whatever LiveData the model now holds, null included when
                // the model is null. Observation thus follows model swaps, and later changes come
                // back through onFieldChange case 1.
                updateLiveDataRegistration(1, modelTrip1DistanceInMeters);


                if (modelTrip1DistanceInMeters != null) {
                    // read model.trip1DistanceInMeters.getValue()
                    modelTrip1DistanceInMetersGetValue = modelTrip1DistanceInMeters.getValue();
                }
            }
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
            // This mask lacks 0x20000 because the permission value is used raw, without the
            // formatter.
            if ((dirtyFlags & 0x48008L) != 0) {
                if (model != null) {
                    // read model.locationPermissionsGranted
                    modelLocationPermissionsGranted = model.getLocationPermissionsGranted();
                }
                updateLiveDataRegistration(3, modelLocationPermissionsGranted);


                if (modelLocationPermissionsGranted != null) {
                    // read model.locationPermissionsGranted.getValue()
                    modelLocationPermissionsGrantedGetValue = modelLocationPermissionsGranted.getValue();
                }
                // safeUnbox turns a null Boolean into false. With no model, or no value posted
                // yet, the code therefore treats permission as not granted: the start button is
                // disabled and the panel is shown.
                modelLocationPermissionsGrantedGetValueBoolean = ViewDataBinding.safeUnbox(modelLocationPermissionsGrantedGetValue);
                // This repeats the enclosing condition. It records, in the local copy of the flags
                // only, which outcome of the boolean was taken.
                if ((dirtyFlags & 0x48008L) != 0) {
                    if (modelLocationPermissionsGrantedGetValueBoolean) {
                        dirtyFlags |= 0x100000L;
                    } else {
                        dirtyFlags |= 0x80000L;
                    }
                }


                // read model.locationPermissionsGranted.getValue() ? View.GONE : View.VISIBLE
                locationPermissionsVisible = ((modelLocationPermissionsGrantedGetValueBoolean) ? (8) : (0));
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
            // Recording state is also used raw, so the formatter bit is absent from 0x48800.
            if ((dirtyFlags & 0x48800L) != 0) {
                if (model != null) {
                    // read model.recordingTrackActive
                    modelRecordingTrackActive = model.getRecordingTrackActive();
                }
                updateLiveDataRegistration(11, modelRecordingTrackActive);


                if (modelRecordingTrackActive != null) {
                    // read model.recordingTrackActive.getValue()
                    modelRecordingTrackActiveGetValue = modelRecordingTrackActive.getValue();
                }
                // A null recording value counts as false: the start button is shown and the stop
                // button hidden.
                modelRecordingTrackActiveGetValueBoolean = ViewDataBinding.safeUnbox(modelRecordingTrackActiveGetValue);
                if ((dirtyFlags & 0x48800L) != 0) {
                    if (modelRecordingTrackActiveGetValueBoolean) {
                        dirtyFlags |= 0x400000L;
                        dirtyFlags |= 0x1000000L;
                    } else {
                        dirtyFlags |= 0x200000L;
                        dirtyFlags |= 0x800000L;
                    }
                }


                // read model.recordingTrackActive.getValue() ? View.GONE : View.VISIBLE
                startRecordingVisible = ((modelRecordingTrackActiveGetValueBoolean) ? (8) : (0));
                // read model.recordingTrackActive.getValue() ? View.VISIBLE : View.GONE
                recordingTrackActiveVisible = ((modelRecordingTrackActiveGetValueBoolean) ? (0) : (8));
            }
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
        // 0x6d0d6 is the read union 0x6d8de without the permission (0x8) and recording (0x800)
        // bits, since neither of those values is formatted.
        if ((dirtyFlags & 0x6d0d6L) != 0) {
            if ((dirtyFlags & 0x68004L) != 0) {
                // While the formatter is null, every formatted string stays null and the views
                // later receive null.
                if (formatter != null) {
                    // read formatter.formattedHeading(model.headingInDegrees.getValue())
                    formatterFormattedHeading = formatter.formattedHeading(modelHeadingInDegreesGetValue);
                }
            }
            // Units depend only on the formatter. They refresh on a formatter change or a full
            // rebind, but not on a model change.
            if ((dirtyFlags & 0x60000L) != 0) {
                if (formatter != null) {
                    // read formatter.altitudeUnit
                    formatterAltitudeUnit = formatter.getAltitudeUnit();
                    // read formatter.distanceUnit
                    formatterDistanceUnit = formatter.getDistanceUnit();
                    // read formatter.speedUnit
                    formatterSpeedUnit = formatter.getSpeedUnit();
                }
            }
            if ((dirtyFlags & 0x68010L) != 0) {
                if (formatter != null) {
                    // read formatter.formattedDistance(model.totalDistanceInMeters.getValue(), false)
                    formatterFormattedTotalDistance = formatter.formattedDistance(modelTotalDistanceInMetersGetValue, false);
                }
            }
            if ((dirtyFlags & 0x68040L) != 0) {
                if (formatter != null) {
                    // read formatter.formattedDuration(model.drivingTimeInMillis.getValue())
                    formatterFormattedDrivingTime = formatter.formattedDuration(modelDrivingTimeInMillisGetValue);
                }
            }
            if ((dirtyFlags & 0x68080L) != 0) {
                if (formatter != null) {
                    // read formatter.formattedAltitude(model.altitudeInMeters.getValue(), false)
                    formatterFormattedAltitude = formatter.formattedAltitude(modelAltitudeInMetersGetValue, false);
                }
            }
            if ((dirtyFlags & 0x69000L) != 0) {
                if (formatter != null) {
                    // read formatter.formattedDuration(model.totalTimeInMillis.getValue())
                    formatterFormattedTotalTime = formatter.formattedDuration(modelTotalTimeInMillisGetValue);
                }
            }
            if ((dirtyFlags & 0x68002L) != 0) {
                if (formatter != null) {
                    // read formatter.formattedDistance(model.trip1DistanceInMeters.getValue(), false)
                    formatterFormattedTrip1Distance = formatter.formattedDistance(modelTrip1DistanceInMetersGetValue, false);
                }
            }
            if ((dirtyFlags & 0x6c000L) != 0) {
                if (formatter != null) {
                    // read formatter.formattedSpeed(model.speedInMetersPerSecond.getValue(), false)
                    formatterFormattedSpeed = formatter.formattedSpeed(modelSpeedInMetersPerSecondGetValue, false);
                }
            }
        }

        // Static setup runs only on the full-rebind bit: listeners, titles from string resources
        // and the large value text size. None of these depend on the three variables.
        if ((dirtyFlags & 0x40000L) != 0) {
            this.altitude.setOnClick(mCallback10);
            this.altitude.setTitle(getRoot().getResources().getString(R.string.home_altitude));
            this.altitude.setValueTextSize(getRoot().getResources().getDimension(R.dimen.elementLargeValueSize));
            // The button gets source id 10, so a click reaches onGrantPermissionsClicked.
            this.button.setOnClickListener(mCallback14);
            this.drivingTime.setOnClick(mCallback8);
            this.drivingTime.setTitle(getRoot().getResources().getString(R.string.home_driving_time));
            this.drivingTime.setValueTextSize(getRoot().getResources().getDimension(R.dimen.elementLargeValueSize));
            // The start and stop buttons get ids 8 and 9. Which of them is visible is decided
            // later, in the recording branch.
            this.fabStartRecording.setOnClickListener(mCallback12);
            this.fabStopRecording.setOnClickListener(mCallback13);
            this.heading.setOnClick(mCallback11);
            this.heading.setTitle(getRoot().getResources().getString(R.string.home_heading));
            this.heading.setValueTextSize(getRoot().getResources().getDimension(R.dimen.elementLargeValueSize));
            // The speed container gets source id 1, so a click reaches onSpeedClicked.
            this.speed.setOnClickListener(mCallback5);
            this.total.setOnClick(mCallback7);
            this.total.setTitle(getRoot().getResources().getString(R.string.home_total_distance));
            this.total.setValueTextSize(getRoot().getResources().getDimension(R.dimen.elementLargeValueSize));
            this.totalTime.setOnClick(mCallback9);
            this.totalTime.setTitle(getRoot().getResources().getString(R.string.home_total_time));
            this.totalTime.setValueTextSize(getRoot().getResources().getDimension(R.dimen.elementLargeValueSize));
            this.trip1.setOnClick(mCallback6);
            this.trip1.setTitle(getRoot().getResources().getString(R.string.home_trip1_distance));
            this.trip1.setValueTextSize(getRoot().getResources().getDimension(R.dimen.elementLargeValueSize));
        }
        // The total and trip1 elements share the distance unit, while the speed unit goes into the
        // plain units TextView through TextViewBindingAdapter.
        if ((dirtyFlags & 0x60000L) != 0) {
            this.altitude.setUnits(formatterAltitudeUnit);
            this.total.setUnits(formatterDistanceUnit);
            this.trip1.setUnits(formatterDistanceUnit);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.units, formatterSpeedUnit);
        }
        if ((dirtyFlags & 0x68080L) != 0) {
            this.altitude.setValue(formatterFormattedAltitude);
        }
        if ((dirtyFlags & 0x68040L) != 0) {
            this.drivingTime.setValue(formatterFormattedDrivingTime);
        }
        // The enabled state follows permission and the visibility follows recording, so the start
        // button can be visible yet disabled.
        if ((dirtyFlags & 0x48008L) != 0) {
            this.fabStartRecording.setEnabled(modelLocationPermissionsGrantedGetValueBoolean);
            this.mboundView6.setVisibility(locationPermissionsVisible);
        }
        // Example: recordingTrackActive becomes true. onFieldChange(11) sets 0x800. In the next
        // pass, 0x800 meets 0x6d8de and 0x48800 but not 0x6d0d6. Only this block writes: the start
        // button gets 8 (GONE) and the stop button 0 (VISIBLE).
        if ((dirtyFlags & 0x48800L) != 0) {
            this.fabStartRecording.setVisibility(startRecordingVisible);
            this.fabStopRecording.setVisibility(recordingTrackActiveVisible);
        }
        if ((dirtyFlags & 0x68004L) != 0) {
            this.heading.setValue(formatterFormattedHeading);
        }
        if ((dirtyFlags & 0x68010L) != 0) {
            this.total.setValue(formatterFormattedTotalDistance);
        }
        if ((dirtyFlags & 0x69000L) != 0) {
            this.totalTime.setValue(formatterFormattedTotalTime);
        }
        if ((dirtyFlags & 0x68002L) != 0) {
            this.trip1.setValue(formatterFormattedTrip1Distance);
        }
        if ((dirtyFlags & 0x6c000L) != 0) {
            // Only the speed value TextView is written here. The other values go through their
            // element bindings' setValue.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.value, formatterFormattedSpeed);
        }
        // The includes run last, after the setters above have stored their title, units, value and
        // listener. Those values therefore reach the element views in this same pass.
        executeBindingsOn(altitude);
        executeBindingsOn(drivingTime);
        executeBindingsOn(heading);
        executeBindingsOn(total);
        executeBindingsOn(totalTime);
        executeBindingsOn(trip1);
    }

    /**
     * Every listener made in the constructor calls this method with its source id. Ids 1 to 7 go
     * to the speed view and the six elements, 8 and 9 to the recording buttons, and 10 to the
     * permissions button. An id outside 1 to 10 does nothing. The clicked view argument is not
     * used.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        switch (sourceId) {
            // Id 1 comes from mCallback5 on the speed view.
            case 1: {
                // localize variables for thread safety
                de.velneto.triptracker.ui.main.home.HomeFragment fragment = mFragment;
                boolean fragmentJavaLangObjectNull = false;
                fragmentJavaLangObjectNull = (fragment) != (null);
                // While no fragment is set, the click is dropped without effect.
                if (fragmentJavaLangObjectNull) {


                    fragment.onSpeedClicked();
                }
                break;
            }
            // Id 2 comes from mCallback6 on the trip1 element.
            case 2: {
                // localize variables for thread safety
                de.velneto.triptracker.ui.main.home.HomeFragment fragment = mFragment;
                boolean fragmentJavaLangObjectNull = false;
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    fragment.onTrip1Clicked();
                }
                break;
            }
            // Id 3 comes from mCallback7 on the total element.
            case 3: {
                // localize variables for thread safety
                de.velneto.triptracker.ui.main.home.HomeFragment fragment = mFragment;
                boolean fragmentJavaLangObjectNull = false;
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    fragment.onTotalClicked();
                }
                break;
            }
            // Id 4 comes from mCallback8 on the drivingTime element.
            case 4: {
                // localize variables for thread safety
                de.velneto.triptracker.ui.main.home.HomeFragment fragment = mFragment;
                boolean fragmentJavaLangObjectNull = false;
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    fragment.onDrivingTimeClicked();
                }
                break;
            }
            // Id 5 comes from mCallback9 on the totalTime element.
            case 5: {
                // localize variables for thread safety
                de.velneto.triptracker.ui.main.home.HomeFragment fragment = mFragment;
                boolean fragmentJavaLangObjectNull = false;
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    fragment.onTotalTimeClicked();
                }
                break;
            }
            // Id 6 comes from mCallback10 on the altitude element.
            case 6: {
                // localize variables for thread safety
                de.velneto.triptracker.ui.main.home.HomeFragment fragment = mFragment;
                boolean fragmentJavaLangObjectNull = false;
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    fragment.onAltitudeClicked();
                }
                break;
            }
            // Id 7 comes from mCallback11 on the heading element.
            case 7: {
                // localize variables for thread safety
                de.velneto.triptracker.ui.main.home.HomeFragment fragment = mFragment;
                boolean fragmentJavaLangObjectNull = false;
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    fragment.onHeadingClicked();
                }
                break;
            }
            // Id 8 comes from mCallback12 on the start recording button. That button is disabled
            // while permission is missing, per the permission branch.
            case 8: {
                // localize variables for thread safety
                de.velneto.triptracker.ui.main.home.HomeFragment fragment = mFragment;
                boolean fragmentJavaLangObjectNull = false;
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    fragment.onStartRecordingClicked();
                }
                break;
            }
            // Id 9 comes from mCallback13 on the stop recording button, which is visible only
            // while recording is active.
            case 9: {
                // localize variables for thread safety
                de.velneto.triptracker.ui.main.home.HomeFragment fragment = mFragment;
                boolean fragmentJavaLangObjectNull = false;
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    fragment.onStopRecordingClicked();
                }
                break;
            }
            // Id 10 comes from mCallback14 on the button.
            case 10: {
                // localize variables for thread safety
                de.velneto.triptracker.ui.main.home.HomeFragment fragment = mFragment;
                boolean fragmentJavaLangObjectNull = false;
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    fragment.onGrantPermissionsClicked();
                }
                break;
            }
        }
    }
}
