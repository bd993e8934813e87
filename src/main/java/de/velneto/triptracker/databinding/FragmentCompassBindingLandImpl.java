/*
 * Keeps a compass layout in step with a CompassViewModel, a CompassFragment and a Formatter,
 * through the same FragmentCompassBinding base and the same five view slots as
 * FragmentCompassBindingImpl. Variable setters and LiveData callbacks mark bits in mDirtyFlags and
 * request a rebind. executeBindings snapshots and clears the bits, reads only the affected model
 * values while moving LiveData observers to the current objects, and writes heading, magnetic mode
 * and formatted latitude and longitude into the views. The switch feeds its state back into
 * model.useMagneticCompass, and clicks on either coordinate element reach the fragment's
 * onCoordinateClicked.
 */
package de.velneto.triptracker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * As a callback Listener, this class receives every click from the OnClickListener objects it
 * builds, identified by the source id each was given.
 */
public class FragmentCompassBindingLandImpl extends FragmentCompassBinding   implements de.velneto.triptracker.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized for five mapped views; the setIncludes call on slot 0 registers two
        // element_title_value_units_large layouts that land in slots 3 and 4 and become the
        // latitude and longitude bindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"element_title_value_units_large", "element_title_value_units_large"},
            new int[] {3, 4},
            new int[] {de.velneto.triptracker.R.layout.element_title_value_units_large,
                de.velneto.triptracker.R.layout.element_title_value_units_large});
        sViewsWithIds = null;
    }
    // click callbacks
    @NonNull
    private final android.view.View.OnClickListener mCallback64;
    /**
     * Here mCallback64 gets source id 2 and this one id 1, and a full refresh installs this one on
     * latitude and mCallback64 on longitude.
     */
    @NonNull
    private final android.view.View.OnClickListener mCallback63;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener useMagneticSwitchandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Fires on a change of the switch's checked state after a full refresh has installed this
        // listener. The state is lost if either the model or its useMagneticCompass LiveData is
        // null. Setting the value can notify the observer, which marks 0x1 and schedules a pass
        // that sets the switch to the value it already has.
        @Override
        public void onChange() {
            // writes the switch state back into model.useMagneticCompass
            boolean checked = useMagneticSwitch.isChecked();
            de.velneto.triptracker.ui.main.more.CompassViewModel model = mModel;
            if (model != null) {
                androidx.lifecycle.MutableLiveData<java.lang.Boolean> modelUseMagneticCompass = model.getUseMagneticCompass();
                if (modelUseMagneticCompass != null) {
                    modelUseMagneticCompass.setValue(checked);
                }
            }
        }
    };

    /**
     * Fills a five-entry array from the existing view tree according to sIncludes, then hands it
     * to the private constructor.
     */
    public FragmentCompassBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    /**
     * Slot order: 0 container, 1 compass, 2 useMagneticSwitch, 3 latitude, 4 longitude. Instance
     * field initializers, such as the inverse listener and mDirtyFlags set to all ones, run before
     * this body.
     */
    private FragmentCompassBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5
            , (de.velneto.triptracker.ui.main.more.CompassView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (de.velneto.triptracker.databinding.ElementTitleValueUnitsLargeBinding) bindings[3]
            , (de.velneto.triptracker.databinding.ElementTitleValueUnitsLargeBinding) bindings[4]
            , (android.widget.Switch) bindings[2]
            );
        // These tags served mapBindings for locating the views and are then cleared; setRootTag
        // associates the root view with this binding.
        this.compass.setTag(null);
        this.container.setTag(null);
        this.useMagneticSwitch.setTag(null);
        setRootTag(root);
        // listeners
        mCallback64 = new de.velneto.triptracker.generated.callback.OnClickListener(this, 2);
        mCallback63 = new de.velneto.triptracker.generated.callback.OnClickListener(this, 1);
        // Comes after the callbacks are built so the first full refresh has them to install; it
        // overwrites the all-ones flags with 0x100 and schedules binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed, because each mask in executeBindings (0x1b5, 0x121,
                // 0x124, 0x1b0, 0x100) includes 0x100, so this single bit drives every section.
                mDirtyFlags = 0x100L;
        }
        // Each included binding has its own dirty state and needs its own invalidation.
        latitude.invalidateAll();
        longitude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (latitude.hasPendingBindings()) {
            return true;
        }
        if (longitude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // These ids match the notifyPropertyChanged arguments of the three setters; an
        // unrecognised id yields false, and a mismatched object type throws ClassCastException at
        // the cast.
        if (10 == variableId) {
            setModel((de.velneto.triptracker.ui.main.more.CompassViewModel) variable);
        }
        else if (5 == variableId) {
            setFragment((de.velneto.triptracker.ui.main.more.CompassFragment) variable);
        }
        else if (4 == variableId) {
            setFormatter((de.velneto.triptracker.util.Formatter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable de.velneto.triptracker.ui.main.more.CompassViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Because 0x20 is part of 0x121, 0x124 and 0x1b0, swapping the model re-reads and
            // re-registers all three LiveData.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public void setFragment(@Nullable de.velneto.triptracker.ui.main.more.CompassFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // No executeBindings mask contains 0x40, so this only schedules a pass that updates no
            // view; clicks look up mFragment when they happen.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public void setFormatter(@Nullable de.velneto.triptracker.util.Formatter Formatter) {
        this.mFormatter = Formatter;
        synchronized(this) {
            // With only this bit set, dirtyFlags is 0x80: it passes 0x1b5 and 0x1b0 but not 0x121
            // or 0x124, so just the coordinates are read and reformatted.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarding the owner keeps the included bindings' LiveData observers on the same
        // lifecycle as this one.
        super.setLifecycleOwner(lifecycleOwner);
        latitude.setLifecycleOwner(lifecycleOwner);
        longitude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Cases 0, 2 and 4 correspond to the updateLiveDataRegistration slots used in
        // executeBindings; true lets the base class request a rebind, and any unmatched id returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeModelUseMagneticCompass((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeLatitude((de.velneto.triptracker.databinding.ElementTitleValueUnitsLargeBinding) object, fieldId);
            case 2 :
                return onChangeModelHeadingInDegrees((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeLongitude((de.velneto.triptracker.databinding.ElementTitleValueUnitsLargeBinding) object, fieldId);
            case 4 :
                return onChangeModelLocation((androidx.lifecycle.MutableLiveData<de.velneto.triptracker.service.location.Location>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelUseMagneticCompass(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelUseMagneticCompass, int fieldId) {
        // Only a whole-value change, fieldId 0, sets the bit; other ids return false and request
        // nothing.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x2, like 0x8 for longitude, appears in no executeBindings mask, so the pass it causes
     * only runs the included bindings at the end.
     */
    private boolean onChangeLatitude(de.velneto.triptracker.databinding.ElementTitleValueUnitsLargeBinding Latitude, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeModelHeadingInDegrees(androidx.lifecycle.MutableLiveData<java.lang.Integer> ModelHeadingInDegrees, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeLongitude(de.velneto.triptracker.databinding.ElementTitleValueUnitsLargeBinding Longitude, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeModelLocation(androidx.lifecycle.MutableLiveData<de.velneto.triptracker.service.location.Location> ModelLocation, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and resetting the flags inside the lock lets a change that arrives during the
        // pass set new bits and trigger another pass rather than being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // When a source is null these defaults are applied: a null heading, false magnetic mode,
        // 0.0 coordinates and null texts.
        java.lang.Boolean modelUseMagneticCompassGetValue = null;
        boolean modelUseMagneticCompassValue = false;
        boolean modelHeadingInDegreesCompassUseMagneticModelUseMagneticCompassValueSafeUnbox = false;
        de.velneto.triptracker.ui.main.more.CompassViewModel model = mModel;
        java.lang.Integer modelHeadingInDegreesGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> modelUseMagneticCompass = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> modelHeadingInDegrees = null;
        androidx.lifecycle.MutableLiveData<de.velneto.triptracker.service.location.Location> modelLocation = null;
        de.velneto.triptracker.util.Formatter formatter = mFormatter;
        de.velneto.triptracker.ui.main.more.CompassFragment fragment = mFragment;
        java.lang.String formatterLatitudeSouthNorthModelLocationValueLatitude = null;
        java.lang.String formatterLongitudeWestEastModelLocationValueLongitude = null;
        de.velneto.triptracker.service.location.Location modelLocationValue = null;
        java.lang.String formatterFormattedLatitudeModelLocationValueLatitude = null;
        java.lang.String formatterFormattedLongitudeModelLocationValueLongitude = null;
        double modelLocationValueLatitude = 0;
        double modelLocationValueLongitude = 0;

        // 0x1b5 combines the three inner masks, so a pass with none of those bits reads nothing
        // from the model.
        if ((dirtyFlags & 0x1b5L) != 0) {

            // Bits for full refresh, model or useMagneticCompass. Toggling the switch produces
            // 0x1, so only this read and its matching view update take place.
            if ((dirtyFlags & 0x121L) != 0) {
                if (model != null) {
                    // read model.useMagneticCompass
                    modelUseMagneticCompass = model.getUseMagneticCompass();
                }
                // Re-points observer slot 0 at the current LiveData, or clears it when null, so
                // LiveData from a replaced model no longer triggers passes.
                updateLiveDataRegistration(0, modelUseMagneticCompass);

                if (modelUseMagneticCompass != null) {
                    // read model.useMagneticCompass.getValue()
                    modelUseMagneticCompassGetValue = modelUseMagneticCompass.getValue();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(model.useMagneticCompass.getValue())
                modelUseMagneticCompassValue = androidx.databinding.ViewDataBinding.safeUnbox(modelUseMagneticCompassGetValue);
                // A null Boolean unboxes to false; the compass and the switch both take this one
                // value.
                modelHeadingInDegreesCompassUseMagneticModelUseMagneticCompassValueSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(modelUseMagneticCompassGetValue);
            }
            if ((dirtyFlags & 0x124L) != 0) {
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
            // Bits for full refresh, model, location or formatter; a new formatter needs the
            // coordinates read again before reformatting.
            if ((dirtyFlags & 0x1b0L) != 0) {
                if (model != null) {
                    // read model.location
                    modelLocation = model.getLocation();
                }
                updateLiveDataRegistration(4, modelLocation);

                if (modelLocation != null) {
                    // read model.location.getValue()
                    modelLocationValue = modelLocation.getValue();
                }
                // A missing location leaves both coordinates at 0.0, which are still formatted
                // below if a formatter exists.
                if (modelLocationValue != null) {
                    // read model.location.value.latitude
                    modelLocationValueLatitude = modelLocationValue.getLatitude();
                    // read model.location.value.longitude
                    modelLocationValueLongitude = modelLocationValue.getLongitude();
                }
            }
        }
        if ((dirtyFlags & 0x1b0L) != 0) {

                // With a null formatter none of the four strings is set, so both coordinate
                // elements get null units and values.
                if (formatter != null) {
                    // read formatter.longitudeWestEast(model.location.value.longitude)
                    formatterLongitudeWestEastModelLocationValueLongitude = formatter.longitudeWestEast(modelLocationValueLongitude);
                    // read formatter.formattedLongitude(model.location.value.longitude,false)
                    formatterFormattedLongitudeModelLocationValueLongitude = formatter.formattedLongitude(modelLocationValueLongitude, false);
                    // read formatter.latitudeSouthNorth(model.location.value.latitude)
                    formatterLatitudeSouthNorthModelLocationValueLatitude = formatter.latitudeSouthNorth(modelLocationValueLatitude);
                    // read formatter.formattedLatitude(model.location.value.latitude,false)
                    formatterFormattedLatitudeModelLocationValueLatitude = formatter.formattedLatitude(modelLocationValueLatitude, false);
                }

        }
        if ((dirtyFlags & 0x124L) != 0) {

            this.compass.setCompassHeading(modelHeadingInDegreesGetValue);
        }
        if ((dirtyFlags & 0x121L) != 0) {

            this.compass.setCompassUseMagnetic(modelHeadingInDegreesCompassUseMagneticModelUseMagneticCompassValueSafeUnbox);
            // This adapter setter leaves the switch alone when its state already matches, which
            // stops the inverse-listener echo from looping.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.useMagneticSwitch, modelUseMagneticCompassValue);
        }
        // Full refresh only: attaches the click callbacks, applies the elementLargeValueSize
        // dimension as value text size, and hooks the inverse listener with a null
        // OnCheckedChangeListener.
        if ((dirtyFlags & 0x100L) != 0) {

            this.latitude.setOnClick(mCallback63);
            this.latitude.setValueTextSize(getRoot().getResources().getDimension(de.velneto.triptracker.R.dimen.elementLargeValueSize));
            this.longitude.setOnClick(mCallback64);
            this.longitude.setValueTextSize(getRoot().getResources().getDimension(de.velneto.triptracker.R.dimen.elementLargeValueSize));
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.useMagneticSwitch, (android.widget.CompoundButton.OnCheckedChangeListener)null, useMagneticSwitchandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x1b0L) != 0) {

            this.latitude.setUnits(formatterLatitudeSouthNorthModelLocationValueLatitude);
            this.latitude.setValue(formatterFormattedLatitudeModelLocationValueLatitude);
            this.longitude.setUnits(formatterLongitudeWestEastModelLocationValueLongitude);
            this.longitude.setValue(formatterFormattedLongitudeModelLocationValueLongitude);
        }
        // Running the included bindings after the setters above lets the new units and values
        // reach their views within this pass.
        executeBindingsOn(latitude);
        executeBindingsOn(longitude);
    }
    // Callback Impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Id 1 belongs to the latitude element and 2 to longitude; both lead to the same
        // argument-free onCoordinateClicked call, skipped when no fragment is set.
        switch(sourceId) {
            case 1: {
                // fragment
                de.velneto.triptracker.ui.main.more.CompassFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {



                    fragment.onCoordinateClicked();
                }
                break;
            }
            case 2: {
                // fragment
                de.velneto.triptracker.ui.main.more.CompassFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {



                    fragment.onCoordinateClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.useMagneticCompass
        flag 1 (0x2L): latitude
        flag 2 (0x4L): model.headingInDegrees
        flag 3 (0x8L): longitude
        flag 4 (0x10L): model.location
        flag 5 (0x20L): model
        flag 6 (0x40L): fragment
        flag 7 (0x80L): formatter
        flag 8 (0x100L): null
    flag mapping end*/
}
