/*
 * Binds the sensors screen to a SensorsViewModel and a Formatter, filling three sensor-name labels
 * and ten included title/value/units rows. Setters and LiveData callbacks record what changed as
 * bits in one long dirty mask and ask for a rebind. executeBindings later takes and clears that
 * mask, re-reads only the LiveData whose bits (or the model, formatter or full-invalidate bits)
 * are set, formats each numeric value and pushes the results into the labels and rows. Each
 * LiveData or row slot number n is also its onFieldChange case and its bit 1<<n. Included rows are
 * invalidated, queried and given the lifecycle owner together with this binding, and are flushed
 * at the end of every pass.
 */
package de.velneto.triptracker.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import de.velneto.triptracker.BR;
import de.velneto.triptracker.R;
import de.velneto.triptracker.ui.main.more.SensorsViewModel;
import de.velneto.triptracker.util.Formatter;

/**
 * An implementation of {@link FragmentSensorsBinding} with data binding.
 */
public class FragmentSensorsBindingImpl extends FragmentSensorsBinding {

    /**
     * Describes the layouts included in this one: 14 is the number of binding slots, and the
     * setIncludes call under slot 0 places ten element_title_value_units layouts at slots 4 to 13.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Stays null, so no bound view is found by id; every bound view comes from the slots filled by
     * mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        // Slot 0 is the root container. The three arrays run in parallel, so the n-th layout name,
        // slot index and layout id describe the same include. Adding or removing a row means
        // changing all three arrays, the slot count of 14 and the casts in the private constructor
        // together.
        sIncludes.setIncludes(0,
                new String[]{"element_title_value_units", "element_title_value_units",
                        "element_title_value_units", "element_title_value_units",
                        "element_title_value_units", "element_title_value_units",
                        "element_title_value_units", "element_title_value_units",
                        "element_title_value_units", "element_title_value_units"},
                new int[]{4, 5, 6, 7, 8, 9, 10,
                        11, 12, 13},
                new int[]{R.layout.element_title_value_units, R.layout.element_title_value_units,
                        R.layout.element_title_value_units, R.layout.element_title_value_units,
                        R.layout.element_title_value_units, R.layout.element_title_value_units,
                        R.layout.element_title_value_units, R.layout.element_title_value_units,
                        R.layout.element_title_value_units, R.layout.element_title_value_units});
        sViewsWithIds = null;
    }

    /**
     * Bit mask of pending changes, guarded by synchronizing on this. Bits 0 to 22 match the cases
     * in onFieldChange, 0x800000 marks a new model, 0x1000000 a new formatter and 0x2000000 a full
     * invalidate. The constructor replaces the starting value -1 through invalidateAll.
     */
    private long mDirtyFlags = -1L;

    /**
     * Entry point for an inflated root view. mapBindings walks the view tree and returns an array
     * of 14 slots, which the private constructor casts into typed fields.
     */
    public FragmentSensorsBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    /**
     * Slot 0 is cast to the ConstraintLayout, slots 1 to 3 to TextViews and slots 4 to 13 to
     * included row bindings. A layout that does not match these casts fails with
     * ClassCastException during inflation. The 23 passed first is the number of local field slots,
     * matching cases 0 to 22 of onFieldChange.
     */
    private FragmentSensorsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 23
                , (android.widget.TextView) bindings[1]
                , (de.velneto.triptracker.databinding.ElementTitleValueUnitsBinding) bindings[4]
                , (de.velneto.triptracker.databinding.ElementTitleValueUnitsBinding) bindings[5]
                , (de.velneto.triptracker.databinding.ElementTitleValueUnitsBinding) bindings[6]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.TextView) bindings[2]
                , (de.velneto.triptracker.databinding.ElementTitleValueUnitsBinding) bindings[7]
                , (de.velneto.triptracker.databinding.ElementTitleValueUnitsBinding) bindings[8]
                , (de.velneto.triptracker.databinding.ElementTitleValueUnitsBinding) bindings[9]
                , (android.widget.TextView) bindings[3]
                , (de.velneto.triptracker.databinding.ElementTitleValueUnitsBinding) bindings[13]
                , (de.velneto.triptracker.databinding.ElementTitleValueUnitsBinding) bindings[10]
                , (de.velneto.triptracker.databinding.ElementTitleValueUnitsBinding) bindings[11]
                , (de.velneto.triptracker.databinding.ElementTitleValueUnitsBinding) bindings[12]
        );
        // Clears the tags mapBindings used to locate these views, now that the references are held
        // in fields.
        this.accelerationLabel.setTag(null);
        this.container.setTag(null);
        this.gyroscopeLabel.setTag(null);
        this.rotationLabel.setTag(null);
        // Links the root view to this binding so the binding can later be retrieved from the view.
        setRootTag(root);
        // Marks everything dirty and schedules the first pass, so titles and units are written
        // even before any model or formatter arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any pending bits are dropped. Nothing is lost, because
            // 0x2000000 is contained in every mask tested in executeBindings and a full pass
            // redoes all those bits would trigger. For example, pending 0x4 (rotationX changed)
            // becomes 0x2000000, and the rotationX check with mask 0x3800004 still passes.
            mDirtyFlags = 0x2000000L;
        }
        // Each included row is also invalidated so its own title, units and value are rebound in
        // its next pass.
        accelerationX.invalidateAll();
        accelerationY.invalidateAll();
        accelerationZ.invalidateAll();
        gyroscopeX.invalidateAll();
        gyroscopeY.invalidateAll();
        gyroscopeZ.invalidateAll();
        rotationX.invalidateAll();
        rotationY.invalidateAll();
        rotationZ.invalidateAll();
        rotationS.invalidateAll();
        // Schedules executeBindings rather than running it now; several requests before the pass
        // still lead to a single pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The lock covers only the read of this binding's mask, not the checks on the rows
            // that follow.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // If this binding is clean, each included row is asked in turn, and the first one with
        // pending work ends the search with true.
        if (accelerationX.hasPendingBindings()) {
            return true;
        }
        if (accelerationY.hasPendingBindings()) {
            return true;
        }
        if (accelerationZ.hasPendingBindings()) {
            return true;
        }
        if (gyroscopeX.hasPendingBindings()) {
            return true;
        }
        if (gyroscopeY.hasPendingBindings()) {
            return true;
        }
        if (gyroscopeZ.hasPendingBindings()) {
            return true;
        }
        if (rotationX.hasPendingBindings()) {
            return true;
        }
        if (rotationY.hasPendingBindings()) {
            return true;
        }
        if (rotationZ.hasPendingBindings()) {
            return true;
        }
        if (rotationS.hasPendingBindings()) {
            return true;
        }
        // Reached only when this binding and all ten rows are clean.
        return false;
    }

    /**
     * Lets generic code set a layout variable by its BR id: 10 selects the model and 4 the
     * formatter.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (10 == variableId) {
            // A value of the wrong type fails here with ClassCastException, before any pass runs.
            setModel((SensorsViewModel) variable);
        } else if (4 == variableId) {
            setFormatter((Formatter) variable);
        } else {
            // Unknown ids are ignored and reported with false, so the caller can tell that this
            // layout has no such variable.
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Accepts null. With no model, every LiveData reference stays null in the next pass, the old
     * registrations are dropped, and all labels and values are set to null.
     */
    @Override
    public void setModel(@Nullable SensorsViewModel Model) {
        // The field is stored before the bit is set under the lock, so a pass that picks up
        // 0x800000 reads this model.
        this.mModel = Model;
        synchronized (this) {
            // 0x800000 is part of every read mask, so a new model causes all thirteen LiveData to
            // be fetched and re-registered on the next pass.
            mDirtyFlags |= 0x800000L;
        }
        // Notifies observers of this binding that the variable with id 10 changed.
        notifyPropertyChanged(10);
        // The views are not updated here; they change only when the scheduled pass runs.
        super.requestRebind();
    }

    @Override
    public void setFormatter(@Nullable Formatter Formatter) {
        this.mFormatter = Formatter;
        synchronized (this) {
            // 0x1000000 appears only in the masks of the ten numeric values, not in those of the
            // three name labels. For example, with the mask at 0x1000000 alone, rotationZ passes
            // its mask 0x3800002 and is re-read and re-formatted, while the acceleration label
            // mask 0x2800040 fails and its text is left as is.
            mDirtyFlags |= 0x1000000L;
        }
        // Same notification as for the model, under id 4.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The base call ties this binding's LiveData observation to the owner.
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to each included row, so their observed data follows the same
        // lifecycle as this screen.
        accelerationX.setLifecycleOwner(lifecycleOwner);
        accelerationY.setLifecycleOwner(lifecycleOwner);
        accelerationZ.setLifecycleOwner(lifecycleOwner);
        gyroscopeX.setLifecycleOwner(lifecycleOwner);
        gyroscopeY.setLifecycleOwner(lifecycleOwner);
        gyroscopeZ.setLifecycleOwner(lifecycleOwner);
        rotationX.setLifecycleOwner(lifecycleOwner);
        rotationY.setLifecycleOwner(lifecycleOwner);
        rotationZ.setLifecycleOwner(lifecycleOwner);
        rotationS.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Called when a registered observable reports a change; localFieldId is the slot given at
     * registration, and each case casts the object to the type kept in that slot. A true result
     * makes the base class request a rebind, while false ignores the change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // Slots 0, 3, 5, 7, 9, 10, 12, 14, 16 and 20 hold included row bindings; slots 1, 2, 4, 6,
        // 8, 11, 13, 15, 17, 18, 19, 21 and 22 hold the model's LiveData.
        switch (localFieldId) {
            case 0:
                return onChangeGyroscopeY((de.velneto.triptracker.databinding.ElementTitleValueUnitsBinding) object, fieldId);
            // Slot 1 matches updateLiveDataRegistration(1, modelRotationZ) in executeBindings; the
            // slot numbers used there and the case numbers here must stay in step.
            case 1:
                return onChangeModelRotationZ((androidx.lifecycle.MutableLiveData<java.lang.Float>) object, fieldId);
            case 2:
                return onChangeModelRotationX((androidx.lifecycle.MutableLiveData<java.lang.Float>) object, fieldId);
            case 3:
                return onChangeRotationY((de.velneto.triptracker.databinding.ElementTitleValueUnitsBinding) object, fieldId);
            case 4:
                return onChangeModelAccelerationY((androidx.lifecycle.MutableLiveData<java.lang.Float>) object, fieldId);
            case 5:
                return onChangeAccelerationZ((de.velneto.triptracker.databinding.ElementTitleValueUnitsBinding) object, fieldId);
            case 6:
                return onChangeModelAccelerationSensorName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7:
                return onChangeRotationX((de.velneto.triptracker.databinding.ElementTitleValueUnitsBinding) object, fieldId);
            case 8:
                return onChangeModelGyroscopeY((androidx.lifecycle.MutableLiveData<java.lang.Float>) object, fieldId);
            case 9:
                return onChangeGyroscopeX((de.velneto.triptracker.databinding.ElementTitleValueUnitsBinding) object, fieldId);
            case 10:
                return onChangeAccelerationY((de.velneto.triptracker.databinding.ElementTitleValueUnitsBinding) object, fieldId);
            case 11:
                return onChangeModelRotationY((androidx.lifecycle.MutableLiveData<java.lang.Float>) object, fieldId);
            case 12:
                return onChangeRotationS((de.velneto.triptracker.databinding.ElementTitleValueUnitsBinding) object, fieldId);
            case 13:
                return onChangeModelAccelerationX((androidx.lifecycle.MutableLiveData<java.lang.Float>) object, fieldId);
            case 14:
                return onChangeGyroscopeZ((de.velneto.triptracker.databinding.ElementTitleValueUnitsBinding) object, fieldId);
            case 15:
                return onChangeModelGyroscopeSensorName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 16:
                return onChangeAccelerationX((de.velneto.triptracker.databinding.ElementTitleValueUnitsBinding) object, fieldId);
            case 17:
                return onChangeModelRotationSensorName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 18:
                return onChangeModelAccelerationZ((androidx.lifecycle.MutableLiveData<java.lang.Float>) object, fieldId);
            case 19:
                return onChangeModelRotationScalar((androidx.lifecycle.MutableLiveData<java.lang.Float>) object, fieldId);
            case 20:
                return onChangeRotationZ((de.velneto.triptracker.databinding.ElementTitleValueUnitsBinding) object, fieldId);
            case 21:
                return onChangeModelGyroscopeX((androidx.lifecycle.MutableLiveData<java.lang.Float>) object, fieldId);
            case 22:
                return onChangeModelGyroscopeZ((androidx.lifecycle.MutableLiveData<java.lang.Float>) object, fieldId);
        }
        // Slots with no case leave the dirty mask untouched and cause no rebind.
        return false;
    }

    /**
     * Records a change of the included gyroscopeY row as bit 0x1.
     */
    private boolean onChangeGyroscopeY(de.velneto.triptracker.databinding.ElementTitleValueUnitsBinding ElementTitleValueUnits, int fieldId) {
        // BR._all is the id for a change of the whole object, which is how LiveData changes
        // arrive. A change reported under any single property id returns false and is not acted
        // on.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2 is in the rotationZ mask 0x3800002, so the next pass re-reads, re-formats and sets
     * that value on the rotationZ row.
     */
    private boolean onChangeModelRotationZ(androidx.lifecycle.MutableLiveData<java.lang.Float> ModelRotationZ, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4 drives the rotationX read, format and setValue steps through mask 0x3800004.
     */
    private boolean onChangeModelRotationX(androidx.lifecycle.MutableLiveData<java.lang.Float> ModelRotationX, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x8 marks the included rotationY row.
     */
    private boolean onChangeRotationY(de.velneto.triptracker.databinding.ElementTitleValueUnitsBinding ElementTitleValueUnits, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x10 selects the accelerationY steps through mask 0x3800010.
     */
    private boolean onChangeModelAccelerationY(androidx.lifecycle.MutableLiveData<java.lang.Float> ModelAccelerationY, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x20 marks the included accelerationZ row.
     */
    private boolean onChangeAccelerationZ(de.velneto.triptracker.databinding.ElementTitleValueUnitsBinding ElementTitleValueUnits, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x40 selects only the acceleration label, through mask 0x2800040; no formatting is
     * involved, since that mask lacks the formatter bit.
     */
    private boolean onChangeModelAccelerationSensorName(androidx.lifecycle.MutableLiveData<java.lang.String> ModelAccelerationSensorName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x80 marks the included rotationX row.
     */
    private boolean onChangeRotationX(de.velneto.triptracker.databinding.ElementTitleValueUnitsBinding ElementTitleValueUnits, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x100 selects the gyroscopeY steps through mask 0x3800100.
     */
    private boolean onChangeModelGyroscopeY(androidx.lifecycle.MutableLiveData<java.lang.Float> ModelGyroscopeY, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x200 marks the included gyroscopeX row.
     */
    private boolean onChangeGyroscopeX(de.velneto.triptracker.databinding.ElementTitleValueUnitsBinding ElementTitleValueUnits, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x400 marks the included accelerationY row.
     */
    private boolean onChangeAccelerationY(de.velneto.triptracker.databinding.ElementTitleValueUnitsBinding ElementTitleValueUnits, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x800 selects the rotationY steps through mask 0x3800800.
     */
    private boolean onChangeModelRotationY(androidx.lifecycle.MutableLiveData<java.lang.Float> ModelRotationY, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x1000 marks the included rotationS row.
     */
    private boolean onChangeRotationS(de.velneto.triptracker.databinding.ElementTitleValueUnitsBinding ElementTitleValueUnits, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2000 selects the accelerationX steps through mask 0x3802000.
     */
    private boolean onChangeModelAccelerationX(androidx.lifecycle.MutableLiveData<java.lang.Float> ModelAccelerationX, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4000 marks the included gyroscopeZ row.
     */
    private boolean onChangeGyroscopeZ(de.velneto.triptracker.databinding.ElementTitleValueUnitsBinding ElementTitleValueUnits, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x8000 selects the gyroscope label through mask 0x2808000.
     */
    private boolean onChangeModelGyroscopeSensorName(androidx.lifecycle.MutableLiveData<java.lang.String> ModelGyroscopeSensorName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x10000 marks the included accelerationX row.
     */
    private boolean onChangeAccelerationX(de.velneto.triptracker.databinding.ElementTitleValueUnitsBinding ElementTitleValueUnits, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x20000 selects the rotation label through mask 0x2820000.
     */
    private boolean onChangeModelRotationSensorName(androidx.lifecycle.MutableLiveData<java.lang.String> ModelRotationSensorName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x40000 selects the accelerationZ steps through mask 0x3840000.
     */
    private boolean onChangeModelAccelerationZ(androidx.lifecycle.MutableLiveData<java.lang.Float> ModelAccelerationZ, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x80000 selects the rotationScalar steps through mask 0x3880000; that value ends up in
     * the rotationS row.
     */
    private boolean onChangeModelRotationScalar(androidx.lifecycle.MutableLiveData<java.lang.Float> ModelRotationScalar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x100000 marks the included rotationZ row.
     */
    private boolean onChangeRotationZ(de.velneto.triptracker.databinding.ElementTitleValueUnitsBinding ElementTitleValueUnits, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x200000 selects the gyroscopeX steps through mask 0x3a00000.
     */
    private boolean onChangeModelGyroscopeX(androidx.lifecycle.MutableLiveData<java.lang.Float> ModelGyroscopeX, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x400000 selects the gyroscopeZ steps through mask 0x3c00000.
     */
    private boolean onChangeModelGyroscopeZ(androidx.lifecycle.MutableLiveData<java.lang.Float> ModelGyroscopeZ, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs one pass: takes and clears the dirty mask, fetches and observes the LiveData that need
     * it, formats the numbers, writes labels and rows, then flushes the rows. Each step is guarded
     * by a mask made of its own LiveData bit plus the model and full-invalidate bits, and the
     * formatter bit for numeric values, so a pass touches only what changed.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The mask is copied and cleared under the lock, so a change arriving while this pass
            // runs sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Variables are read once into locals so the whole pass works with one model and one
        // formatter even if a setter runs meanwhile.
        SensorsViewModel model = mModel;
        Formatter formatter = mFormatter;
        // Locals start at null. A value whose read step is skipped stays null but is also never
        // written, because its write uses the same mask as its read.
        androidx.lifecycle.MutableLiveData<java.lang.Float> modelRotationZ = null;
        java.lang.Float modelRotationZGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Float> modelRotationX = null;
        java.lang.Float modelRotationXGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Float> modelRotationY = null;
        java.lang.Float modelRotationYGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Float> modelRotationScalar = null;
        java.lang.Float modelRotationScalarGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Float> modelAccelerationX = null;
        java.lang.Float modelAccelerationXGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Float> modelAccelerationY = null;
        java.lang.Float modelAccelerationYGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Float> modelAccelerationZ = null;
        java.lang.Float modelAccelerationZGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Float> modelGyroscopeX = null;
        java.lang.Float modelGyroscopeXGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Float> modelGyroscopeY = null;
        java.lang.Float modelGyroscopeYGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Float> modelGyroscopeZ = null;
        java.lang.Float modelGyroscopeZGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> modelAccelerationSensorName = null;
        java.lang.String modelAccelerationSensorNameGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> modelGyroscopeSensorName = null;
        java.lang.String modelGyroscopeSensorNameGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> modelRotationSensorName = null;
        java.lang.String modelRotationSensorNameGetValue = null;
        // Formatted strings, one per numeric row; all ten come from formattedAcceleration.
        java.lang.String modelAccelerationXFormatterFormattedAccelerationModelAccelerationXGetValue = null;
        java.lang.String modelAccelerationYFormatterFormattedAccelerationModelAccelerationYGetValue = null;
        java.lang.String modelAccelerationZFormatterFormattedAccelerationModelAccelerationZGetValue = null;
        java.lang.String modelGyroscopeXFormatterFormattedAccelerationModelGyroscopeXGetValue = null;
        java.lang.String modelGyroscopeYFormatterFormattedAccelerationModelGyroscopeYGetValue = null;
        java.lang.String modelGyroscopeZFormatterFormattedAccelerationModelGyroscopeZGetValue = null;
        java.lang.String modelRotationXFormatterFormattedAccelerationModelRotationXGetValue = null;
        java.lang.String modelRotationYFormatterFormattedAccelerationModelRotationYGetValue = null;
        java.lang.String modelRotationZFormatterFormattedAccelerationModelRotationZGetValue = null;
        java.lang.String modelRotationScalarFormatterFormattedAccelerationModelRotationScalarGetValue = null;

        // Union of all LiveData bits with the model, formatter and invalidate bits; when only row
        // bits are set, no LiveData is read.
        if ((dirtyFlags & 0x3eea956L) != 0) {

            // rotationZ is needed when its LiveData changed (0x2) or the model, formatter or
            // full-invalidate bit is set.
            if (((dirtyFlags & 0x3800002L) != 0)) {

                // A null model leaves the LiveData reference null.
                if (model != null) {
                    // read model.rotationZ
                    modelRotationZ = model.getRotationZ();
                }
                // Observes the current LiveData under slot 1, replacing whatever was registered
                // there. Passing null removes the old observer, so a LiveData from a previous
                // model stops causing passes.
                updateLiveDataRegistration(1, modelRotationZ);

                // getValue is null until a value has been set; that null is handed on to the
                // formatter unchanged.
                if (modelRotationZ != null) {
                    // read model.rotationZ.getValue()
                    modelRotationZGetValue = modelRotationZ.getValue();
                }
            }
            if (((dirtyFlags & 0x3800004L) != 0)) {

                if (model != null) {
                    // read model.rotationX
                    modelRotationX = model.getRotationX();
                }
                // Slot 2, matching case 2 and bit 0x4.
                updateLiveDataRegistration(2, modelRotationX);

                if (modelRotationX != null) {
                    // read model.rotationX.getValue()
                    modelRotationXGetValue = modelRotationX.getValue();
                }
            }
            // Sensor-name reads leave out the formatter bit: 0x2800040 covers only the full
            // invalidate, the model and the name LiveData, so a new formatter does not refetch
            // this name.
            if (((dirtyFlags & 0x2800040L) != 0)) {

                if (model != null) {
                    // read model.accelerationSensorName
                    modelAccelerationSensorName = model.getAccelerationSensorName();
                }
                // Slot 6, matching case 6 and bit 0x40.
                updateLiveDataRegistration(6, modelAccelerationSensorName);

                if (modelAccelerationSensorName != null) {
                    // read model.accelerationSensorName.getValue()
                    modelAccelerationSensorNameGetValue = modelAccelerationSensorName.getValue();
                }
            }
            // rotationScalar is registered under slot 19; its formatted value goes to the
            // rotationS row.
            if (((dirtyFlags & 0x3880000L) != 0)) {

                if (model != null) {
                    // read model.rotationScalar
                    modelRotationScalar = model.getRotationScalar();
                }
                updateLiveDataRegistration(19, modelRotationScalar);

                if (modelRotationScalar != null) {
                    // read model.rotationScalar.getValue()
                    modelRotationScalarGetValue = modelRotationScalar.getValue();
                }
            }
            // The gyroscope name follows the same rule as the acceleration name, with mask
            // 0x2808000.
            if (((dirtyFlags & 0x2808000L) != 0)) {

                if (model != null) {
                    // read model.gyroscopeSensorName
                    modelGyroscopeSensorName = model.getGyroscopeSensorName();
                }
                // Slot 15, matching case 15 and bit 0x8000.
                updateLiveDataRegistration(15, modelGyroscopeSensorName);

                if (modelGyroscopeSensorName != null) {
                    // read model.gyroscopeSensorName.getValue()
                    modelGyroscopeSensorNameGetValue = modelGyroscopeSensorName.getValue();
                }
            }
            if (((dirtyFlags & 0x3802000L) != 0)) {

                if (model != null) {
                    // read model.accelerationX
                    modelAccelerationX = model.getAccelerationX();
                }
                // Slot 13, matching case 13 and bit 0x2000.
                updateLiveDataRegistration(13, modelAccelerationX);

                if (modelAccelerationX != null) {
                    // read model.accelerationX.getValue()
                    modelAccelerationXGetValue = modelAccelerationX.getValue();
                }
            }
            if (((dirtyFlags & 0x3800010L) != 0)) {

                if (model != null) {
                    // read model.accelerationY
                    modelAccelerationY = model.getAccelerationY();
                }
                // Slot 4, matching case 4 and bit 0x10.
                updateLiveDataRegistration(4, modelAccelerationY);

                if (modelAccelerationY != null) {
                    // read model.accelerationY.getValue()
                    modelAccelerationYGetValue = modelAccelerationY.getValue();
                }
            }
            if (((dirtyFlags & 0x3800100L) != 0)) {

                if (model != null) {
                    // read model.gyroscopeY
                    modelGyroscopeY = model.getGyroscopeY();
                }
                // Slot 8, matching case 8 and bit 0x100.
                updateLiveDataRegistration(8, modelGyroscopeY);

                if (modelGyroscopeY != null) {
                    // read model.gyroscopeY.getValue()
                    modelGyroscopeYGetValue = modelGyroscopeY.getValue();
                }
            }
            if (((dirtyFlags & 0x3800800L) != 0)) {

                if (model != null) {
                    // read model.rotationY
                    modelRotationY = model.getRotationY();
                }
                // Slot 11, matching case 11 and bit 0x800.
                updateLiveDataRegistration(11, modelRotationY);

                if (modelRotationY != null) {
                    // read model.rotationY.getValue()
                    modelRotationYGetValue = modelRotationY.getValue();
                }
            }
            if (((dirtyFlags & 0x3a00000L) != 0)) {

                if (model != null) {
                    // read model.gyroscopeX
                    modelGyroscopeX = model.getGyroscopeX();
                }
                // Slot 21, matching case 21 and bit 0x200000.
                updateLiveDataRegistration(21, modelGyroscopeX);

                if (modelGyroscopeX != null) {
                    // read model.gyroscopeX.getValue()
                    modelGyroscopeXGetValue = modelGyroscopeX.getValue();
                }
            }
            if (((dirtyFlags & 0x3c00000L) != 0)) {

                if (model != null) {
                    // read model.gyroscopeZ
                    modelGyroscopeZ = model.getGyroscopeZ();
                }
                // Slot 22, matching case 22 and bit 0x400000.
                updateLiveDataRegistration(22, modelGyroscopeZ);

                if (modelGyroscopeZ != null) {
                    // read model.gyroscopeZ.getValue()
                    modelGyroscopeZGetValue = modelGyroscopeZ.getValue();
                }
            }
            if (((dirtyFlags & 0x3840000L) != 0)) {

                if (model != null) {
                    // read model.accelerationZ
                    modelAccelerationZ = model.getAccelerationZ();
                }
                // Slot 18, matching case 18 and bit 0x40000.
                updateLiveDataRegistration(18, modelAccelerationZ);

                if (modelAccelerationZ != null) {
                    // read model.accelerationZ.getValue()
                    modelAccelerationZGetValue = modelAccelerationZ.getValue();
                }
            }
            // The rotation name uses mask 0x2820000, again without the formatter bit.
            if (((dirtyFlags & 0x2820000L) != 0)) {

                if (model != null) {
                    // read model.rotationSensorName
                    modelRotationSensorName = model.getRotationSensorName();
                }
                // Slot 17, matching case 17 and bit 0x20000.
                updateLiveDataRegistration(17, modelRotationSensorName);

                if (modelRotationSensorName != null) {
                    // read model.rotationSensorName.getValue()
                    modelRotationSensorNameGetValue = modelRotationSensorName.getValue();
                }
            }
        }
        // Formatting runs for the ten numeric values only; 0x3ec2916 is the read union without the
        // three sensor-name bits 0x40, 0x8000 and 0x20000.
        if ((dirtyFlags & 0x3ec2916L) != 0) {
            // A null formatter leaves the string null, and the row still receives that null from
            // setValue below, since the write step does not check the formatter.
            if (((dirtyFlags & 0x3800100L) != 0) && formatter != null) {
                // read formatter.formattedAcceleration(model.gyroscopeY.getValue())
                modelGyroscopeYFormatterFormattedAccelerationModelGyroscopeYGetValue = formatter.formattedAcceleration(modelGyroscopeYGetValue);
            }
            // Example: with only 0x200000 set (gyroscopeX changed), this is the only formatting
            // check that passes, because no other numeric mask contains that bit.
            if (((dirtyFlags & 0x3a00000L) != 0) && formatter != null) {
                // read formatter.formattedAcceleration(model.gyroscopeX.getValue())
                modelGyroscopeXFormatterFormattedAccelerationModelGyroscopeXGetValue = formatter.formattedAcceleration(modelGyroscopeXGetValue);
            }
            if (((dirtyFlags & 0x3802000L) != 0) && formatter != null) {
                // read formatter.formattedAcceleration(model.accelerationX.getValue())
                modelAccelerationXFormatterFormattedAccelerationModelAccelerationXGetValue = formatter.formattedAcceleration(modelAccelerationXGetValue);
            }
            if (((dirtyFlags & 0x3800004L) != 0) && formatter != null) {
                // read formatter.formattedAcceleration(model.rotationX.getValue())
                modelRotationXFormatterFormattedAccelerationModelRotationXGetValue = formatter.formattedAcceleration(modelRotationXGetValue);
            }
            // The rotationS row shows the formatted rotationScalar.
            if (((dirtyFlags & 0x3880000L) != 0) && formatter != null) {
                // read formatter.formattedAcceleration(model.rotationScalar.getValue())
                modelRotationScalarFormatterFormattedAccelerationModelRotationScalarGetValue = formatter.formattedAcceleration(modelRotationScalarGetValue);
            }
            if (((dirtyFlags & 0x3800800L) != 0) && formatter != null) {
                // read formatter.formattedAcceleration(model.rotationY.getValue())
                modelRotationYFormatterFormattedAccelerationModelRotationYGetValue = formatter.formattedAcceleration(modelRotationYGetValue);
            }
            if (((dirtyFlags & 0x3800010L) != 0) && formatter != null) {
                // read formatter.formattedAcceleration(model.accelerationY.getValue())
                modelAccelerationYFormatterFormattedAccelerationModelAccelerationYGetValue = formatter.formattedAcceleration(modelAccelerationYGetValue);
            }
            if (((dirtyFlags & 0x3c00000L) != 0) && formatter != null) {
                // read formatter.formattedAcceleration(model.gyroscopeZ.getValue())
                modelGyroscopeZFormatterFormattedAccelerationModelGyroscopeZGetValue = formatter.formattedAcceleration(modelGyroscopeZGetValue);
            }
            if (((dirtyFlags & 0x3840000L) != 0) && formatter != null) {
                // read formatter.formattedAcceleration(model.accelerationZ.getValue())
                modelAccelerationZFormatterFormattedAccelerationModelAccelerationZGetValue = formatter.formattedAcceleration(modelAccelerationZGetValue);
            }
            if (((dirtyFlags & 0x3800002L) != 0) && formatter != null) {
                // read formatter.formattedAcceleration(model.rotationZ.getValue())
                modelRotationZFormatterFormattedAccelerationModelRotationZGetValue = formatter.formattedAcceleration(modelRotationZGetValue);
            }
        }
        // TextViewBindingAdapter.setText leaves the TextView alone when the text has not changed,
        // so repeated passes with the same name do not reset it.
        if ((dirtyFlags & 0x2800040L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.accelerationLabel, modelAccelerationSensorNameGetValue);
        }
        // Fixed titles and units are written only on a full invalidate, since no variable or
        // LiveData feeds them.
        if ((dirtyFlags & 0x2000000L) != 0) {
            this.accelerationX.setTitle("x");
            this.accelerationX.setUnits("g");
            this.accelerationY.setTitle("y");
            this.accelerationY.setUnits("g");
            this.accelerationZ.setTitle("z");
            this.accelerationZ.setUnits("g");
            this.gyroscopeX.setTitle("x");
            // The gyroscope rows show degrees per second.
            this.gyroscopeX.setUnits("°/s");
            this.gyroscopeY.setTitle("y");
            this.gyroscopeY.setUnits("°/s");
            this.gyroscopeZ.setTitle("z");
            this.gyroscopeZ.setUnits("°/s");
            // The four rotation rows get titles but no units.
            this.rotationS.setTitle("s");
            this.rotationX.setTitle("x");
            this.rotationY.setTitle("y");
            this.rotationZ.setTitle("z");
        }
        // Each setValue uses the same mask as the read and format steps for that value, so a row
        // is written only when its value was computed in this pass.
        if ((dirtyFlags & 0x3802000L) != 0) {
            this.accelerationX.setValue(modelAccelerationXFormatterFormattedAccelerationModelAccelerationXGetValue);
        }
        if ((dirtyFlags & 0x3800010L) != 0) {
            this.accelerationY.setValue(modelAccelerationYFormatterFormattedAccelerationModelAccelerationYGetValue);
        }
        if ((dirtyFlags & 0x3840000L) != 0) {
            this.accelerationZ.setValue(modelAccelerationZFormatterFormattedAccelerationModelAccelerationZGetValue);
        }
        // The gyroscope label follows the same text rule as the acceleration label.
        if ((dirtyFlags & 0x2808000L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.gyroscopeLabel, modelGyroscopeSensorNameGetValue);
        }
        if ((dirtyFlags & 0x3a00000L) != 0) {
            this.gyroscopeX.setValue(modelGyroscopeXFormatterFormattedAccelerationModelGyroscopeXGetValue);
        }
        if ((dirtyFlags & 0x3800100L) != 0) {
            this.gyroscopeY.setValue(modelGyroscopeYFormatterFormattedAccelerationModelGyroscopeYGetValue);
        }
        if ((dirtyFlags & 0x3c00000L) != 0) {
            this.gyroscopeZ.setValue(modelGyroscopeZFormatterFormattedAccelerationModelGyroscopeZGetValue);
        }
        if ((dirtyFlags & 0x2820000L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rotationLabel, modelRotationSensorNameGetValue);
        }
        // The rotationS row takes the formatted rotationScalar, not a separate rotationS LiveData.
        if ((dirtyFlags & 0x3880000L) != 0) {
            this.rotationS.setValue(modelRotationScalarFormatterFormattedAccelerationModelRotationScalarGetValue);
        }
        if ((dirtyFlags & 0x3800004L) != 0) {
            this.rotationX.setValue(modelRotationXFormatterFormattedAccelerationModelRotationXGetValue);
        }
        if ((dirtyFlags & 0x3800800L) != 0) {
            this.rotationY.setValue(modelRotationYFormatterFormattedAccelerationModelRotationYGetValue);
        }
        if ((dirtyFlags & 0x3800002L) != 0) {
            this.rotationZ.setValue(modelRotationZFormatterFormattedAccelerationModelRotationZGetValue);
        }
        // Runs each included row's pending bindings now, after its title, units and value were
        // set, so the new text reaches its views within this pass.
        executeBindingsOn(accelerationX);
        executeBindingsOn(accelerationY);
        executeBindingsOn(accelerationZ);
        executeBindingsOn(gyroscopeX);
        executeBindingsOn(gyroscopeY);
        executeBindingsOn(gyroscopeZ);
        executeBindingsOn(rotationX);
        executeBindingsOn(rotationY);
        executeBindingsOn(rotationZ);
        executeBindingsOn(rotationS);
    }
}
