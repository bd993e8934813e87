/*
 * Binds a speed and altitude profile screen to its view model, formatter and fragment. Values from
 * the model's LiveData fields are formatted into strings and pushed into three included
 * title/value/units elements and three text views, and two views forward clicks to the fragment.
 * Setters and change callbacks only set bits in the shared mDirtyFlags word under the object's
 * lock and then ask for a rebind. executeBindings later takes and clears those bits and recomputes
 * only the blocks whose masks overlap them. A full invalidation sets the one bit that every block
 * tests, so the first pass after construction fills in everything.
 */
package de.velneto.triptracker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implements the click Listener interface so the two OnClickListener wrappers built in the
 * constructor can call back into _internalCallbackOnClick with their source ids.
 */
public class FragmentSpeedAltitudeProfileBindingImpl extends FragmentSpeedAltitudeProfileBinding implements de.velneto.triptracker.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ten slots, the same count later passed to mapBindings, so indexes 0 to 9 each hold one
        // view or included binding.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        // The root at index 0 holds three copies of the same element layout. They land in slots 5,
        // 6 and 7 as separate ElementTitleValueUnitsLargeBinding objects, which the private
        // constructor passes on.
        sIncludes.setIncludes(0, 
            new String[] {"element_title_value_units_large", "element_title_value_units_large", "element_title_value_units_large"},
            new int[] {5, 6, 7},
            new int[] {de.velneto.triptracker.R.layout.element_title_value_units_large, de.velneto.triptracker.R.layout.element_title_value_units_large, de.velneto.triptracker.R.layout.element_title_value_units_large});
        // Views found by resource id rather than by binding tag: title goes to slot 8 and chart to
        // slot 9, and executeBindings writes to neither.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(de.velneto.triptracker.R.id.title, 8);
        sViewsWithIds.put(de.velneto.triptracker.R.id.chart, 9);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    /**
     * Created with source id 1, which _internalCallbackOnClick maps to the max speed click;
     * mCallback19 above carries source id 2, for the average speed view.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback18;

    /**
     * Collects views from root into a ten-slot array, then hands that array to the private
     * constructor, which casts each slot to its declared type.
     */
    public FragmentSpeedAltitudeProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentSpeedAltitudeProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 is the count of observed local fields and matches the cases 0 to 8 in
        // onFieldChange. Each cast must match what mapBindings put in that slot, or construction
        // fails with a ClassCastException.
        super(bindingComponent, root, 9
            , (de.velneto.triptracker.databinding.ElementTitleValueUnitsLargeBinding) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (com.github.mikephil.charting.charts.LineChart) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (de.velneto.triptracker.databinding.ElementTitleValueUnitsLargeBinding) bindings[7]
            , (de.velneto.triptracker.databinding.ElementTitleValueUnitsLargeBinding) bindings[5]
            , (android.widget.TextView) bindings[8]
            );
        // Drops the tags that mapBindings used to locate these views; the views stay reachable
        // through the fields set by the super call.
        this.averageSpeed.setTag(null);
        this.averageSpeed10Value.setTag(null);
        this.averageSpeed1Value.setTag(null);
        this.averageSpeed5Value.setTag(null);
        this.container.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback19 = new de.velneto.triptracker.generated.callback.OnClickListener(this, 2);
        // Both wrappers must exist before invalidateAll, because the first binding pass installs
        // them on the average speed view and the max speed element.
        mCallback18 = new de.velneto.triptracker.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 0x1000 alone is enough, since every block's mask in
                // executeBindings contains it, so the next pass writes all titles, sizes,
                // listeners, units and values.
                mDirtyFlags = 0x1000L;
        }
        // Included elements keep their own dirty state, so each is invalidated too;
        // executeBindingsOn at the end of executeBindings then applies what this binding sets on
        // them.
        speed.invalidateAll();
        altitude.invalidateAll();
        maxSpeed.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are checked under the same lock the setters use. Any set bit reports pending
        // work, including the include-change bits 0x4, 0x8 and 0x40, which no block tests.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Then each included element is checked, in the order speed, altitude, maxSpeed; the first
        // one with pending work ends the search.
        if (speed.hasPendingBindings()) {
            return true;
        }
        if (altitude.hasPendingBindings()) {
            return true;
        }
        if (maxSpeed.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Routes by variable id: 10 to the model, 5 to the fragment, 4 to the formatter. An
        // unknown id returns false and changes nothing, and an object of the wrong type for a
        // known id throws at the cast.
        if (10 == variableId) {
            setModel((de.velneto.triptracker.ui.main.more.SpeedAltitudeProfileViewModel) variable);
        }
        else if (5 == variableId) {
            setFragment((de.velneto.triptracker.ui.main.more.SpeedAltitudeProfileFragment) variable);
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
    public void setModel(@Nullable de.velneto.triptracker.ui.main.more.SpeedAltitudeProfileViewModel Model) {
        // The field is written outside the lock; only the flag update is synchronized. Bit 0x200
        // appears in all six LiveData masks, so a new model re-reads and re-registers every
        // LiveData field but leaves units untouched.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setFragment(@Nullable de.velneto.triptracker.ui.main.more.SpeedAltitudeProfileFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // Bit 0x400 is in no mask in executeBindings, so a new fragment changes no view. The
            // click handler reads mFragment afresh on every click instead.
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setFormatter(@Nullable de.velneto.triptracker.util.Formatter Formatter) {
        this.mFormatter = Formatter;
        synchronized(this) {
            // Bit 0x800 is in the units mask 0x1800 and in all six value masks, because every
            // displayed string depends on the formatter.
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is also passed to each included element, so their own bindings follow the same
        // lifecycle as this one.
        speed.setLifecycleOwner(lifecycleOwner);
        altitude.setLifecycleOwner(lifecycleOwner);
        maxSpeed.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is a LiveData slot given to updateLiveDataRegistration in executeBindings
        // (0, 1, 4, 5, 7, 8) or an included element (2, 3, 6), and each handler sets the matching
        // dirty bit. Returning true lets the base class schedule a rebind; an unknown slot returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeModelAverageSpeed10Minutes((androidx.lifecycle.MutableLiveData<java.lang.Float>) object, fieldId);
            case 1 :
                return onChangeModelAverageSpeed1Minute((androidx.lifecycle.MutableLiveData<java.lang.Float>) object, fieldId);
            case 2 :
                return onChangeSpeed((de.velneto.triptracker.databinding.ElementTitleValueUnitsLargeBinding) object, fieldId);
            case 3 :
                return onChangeAltitude((de.velneto.triptracker.databinding.ElementTitleValueUnitsLargeBinding) object, fieldId);
            case 4 :
                return onChangeModelMaxSpeedInMetersPerSecond((androidx.lifecycle.MutableLiveData<java.lang.Float>) object, fieldId);
            case 5 :
                return onChangeModelAverageSpeed5Minutes((androidx.lifecycle.MutableLiveData<java.lang.Float>) object, fieldId);
            case 6 :
                return onChangeMaxSpeed((de.velneto.triptracker.databinding.ElementTitleValueUnitsLargeBinding) object, fieldId);
            case 7 :
                return onChangeModelSpeedInMetersPerSecond((androidx.lifecycle.MutableLiveData<java.lang.Float>) object, fieldId);
            case 8 :
                return onChangeModelAltitudeInMeters((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all) marks the flag. Any other field id is ignored and
     * returns false, so no rebind follows; the handlers below follow the same pattern with their
     * own bit.
     */
    private boolean onChangeModelAverageSpeed10Minutes(androidx.lifecycle.MutableLiveData<java.lang.Float> ModelAverageSpeed10Minutes, int fieldId) {
        if (fieldId == de.velneto.triptracker.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 is tested only by mask 0x1a02, so a new one-minute average reformats only
     * averageSpeed1Value. Example: 0x1a02 & 0x2 = 0x2, while 0x1a01 & 0x2 = 0 and 0x1b00 & 0x2 =
     * 0.
     */
    private boolean onChangeModelAverageSpeed1Minute(androidx.lifecycle.MutableLiveData<java.lang.Float> ModelAverageSpeed1Minute, int fieldId) {
        if (fieldId == de.velneto.triptracker.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 lies in no mask of executeBindings; it only keeps hasPendingBindings true until the
     * next pass clears the flags. The same holds for 0x8 and 0x40 below.
     */
    private boolean onChangeSpeed(de.velneto.triptracker.databinding.ElementTitleValueUnitsLargeBinding Speed, int fieldId) {
        if (fieldId == de.velneto.triptracker.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAltitude(de.velneto.triptracker.databinding.ElementTitleValueUnitsLargeBinding Altitude, int fieldId) {
        if (fieldId == de.velneto.triptracker.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 feeds only mask 0x1a10, which refreshes the max speed element's value.
     */
    private boolean onChangeModelMaxSpeedInMetersPerSecond(androidx.lifecycle.MutableLiveData<java.lang.Float> ModelMaxSpeedInMetersPerSecond, int fieldId) {
        if (fieldId == de.velneto.triptracker.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 feeds only mask 0x1a20, which rewrites averageSpeed5Value.
     */
    private boolean onChangeModelAverageSpeed5Minutes(androidx.lifecycle.MutableLiveData<java.lang.Float> ModelAverageSpeed5Minutes, int fieldId) {
        if (fieldId == de.velneto.triptracker.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMaxSpeed(de.velneto.triptracker.databinding.ElementTitleValueUnitsLargeBinding MaxSpeed, int fieldId) {
        if (fieldId == de.velneto.triptracker.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 feeds only mask 0x1a80, which refreshes the speed element's value.
     */
    private boolean onChangeModelSpeedInMetersPerSecond(androidx.lifecycle.MutableLiveData<java.lang.Float> ModelSpeedInMetersPerSecond, int fieldId) {
        if (fieldId == de.velneto.triptracker.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 feeds only mask 0x1b00; this LiveData holds an Integer, unlike the Float speed
     * fields.
     */
    private boolean onChangeModelAltitudeInMeters(androidx.lifecycle.MutableLiveData<java.lang.Integer> ModelAltitudeInMeters, int fieldId) {
        if (fieldId == de.velneto.triptracker.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step. A change that arrives while views are
        // being written then sets new bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Float> modelAverageSpeed10Minutes = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> modelAltitudeInMeters = null;
        androidx.lifecycle.MutableLiveData<java.lang.Float> modelSpeedInMetersPerSecond = null;
        androidx.lifecycle.MutableLiveData<java.lang.Float> modelAverageSpeed1Minute = null;
        java.lang.Float averageSpeed10MinutesValue = null;
        // Model and formatter are read once into locals, so every block in this pass uses the same
        // objects even if a setter runs meanwhile.
        de.velneto.triptracker.ui.main.more.SpeedAltitudeProfileViewModel model = mModel;
        androidx.lifecycle.MutableLiveData<java.lang.Float> modelAverageSpeed5Minutes = null;
        java.lang.Float averageSpeed1MinuteValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Float> modelMaxSpeedInMetersPerSecond = null;
        java.lang.String altitudeUnits = null;
        de.velneto.triptracker.util.Formatter formatter = mFormatter;
        java.lang.String formatterAltitudeAltitudeUnits = null;
        java.lang.String titleValueUnitsLargeMaxSpeedUnits = null;
        java.lang.String titleValueUnitsLargeSpeedUnits = null;
        java.lang.String formatterMaxSpeedValue = null;
        java.lang.String formatterAverageSpeed10MinutesValue = null;
        java.lang.String formatterAltitudeValue = null;
        java.lang.String formatterAverageSpeed1MinuteValue = null;
        java.lang.Integer altitudeInMetersValue = null;
        java.lang.Float speedInMetersPerSecondValue = null;
        java.lang.String formatterSpeedValue = null;
        java.lang.Float maxSpeedInMetersPerSecondValue = null;
        java.lang.Float averageSpeed5MinutesValue = null;
        java.lang.String formatterAverageSpeed5MinutesValue = null;

        // Mask 0x1a01 is 0x1000 + 0x800 + 0x200 + 0x1: full invalidation, formatter, model, or the
        // ten-minute LiveData itself. Example: after setFormatter alone the flags are 0x800, and
        // 0x800 & 0x1a01 = 0x800, so this block runs.
        if ((dirtyFlags & 0x1a01L) != 0) {

                if (model != null) {
                    // read model.averageSpeed10Minutes
                    modelAverageSpeed10Minutes = model.getAverageSpeed10Minutes();
                }
            // Runs even when the model is null, and passing null drops the observer previously
            // held in slot 0. A non-null LiveData is observed, so its later emissions reach
            // onChangeModelAverageSpeed10Minutes.
            updateLiveDataRegistration(0, modelAverageSpeed10Minutes);


                if (modelAverageSpeed10Minutes != null) {
                    // read model.averageSpeed10Minutes.getValue()
                    averageSpeed10MinutesValue = modelAverageSpeed10Minutes.getValue();
                }


                // read formatter.formattedAverageSpeed(model.averageSpeed10Minutes.getValue())
                if (formatter != null) {
                    // A null formatter leaves the string null. The value may also be null when the
                    // LiveData is null or not yet set, and it is passed to the formatter as is.
                    formatterAverageSpeed10MinutesValue = formatter.formattedAverageSpeed(averageSpeed10MinutesValue);
                }
        }
        // Units depend only on the formatter (0x800) or on full invalidation (0x1000), so model
        // and LiveData changes skip this block.
        if ((dirtyFlags & 0x1800L) != 0) {



                // The speed unit is read once and shared by the speed and max speed elements; both
                // unit strings stay null when the formatter is null.
                if (formatter != null) {
                    // read formatter.altitudeUnit
                    formatterAltitudeAltitudeUnits = formatter.getAltitudeUnit();
                    // read formatter.speedUnit
                    titleValueUnitsLargeMaxSpeedUnits = formatter.getSpeedUnit();
                }
                // read formatter.altitudeUnit
                altitudeUnits = formatterAltitudeAltitudeUnits;
                // read formatter.speedUnit
                titleValueUnitsLargeSpeedUnits = titleValueUnitsLargeMaxSpeedUnits;
        }
        // Same steps as the ten-minute block, using slot 1 and mask 0x1a02.
        if ((dirtyFlags & 0x1a02L) != 0) {

                if (model != null) {
                    // read model.averageSpeed1Minute
                    modelAverageSpeed1Minute = model.getAverageSpeed1Minute();
                }
            updateLiveDataRegistration(1, modelAverageSpeed1Minute);


                if (modelAverageSpeed1Minute != null) {
                    // read model.averageSpeed1Minute.getValue()
                    averageSpeed1MinuteValue = modelAverageSpeed1Minute.getValue();
                }


                // read formatter.formattedAverageSpeed(model.averageSpeed1Minute.getValue())
                if (formatter != null) {
                    formatterAverageSpeed1MinuteValue = formatter.formattedAverageSpeed(averageSpeed1MinuteValue);
                }
        }
        // Slot 4. Max speed goes through formattedSpeed with false as the second argument, like
        // the current speed below, while the three averages use formattedAverageSpeed.
        if ((dirtyFlags & 0x1a10L) != 0) {

                if (model != null) {
                    // read model.maxSpeedInMetersPerSecond
                    modelMaxSpeedInMetersPerSecond = model.getMaxSpeedInMetersPerSecond();
                }
            updateLiveDataRegistration(4, modelMaxSpeedInMetersPerSecond);


                if (modelMaxSpeedInMetersPerSecond != null) {
                    // read model.maxSpeedInMetersPerSecond.getValue()
                    maxSpeedInMetersPerSecondValue = modelMaxSpeedInMetersPerSecond.getValue();
                }


                // read formatter.formattedSpeed(model.maxSpeedInMetersPerSecond.getValue(), false)
                if (formatter != null) {
                    formatterMaxSpeedValue = formatter.formattedSpeed(maxSpeedInMetersPerSecondValue, false);
                }
        }
        // Same steps as the other averages, using slot 5 and mask 0x1a20.
        if ((dirtyFlags & 0x1a20L) != 0) {

                if (model != null) {
                    // read model.averageSpeed5Minutes
                    modelAverageSpeed5Minutes = model.getAverageSpeed5Minutes();
                }
            updateLiveDataRegistration(5, modelAverageSpeed5Minutes);


                if (modelAverageSpeed5Minutes != null) {
                    // read model.averageSpeed5Minutes.getValue()
                    averageSpeed5MinutesValue = modelAverageSpeed5Minutes.getValue();
                }


                // read formatter.formattedAverageSpeed(model.averageSpeed5Minutes.getValue())
                if (formatter != null) {
                    formatterAverageSpeed5MinutesValue = formatter.formattedAverageSpeed(averageSpeed5MinutesValue);
                }
        }
        // Slot 7, mask 0x1a80; the current speed is formatted the same way as max speed.
        if ((dirtyFlags & 0x1a80L) != 0) {

                if (model != null) {
                    // read model.speedInMetersPerSecond
                    modelSpeedInMetersPerSecond = model.getSpeedInMetersPerSecond();
                }
            updateLiveDataRegistration(7, modelSpeedInMetersPerSecond);


                if (modelSpeedInMetersPerSecond != null) {
                    // read model.speedInMetersPerSecond.getValue()
                    speedInMetersPerSecondValue = modelSpeedInMetersPerSecond.getValue();
                }


                // read formatter.formattedSpeed(model.speedInMetersPerSecond.getValue(), false)
                if (formatter != null) {
                    formatterSpeedValue = formatter.formattedSpeed(speedInMetersPerSecondValue, false);
                }
        }
        // Slot 8, formatted with formattedAltitude; mask 0x1b00 is 0x1000 + 0x800 + 0x200 + 0x100.
        if ((dirtyFlags & 0x1b00L) != 0) {

                if (model != null) {
                    // read model.altitudeInMeters
                    modelAltitudeInMeters = model.getAltitudeInMeters();
                }
            updateLiveDataRegistration(8, modelAltitudeInMeters);


                if (modelAltitudeInMeters != null) {
                    // read model.altitudeInMeters.getValue()
                    altitudeInMetersValue = modelAltitudeInMeters.getValue();
                }


                // read formatter.formattedAltitude(model.altitudeInMeters.getValue(), false)
                if (formatter != null) {
                    formatterAltitudeValue = formatter.formattedAltitude(altitudeInMetersValue, false);
                }
        }
        // Runs only on full invalidation: titles and value text size come from resources, and the
        // two click wrappers are attached. Example: a later emission sets only 0x80, and 0x80 &
        // 0x1000 = 0, so none of this is re-applied.
        if ((dirtyFlags & 0x1000L) != 0) {

            this.altitude.setTitle(getRoot().getResources().getString(de.velneto.triptracker.R.string.home_altitude));
            this.altitude.setValueTextSize(getRoot().getResources().getDimension(de.velneto.triptracker.R.dimen.elementLargeValueSize));
            // The average speed view gets a plain click listener with source id 2, while the max
            // speed element receives its wrapper, source id 1, through the include's setOnClick.
            this.averageSpeed.setOnClickListener(mCallback19);
            this.maxSpeed.setOnClick(mCallback18);
            this.maxSpeed.setTitle(getRoot().getResources().getString(de.velneto.triptracker.R.string.track_details_max_speed));
            this.maxSpeed.setValueTextSize(getRoot().getResources().getDimension(de.velneto.triptracker.R.dimen.elementLargeValueSize));
            this.speed.setTitle(getRoot().getResources().getString(de.velneto.triptracker.R.string.home_speed));
            this.speed.setValueTextSize(getRoot().getResources().getDimension(de.velneto.triptracker.R.dimen.elementLargeValueSize));
        }
        if ((dirtyFlags & 0x1800L) != 0) {

            // Altitude gets the altitude unit; speed and max speed share the one speed unit
            // string.
            this.altitude.setUnits(altitudeUnits);
            this.maxSpeed.setUnits(titleValueUnitsLargeSpeedUnits);
            this.speed.setUnits(titleValueUnitsLargeSpeedUnits);
        }
        if ((dirtyFlags & 0x1b00L) != 0) {

            this.altitude.setValue(formatterAltitudeValue);
        }
        // Each view is written under the same mask that computed its string, so a text view whose
        // inputs did not change is left alone.
        if ((dirtyFlags & 0x1a01L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.averageSpeed10Value, formatterAverageSpeed10MinutesValue);
        }
        if ((dirtyFlags & 0x1a02L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.averageSpeed1Value, formatterAverageSpeed1MinuteValue);
        }
        if ((dirtyFlags & 0x1a20L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.averageSpeed5Value, formatterAverageSpeed5MinutesValue);
        }
        if ((dirtyFlags & 0x1a10L) != 0) {

            this.maxSpeed.setValue(formatterMaxSpeedValue);
        }
        if ((dirtyFlags & 0x1a80L) != 0) {

            this.speed.setValue(formatterSpeedValue);
        }
        // Included elements are executed last, so the titles, units and values set on them above
        // are applied in this same pass.
        executeBindingsOn(speed);
        executeBindingsOn(altitude);
        executeBindingsOn(maxSpeed);
    }
    /**
     * Reads mFragment once, so the null check and the call use the same reference; with no
     * fragment set, clicks do nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;
        // fragment
        de.velneto.triptracker.ui.main.more.SpeedAltitudeProfileFragment fragment = mFragment;



        // Source ids come from the constructor: 2 for the average speed view, 1 for the max speed
        // element; any other id is ignored.
        switch(sourceId) {
            case 2: {
                // fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {




                    fragment.onAverageSpeedClicked();
                }
                break;
            }
            case 1: {
                // fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {




                    fragment.onMaxSpeedClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.averageSpeed10Minutes
        flag 1 (0x2L): model.averageSpeed1Minute
        flag 2 (0x4L): speed
        flag 3 (0x8L): altitude
        flag 4 (0x10L): model.maxSpeedInMetersPerSecond
        flag 5 (0x20L): model.averageSpeed5Minutes
        flag 6 (0x40L): maxSpeed
        flag 7 (0x80L): model.speedInMetersPerSecond
        flag 8 (0x100L): model.altitudeInMeters
        flag 9 (0x200L): model
        flag 10 (0x400L): fragment
        flag 11 (0x800L): formatter
        flag 12 (0x1000L): invalidateAll
    flag mapping end*/
}
