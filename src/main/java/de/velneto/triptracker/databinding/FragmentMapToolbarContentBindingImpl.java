/*
 * Binds the map toolbar content, where two included overlays show the current speed and the trip1
 * distance, each read from LiveData on the MapViewModel and formatted by the Formatter. It also
 * sets their units and a click on speed that calls the fragment's onSpeedClicked. Setters and
 * LiveData observers OR bits into mDirtyFlags and request a rebind. executeBindings takes and
 * clears those bits under the lock, recomputes only the values whose masks match, pushes them into
 * the included bindings and then executes those. The constructor's invalidateAll sets the
 * full-rebind bit, so the first pass fills everything.
 */
package de.velneto.triptracker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentMapToolbarContentBindingImpl extends FragmentMapToolbarContentBinding implements de.velneto.triptracker.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three slots: the root layout at index 0, and at indices 1 and 2 the two included
        // overlays, both from the element_value_units_map_overlay layout. The include table
        // attaches them under index 0, the root.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"element_value_units_map_overlay", "element_value_units_map_overlay"},
            new int[] {1, 2},
            new int[] {de.velneto.triptracker.R.layout.element_value_units_map_overlay,
                de.velneto.triptracker.R.layout.element_value_units_map_overlay});
        // No id lookup is needed, since every view is reached through the root or the includes.
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    public FragmentMapToolbarContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentMapToolbarContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observable slots, matching the cases in onFieldChange: 0 is the trip1 distance
        // LiveData, 1 the trip1 binding, 2 the speed binding, 3 the speed LiveData.
        super(bindingComponent, root, 4
            , (de.velneto.triptracker.databinding.ElementValueUnitsMapOverlayBinding) bindings[1]
            , (de.velneto.triptracker.databinding.ElementValueUnitsMapOverlayBinding) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Created once with source id 1. It is attached to the speed overlay on a full rebind and
        // forwards clicks to _internalCallbackOnClick.
        mCallback5 = new de.velneto.triptracker.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the full-rebind flag 0x80 and also invalidates both included bindings,
                // so they redraw in the same pass.
                mDirtyFlags = 0x80L;
        }
        speed.invalidateAll();
        trip1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding also counts as pending here, because
        // executeBindings runs them.
        if (speed.hasPendingBindings()) {
            return true;
        }
        if (trip1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Variable id 10 goes to the model, 5 to the fragment and 4 to the formatter; any other id
        // returns false.
        boolean variableSet = true;
        if (10 == variableId) {
            setModel((de.velneto.triptracker.ui.main.map.MapViewModel) variable);
        }
        else if (5 == variableId) {
            setFragment((de.velneto.triptracker.ui.main.map.MapFragment) variable);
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
    public void setModel(@Nullable de.velneto.triptracker.ui.main.map.MapViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Each setter ORs its own bit (model 0x10, fragment 0x20, formatter 0x40), announces
            // its property id and schedules a rebind. The masks in executeBindings decide which
            // views that bit refreshes.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setFragment(@Nullable de.velneto.triptracker.ui.main.map.MapFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setFormatter(@Nullable de.velneto.triptracker.util.Formatter Formatter) {
        this.mFormatter = Formatter;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passing the owner on lets the included bindings observe their own LiveData under the
        // same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        speed.setLifecycleOwner(lifecycleOwner);
        trip1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by observable slot. An unknown slot returns false, so no rebind is scheduled.
        switch (localFieldId) {
            case 0 :
                return onChangeModelTrip1DistanceInMeters((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeTrip1((de.velneto.triptracker.databinding.ElementValueUnitsMapOverlayBinding) object, fieldId);
            case 2 :
                return onChangeSpeed((de.velneto.triptracker.databinding.ElementValueUnitsMapOverlayBinding) object, fieldId);
            case 3 :
                return onChangeModelSpeedInMetersPerSecond((androidx.lifecycle.MutableLiveData<java.lang.Float>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelTrip1DistanceInMeters(androidx.lifecycle.MutableLiveData<java.lang.Integer> ModelTrip1DistanceInMeters, int fieldId) {
        // Only field id 0 counts: it sets the flag and returns true so the base class schedules a
        // rebind. Any other field id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTrip1(de.velneto.triptracker.databinding.ElementValueUnitsMapOverlayBinding Trip1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // No mask in executeBindings tests 0x2 or 0x4. These bits only keep the
                    // binding reported as pending until the next pass clears them.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSpeed(de.velneto.triptracker.databinding.ElementValueUnitsMapOverlayBinding Speed, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelSpeedInMetersPerSecond(androidx.lifecycle.MutableLiveData<java.lang.Float> ModelSpeedInMetersPerSecond, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear happen together under the lock, so a change that arrives mid-pass
            // sets a bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // model != null ? model.getTrip1DistanceInMeters() : null
        androidx.lifecycle.MutableLiveData<java.lang.Integer> modelTrip1DistanceInMeters = null;
        de.velneto.triptracker.ui.main.map.MapFragment fragment = mFragment;
        // model != null ? model.getSpeedInMetersPerSecond() : null
        androidx.lifecycle.MutableLiveData<java.lang.Float> modelSpeedInMetersPerSecond = null;
        // formatter != null ? formatter.getSpeedUnit() : null
        java.lang.String formatterGetSpeedUnit = null;
        // formatter != null ? formatter.getDistanceUnit() : null
        java.lang.String formatterGetDistanceUnit = null;
        de.velneto.triptracker.util.Formatter formatter = mFormatter;
        de.velneto.triptracker.ui.main.map.MapViewModel model = mModel;
        // model.getTrip1DistanceInMeters().getValue()
        java.lang.Integer modelTrip1DistanceInMetersGetValue = null;
        // formatter.formattedDistance(model.getTrip1DistanceInMeters().getValue(), false)
        java.lang.String formatterFormattedDistance = null;
        // model.getSpeedInMetersPerSecond().getValue()
        java.lang.Float modelSpeedInMetersPerSecondGetValue = null;
        // formatter.formattedSpeed(model.getSpeedInMetersPerSecond().getValue(), false)
        java.lang.String formatterFormattedSpeed = null;

        // 0xd9 covers every bit that alters a computed value: full rebind 0x80, formatter 0x40,
        // model 0x10, speed LiveData 0x8 and distance LiveData 0x1. The fragment bit 0x20 is
        // absent because the click callback reads mFragment itself.
        if ((dirtyFlags & 0xd9L) != 0) {


            // Distance is recomputed for 0xd1, meaning a full rebind, a formatter or model change,
            // or the distance LiveData. A change to the speed LiveData alone (0x8) skips this
            // block.
            if ((dirtyFlags & 0xd1L) != 0) {
                    if (model != null) {
                        // read model.getTrip1DistanceInMeters()
                        modelTrip1DistanceInMeters = model.getTrip1DistanceInMeters();
                    }
                // Re-registers slot 0 on the current LiveData, or drops the observer when the
                // model is null. Replacing the model therefore switches which LiveData triggers
                // onChangeModelTrip1DistanceInMeters.
                updateLiveDataRegistration(0, modelTrip1DistanceInMeters);


                if (modelTrip1DistanceInMeters != null) {
                    // read model.getTrip1DistanceInMeters().getValue()
                    modelTrip1DistanceInMetersGetValue = modelTrip1DistanceInMeters.getValue();
                }


                if (formatter != null) {
                    // Called even when the LiveData value is null. With no formatter the string
                    // stays null, and trip1 receives null.
                    formatterFormattedDistance = formatter.formattedDistance(modelTrip1DistanceInMetersGetValue, false);
                }
            }
            // For example, when the speed LiveData changes, onFieldChange sets 0x8. Since 0x8 &
            // 0xd8 is nonzero but 0x8 & 0xd1 is zero, only this block runs and only speed.setValue
            // is called below.
            if ((dirtyFlags & 0xd8L) != 0) {

                    if (model != null) {
                        // read model.getSpeedInMetersPerSecond()
                        modelSpeedInMetersPerSecond = model.getSpeedInMetersPerSecond();
                    }
                // Same re-registration as slot 0, here for the speed LiveData in slot 3.
                updateLiveDataRegistration(3, modelSpeedInMetersPerSecond);


                if (modelSpeedInMetersPerSecond != null) {
                    // read model.getSpeedInMetersPerSecond().getValue()
                    modelSpeedInMetersPerSecondGetValue = modelSpeedInMetersPerSecond.getValue();
                }


                if (formatter != null) {
                    formatterFormattedSpeed = formatter.formattedSpeed(modelSpeedInMetersPerSecondGetValue, false);
                }
            }

            // Units depend only on the formatter, so they refresh only on a full rebind or a
            // formatter change.
            if ((dirtyFlags & 0xc0L) != 0) {

                    if (formatter != null) {
                        // read formatter.getSpeedUnit()
                        formatterGetSpeedUnit = formatter.getSpeedUnit();
                        // read formatter.getDistanceUnit()
                        formatterGetDistanceUnit = formatter.getDistanceUnit();
                    }
            }

        }
        // Applied only on a full rebind: the speed click listener, and the large value text size
        // from resources on both overlays.
        if ((dirtyFlags & 0x80L) != 0) {

            this.speed.setOnClick(mCallback5);
            this.speed.setValueTextSize(this.getRoot().getResources().getDimension(de.velneto.triptracker.R.dimen.elementLargeValueSize));
            this.trip1.setValueTextSize(this.getRoot().getResources().getDimension(de.velneto.triptracker.R.dimen.elementLargeValueSize));
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            this.speed.setUnits(formatterGetSpeedUnit);
            this.trip1.setUnits(formatterGetDistanceUnit);
        }
        if ((dirtyFlags & 0xd8L) != 0) {

            this.speed.setValue(formatterFormattedSpeed);
        }
        if ((dirtyFlags & 0xd1L) != 0) {

            this.trip1.setValue(formatterFormattedDistance);
        }
        // The included bindings execute last, after their variables were set above, so they render
        // the new values in this pass.
        executeBindingsOn(speed);
        executeBindingsOn(trip1);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        boolean fragmentJavaLangObjectNull = false;
        de.velneto.triptracker.ui.main.map.MapFragment fragment = mFragment;

        // The fragment is read at click time, and a null fragment makes the click do nothing.
        fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {
            fragment.onSpeedClicked();
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces that with 0x80.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.trip1DistanceInMeters
        flag 1 (0x2L): trip1
        flag 2 (0x4L): speed
        flag 3 (0x8L): model.speedInMetersPerSecond
        flag 4 (0x10L): model
        flag 5 (0x20L): fragment
        flag 6 (0x40L): formatter
        flag 7 (0x80L): full rebind
    flag mapping end*/
}
