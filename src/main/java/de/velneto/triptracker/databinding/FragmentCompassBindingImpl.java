/*
 * Binds the compass layout to three variables, a CompassViewModel, a CompassFragment and a
 * Formatter, and keeps the views in step with the model's LiveData. Setters and LiveData change
 * callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under the lock, reads just the model values whose bits are set and
 * re-registers their observers. It then pushes heading, magnetic mode and formatted coordinates
 * into the CompassView, the Switch and the two included coordinate bindings. Toggling the switch
 * writes back into model.useMagneticCompass, and a click on either coordinate element calls the
 * fragment's onCoordinateClicked.
 */
package de.velneto.triptracker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implementing the callback Listener lets each OnClickListener built in the constructor forward
 * its click, tagged with a source id, to _internalCallbackOnClick.
 */
public class FragmentCompassBindingImpl extends FragmentCompassBinding   implements de.velneto.triptracker.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five slots match the five mapped views; setIncludes on slot 0, the root container,
        // places two copies of element_title_value_units_large into slots 3 and 4, which the
        // constructor casts to the latitude and longitude bindings.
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
    private final android.view.View.OnClickListener mCallback25;
    /**
     * The constructor gives mCallback25 source id 1 and this one id 2, and a full refresh installs
     * them on latitude and longitude respectively.
     */
    @NonNull
    private final android.view.View.OnClickListener mCallback26;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener useMagneticSwitchandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the switch's checked state changes, once a full refresh has registered this
        // listener. With no model or no useMagneticCompass LiveData the new state is dropped. The
        // setValue can fire the LiveData observer, which sets flag 0x1 and schedules a pass that
        // pushes the same value back to the switch.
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
     * mapBindings walks the root view and fills a five-element array using sIncludes; the private
     * constructor then unpacks it.
     */
    public FragmentCompassBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    /**
     * Array slots: 0 container, 1 compass, 2 useMagneticSwitch, 3 latitude, 4 longitude. Field
     * initializers, including the inverse listener and the all-ones mDirtyFlags, have already run
     * when this body starts.
     */
    private FragmentCompassBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5
            , (de.velneto.triptracker.ui.main.more.CompassView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (de.velneto.triptracker.databinding.ElementTitleValueUnitsLargeBinding) bindings[3]
            , (de.velneto.triptracker.databinding.ElementTitleValueUnitsLargeBinding) bindings[4]
            , (android.widget.Switch) bindings[2]
            );
        // The view tags were only needed by mapBindings to find these views, so they are cleared;
        // setRootTag records this binding on the root view.
        this.compass.setTag(null);
        this.container.setTag(null);
        this.useMagneticSwitch.setTag(null);
        setRootTag(root);
        // listeners
        mCallback25 = new de.velneto.triptracker.generated.callback.OnClickListener(this, 1);
        mCallback26 = new de.velneto.triptracker.generated.callback.OnClickListener(this, 2);
        // Called last so both callbacks are assigned before the first pass can install them; it
        // replaces the all-ones starting flags with 0x100 and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: 0x100 alone suffices because every mask tested in
                // executeBindings (0x1b5, 0x121, 0x124, 0x1b0, 0x100) contains it, so every
                // section runs.
                mDirtyFlags = 0x100L;
        }
        // The included bindings keep their own dirty state, so they are invalidated separately.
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
        // The ids 10, 5 and 4 are the ones the setters pass to notifyPropertyChanged; any other id
        // returns false, and a value of the wrong type fails at the cast with ClassCastException.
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
            // 0x20 lies in the 0x121, 0x124 and 0x1b0 masks, so a new model causes all three of
            // its LiveData to be re-read and re-registered.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public void setFragment(@Nullable de.velneto.triptracker.ui.main.more.CompassFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // 0x40 lies in no mask tested by executeBindings, so a new fragment updates no view;
            // the click handler reads mFragment directly when a click arrives.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public void setFormatter(@Nullable de.velneto.triptracker.util.Formatter Formatter) {
        this.mFormatter = Formatter;
        synchronized(this) {
            // 0x80 lies in 0x1b5 and 0x1b0: with only the formatter changed, dirtyFlags is 0x80,
            // the 0x121 and 0x124 tests miss, and only the location branch re-reads and reformats
            // the coordinates.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The same owner goes to both included bindings so their LiveData observers follow the
        // same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        latitude.setLifecycleOwner(lifecycleOwner);
        longitude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0, 2 and 4 are the slots executeBindings passes to updateLiveDataRegistration;
        // returning true asks the base class to schedule a rebind, while an unmatched id returns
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
        // Only fieldId 0, a change of the whole value, marks the flag; any other id returns false
        // so no rebind follows.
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
     * Bit 0x2, like the longitude bit 0x8, is in none of the executeBindings masks, so a pass it
     * triggers only reaches the executeBindingsOn calls at the end.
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
        // Copying and zeroing the flags under the lock means a change arriving mid-pass sets fresh
        // bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what reach the views when a source is missing: null heading, false
        // for switch and compass, 0.0 coordinates and null strings.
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

        // 0x1b5 is the union of the three inner masks; when none of their bits is set no model
        // value is read.
        if ((dirtyFlags & 0x1b5L) != 0) {

            // 0x121 is full refresh, model or useMagneticCompass. A switch toggle yields 0x1, so
            // only this branch and its matching view update run.
            if ((dirtyFlags & 0x121L) != 0) {
                if (model != null) {
                    // read model.useMagneticCompass
                    modelUseMagneticCompass = model.getUseMagneticCompass();
                }
                // Moves observer slot 0 to the current LiveData, or drops it when null, so an old
                // model's LiveData stops triggering passes.
                updateLiveDataRegistration(0, modelUseMagneticCompass);

                if (modelUseMagneticCompass != null) {
                    // read model.useMagneticCompass.getValue()
                    modelUseMagneticCompassGetValue = modelUseMagneticCompass.getValue();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(model.useMagneticCompass.getValue())
                modelUseMagneticCompassValue = androidx.databinding.ViewDataBinding.safeUnbox(modelUseMagneticCompassGetValue);
                // safeUnbox turns a null Boolean into false; the one value feeds both the compass
                // and the switch.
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
            // 0x1b0 is full refresh, model, location or formatter; the formatter bit is here
            // because new formatting needs the coordinates read again.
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
                // With no location the coordinates stay 0.0 and are still formatted below when a
                // formatter is set.
                if (modelLocationValue != null) {
                    // read model.location.value.latitude
                    modelLocationValueLatitude = modelLocationValue.getLatitude();
                    // read model.location.value.longitude
                    modelLocationValueLongitude = modelLocationValue.getLongitude();
                }
            }
        }
        if ((dirtyFlags & 0x1b0L) != 0) {

                // Without a formatter all four strings stay null and the coordinate elements
                // receive null units and values.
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
            // The CompoundButtonBindingAdapter setter only changes the switch when the state
            // differs, so the echo from the inverse listener does not loop.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.useMagneticSwitch, modelUseMagneticCompassValue);
        }
        // Full refresh only: installs the click callbacks, sets value text size from the
        // elementLargeValueSize dimension, and registers the inverse listener with no plain
        // OnCheckedChangeListener.
        if ((dirtyFlags & 0x100L) != 0) {

            this.latitude.setOnClick(mCallback25);
            this.latitude.setValueTextSize(getRoot().getResources().getDimension(de.velneto.triptracker.R.dimen.elementLargeValueSize));
            this.longitude.setOnClick(mCallback26);
            this.longitude.setValueTextSize(getRoot().getResources().getDimension(de.velneto.triptracker.R.dimen.elementLargeValueSize));
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.useMagneticSwitch, (android.widget.CompoundButton.OnCheckedChangeListener)null, useMagneticSwitchandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x1b0L) != 0) {

            this.latitude.setUnits(formatterLatitudeSouthNorthModelLocationValueLatitude);
            this.latitude.setValue(formatterFormattedLatitudeModelLocationValueLatitude);
            this.longitude.setUnits(formatterLongitudeWestEastModelLocationValueLongitude);
            this.longitude.setValue(formatterFormattedLongitudeModelLocationValueLongitude);
        }
        // The included bindings execute after the setters above so the new units and values reach
        // their views in this same pass.
        executeBindingsOn(latitude);
        executeBindingsOn(longitude);
    }
    // Callback Impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source id 1 comes from the latitude element and 2 from longitude; both call
        // onCoordinateClicked with no argument, and a click while no fragment is set is ignored.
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
