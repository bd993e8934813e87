/*
 * Binds the landscape speed and altitude profile screen to its data. It maps the inflated view
 * tree into typed fields and pushes formatted current, maximum and average speeds plus altitude
 * from the view model's LiveData into three included value panels and three text views. It also
 * routes two clicks back to the fragment. Each change source owns one bit in mDirtyFlags: the
 * setters and the LiveData handlers reached through onFieldChange set bits and ask for a rebind,
 * and executeBindings later takes and clears all bits at once. That pass refreshes only the views
 * whose mask matches. The flags are read and written only while holding the lock on this.
 */
package de.velneto.triptracker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.velneto.triptracker.R;

/**
 * Implements the callback Listener interface so both OnClickListener instances can call back into
 * _internalCallbackOnClick with their own numeric id.
 */
public class FragmentSpeedAltitudeProfileBindingLandImpl extends FragmentSpeedAltitudeProfileBinding implements de.velneto.triptracker.generated.callback.OnClickListener.Listener {

    /**
     * Slot 0, the root container, holds three includes of the same large title, value and units
     * layout, placed in binding slots 5, 6 and 7. The 10 is the total number of binding slots and
     * matches the count given to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0,
            new String[] {"element_title_value_units_large", "element_title_value_units_large", "element_title_value_units_large"},
            new int[] {5, 6, 7},
            new int[] {de.velneto.triptracker.R.layout.element_title_value_units_large, de.velneto.triptracker.R.layout.element_title_value_units_large, de.velneto.triptracker.R.layout.element_title_value_units_large});
        // Views found by id rather than by layout tag: the title goes to slot 8 and the chart to
        // slot 9, the two highest of the ten slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(de.velneto.triptracker.R.id.title, 8);
        sViewsWithIds.put(de.velneto.triptracker.R.id.chart, 9);
    }
    /**
     * Each listener forwards to _internalCallbackOnClick with its id: 2 for the average speed
     * layout, 1 for the max speed panel.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback62;
    @Nullable
    private final android.view.View.OnClickListener mCallback61;

    /**
     * mapBindings walks the root view once and fills a 10-slot array: 0 the container, 1 a
     * ConstraintLayout, 2 to 4 text views, 5 to 7 the included panels, 8 the title and 9 the
     * chart. The private constructor then casts these into fields.
     */
    public FragmentSpeedAltitudeProfileBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentSpeedAltitudeProfileBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 is the number of observed local fields, one for each case 0 to 8 in onFieldChange.
        // The slots are passed in the order the superclass constructor declares its views.
        super(bindingComponent, root, 9
            , (de.velneto.triptracker.databinding.ElementTitleValueUnitsLargeBinding) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (com.github.mikephil.charting.charts.LineChart) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (de.velneto.triptracker.databinding.ElementTitleValueUnitsLargeBinding) bindings[6]
            , (de.velneto.triptracker.databinding.ElementTitleValueUnitsLargeBinding) bindings[5]
            , (android.widget.TextView) bindings[8]
            );
        // Clears the marker tags mapBindings used to find these views, so a later getTag on them
        // returns null rather than a binding marker.
        this.averageSpeed.setTag(null);
        this.averageSpeed10Value.setTag(null);
        this.averageSpeed1Value.setTag(null);
        this.averageSpeed5Value.setTag(null);
        this.container.setTag(null);
        // Links this binding to the root view so it can be looked up again from that view.
        setRootTag(root);
        // listeners
        mCallback62 = new de.velneto.triptracker.generated.callback.OnClickListener(this, 2);
        mCallback61 = new de.velneto.triptracker.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones initial flag value with the full-refresh bit alone and schedules
        // the first pass.
        invalidateAll();
    }

    /**
     * Assigns 0x1000 instead of ORing it in, because that bit is part of every mask in
     * executeBindings and alone forces a full refresh. The three included bindings are invalidated
     * too, so their own views are redrawn.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1000L;
        }
        speed.invalidateAll();
        maxSpeed.invalidateAll();
        altitude.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if any own flag is set or any of the three includes still has pending
     * bindings. The lock is released before the children are asked, so no lock is held across
     * their calls.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (speed.hasPendingBindings()) {
            return true;
        }
        if (maxSpeed.hasPendingBindings()) {
            return true;
        }
        if (altitude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Maps variable ids to setters: 10 is the model, 5 the fragment and 4 the formatter, the same
     * ids each setter passes to notifyPropertyChanged. Any other id returns false. An object of
     * the wrong type for a known id fails at the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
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

    /**
     * Raises 0x200, which is in the mask of every LiveData block, so the next pass re-reads and
     * re-registers all six LiveData of the new model. A null model sets each registration to null,
     * which drops the old observers and hands null values onward.
     */
    public void setModel(@Nullable de.velneto.triptracker.ui.main.more.SpeedAltitudeProfileViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    /**
     * Raises only 0x400, which no mask in executeBindings tests. The fragment is read when a click
     * happens, so a new fragment takes effect on the next click without any view being rewritten.
     */
    public void setFragment(@Nullable de.velneto.triptracker.ui.main.more.SpeedAltitudeProfileFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    /**
     * Raises 0x800, which every value mask and the units mask contain, so all formatted texts and
     * units are rebuilt. Example: 0x800 & 0x1a01 = 0x800, so the ten-minute average is
     * reformatted, while 0x800 & 0x1000 = 0, so titles and listeners are left alone.
     */
    public void setFormatter(@Nullable de.velneto.triptracker.util.Formatter Formatter) {
        this.mFormatter = Formatter;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * Passes the same owner to the three includes, so every binding on this screen observes its
     * LiveData under one lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        speed.setLifecycleOwner(lifecycleOwner);
        maxSpeed.setLifecycleOwner(lifecycleOwner);
        altitude.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Turns a change into a dirty bit. Ids 0, 1, 4, 5, 7 and 8 are the model's LiveData and ids 2,
     * 3 and 6 the included speed, altitude and max speed bindings. Bit layout: 0x1 ten-minute
     * average, 0x2 one-minute average, 0x10 max speed, 0x20 five-minute average, 0x80 current
     * speed, 0x100 altitude, 0x200 model, 0x400 fragment, 0x800 formatter, 0x1000 full refresh. A
     * true result makes the base class schedule a rebind; an unknown id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
     * Field id 0 signals that the whole observed object changed. Any other id is ignored and
     * returns false, so no rebind is requested. Every handler below follows this rule with its own
     * bit.
     */
    private boolean onChangeModelAverageSpeed10Minutes(androidx.lifecycle.MutableLiveData<java.lang.Float> ModelAverageSpeed10Minutes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelAverageSpeed1Minute(androidx.lifecycle.MutableLiveData<java.lang.Float> ModelAverageSpeed1Minute, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x4, a bit that no mask in executeBindings tests, so it only forces a pass. That pass
     * ends with executeBindingsOn, which brings the included panel up to date. The altitude (0x8)
     * and max speed (0x40) handlers work the same way.
     */
    private boolean onChangeSpeed(de.velneto.triptracker.databinding.ElementTitleValueUnitsLargeBinding Speed, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAltitude(de.velneto.triptracker.databinding.ElementTitleValueUnitsLargeBinding Altitude, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelMaxSpeedInMetersPerSecond(androidx.lifecycle.MutableLiveData<java.lang.Float> ModelMaxSpeedInMetersPerSecond, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelAverageSpeed5Minutes(androidx.lifecycle.MutableLiveData<java.lang.Float> ModelAverageSpeed5Minutes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMaxSpeed(de.velneto.triptracker.databinding.ElementTitleValueUnitsLargeBinding MaxSpeed, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelSpeedInMetersPerSecond(androidx.lifecycle.MutableLiveData<java.lang.Float> ModelSpeedInMetersPerSecond, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelAltitudeInMeters(androidx.lifecycle.MutableLiveData<java.lang.Integer> ModelAltitudeInMeters, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears the flags under the lock, then works only from the copy. A change that
     * arrives during the pass sets fresh bits for the next pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads each variable once, so every block of this pass sees the same model and formatter
        // even if a setter runs meanwhile.
        de.velneto.triptracker.ui.main.more.SpeedAltitudeProfileViewModel model = mModel;
        de.velneto.triptracker.ui.main.more.SpeedAltitudeProfileFragment fragment = mFragment;
        de.velneto.triptracker.util.Formatter formatter = mFormatter;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxModelAverageSpeed10Minutes = null;
        androidx.lifecycle.MutableLiveData<java.lang.Float> modelAverageSpeed10Minutes = null;
        java.lang.Float androidxDatabindingViewDataBindingSafeUnboxModelAverageSpeed10MinutesJavaLangFloat = null;
        java.lang.String altitudeUnit = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxModelAverageSpeed1Minute = null;
        java.lang.Float androidxDatabindingViewDataBindingSafeUnboxModelAverageSpeed1MinuteJavaLangFloat = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxModelMaxSpeedInMetersPerSecond = null;
        androidx.lifecycle.MutableLiveData<java.lang.Float> modelAverageSpeed1Minute = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxModelAverageSpeed5Minutes = null;
        java.lang.Float androidxDatabindingViewDataBindingSafeUnboxModelSpeedInMetersPerSecond = null;
        java.lang.Integer androidxDatabindingViewDataBindingSafeUnboxModelAltitudeInMeters = null;
        androidx.lifecycle.MutableLiveData<java.lang.Float> modelMaxSpeedInMetersPerSecond = null;
        androidx.lifecycle.MutableLiveData<java.lang.Float> modelAverageSpeed5Minutes = null;
        androidx.lifecycle.MutableLiveData<java.lang.Float> modelSpeedInMetersPerSecond = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> modelAltitudeInMeters = null;
        java.lang.Float androidxDatabindingViewDataBindingSafeUnboxModelMaxSpeedInMetersPerSecondJavaLangFloat = null;
        java.lang.String speedUnit = null;
        java.lang.String modelSpeedInMetersPerSecondFormatterFormattedSpeedModelSpeedInMetersPerSecondJavaLangFloatFalse = null;
        java.lang.String altitudeValue = null;
        java.lang.Float androidxDatabindingViewDataBindingSafeUnboxModelAverageSpeed5MinutesJavaLangFloat = null;

        // 0x1bb3 is the union of all LiveData bits with the model, formatter and full-refresh
        // bits. If only include or fragment bits are set, every value computation is skipped.
        if ((dirtyFlags & 0x1bb3L) != 0) {
                // Each block runs on a full refresh, a new formatter, a new model or its own
                // LiveData bit. Example: after only averageSpeed1Minute changes, dirtyFlags is
                // 0x2, so 0x2 & 0x1a01 = 0 and 0x2 & 0x1a02 = 0x2, and only the one-minute text is
                // recomputed and set.
                if ((dirtyFlags & 0x1a01L) != 0) {
                        if (model != null) {
                                // read model.averageSpeed10Minutes
                                modelAverageSpeed10Minutes = model.getAverageSpeed10Minutes();
                        }
                        // Moves observation in slot 0 from the LiveData registered before to the
                        // current one, or to none when it is null, so a model swap stops updates
                        // from the old model.
                        updateLiveDataRegistration(0, modelAverageSpeed10Minutes);


                        if (modelAverageSpeed10Minutes != null) {
                            // read model.averageSpeed10Minutes.getValue()
                            androidxDatabindingViewDataBindingSafeUnboxModelAverageSpeed10MinutesJavaLangFloat = modelAverageSpeed10Minutes.getValue();
                        }


                        // Without a formatter the string stays null; with a missing LiveData the
                        // formatter receives a null value.
                        if (formatter != null) {
                            // read formatter.formattedAverageSpeed(model.averageSpeed10Minutes.getValue())
                            androidxDatabindingViewDataBindingSafeUnboxModelAverageSpeed10Minutes = formatter.formattedAverageSpeed(androidxDatabindingViewDataBindingSafeUnboxModelAverageSpeed10MinutesJavaLangFloat);
                        }
                }
                if ((dirtyFlags & 0x1a02L) != 0) {
                        if (model != null) {
                                // read model.averageSpeed1Minute
                                modelAverageSpeed1Minute = model.getAverageSpeed1Minute();
                        }
                        updateLiveDataRegistration(1, modelAverageSpeed1Minute);


                        if (modelAverageSpeed1Minute != null) {
                            // read model.averageSpeed1Minute.getValue()
                            androidxDatabindingViewDataBindingSafeUnboxModelAverageSpeed1MinuteJavaLangFloat = modelAverageSpeed1Minute.getValue();
                        }


                        if (formatter != null) {
                            // read formatter.formattedAverageSpeed(model.averageSpeed1Minute.getValue())
                            androidxDatabindingViewDataBindingSafeUnboxModelAverageSpeed1Minute = formatter.formattedAverageSpeed(androidxDatabindingViewDataBindingSafeUnboxModelAverageSpeed1MinuteJavaLangFloat);
                        }
                }
                if ((dirtyFlags & 0x1a10L) != 0) {
                        if (model != null) {
                                // read model.maxSpeedInMetersPerSecond
                                modelMaxSpeedInMetersPerSecond = model.getMaxSpeedInMetersPerSecond();
                        }
                        updateLiveDataRegistration(4, modelMaxSpeedInMetersPerSecond);


                        if (modelMaxSpeedInMetersPerSecond != null) {
                            // read model.maxSpeedInMetersPerSecond.getValue()
                            androidxDatabindingViewDataBindingSafeUnboxModelMaxSpeedInMetersPerSecondJavaLangFloat = modelMaxSpeedInMetersPerSecond.getValue();
                        }


                        if (formatter != null) {
                            // read formatter.formattedSpeed(model.maxSpeedInMetersPerSecond.getValue(), false)
                            androidxDatabindingViewDataBindingSafeUnboxModelMaxSpeedInMetersPerSecond = formatter.formattedSpeed(androidxDatabindingViewDataBindingSafeUnboxModelMaxSpeedInMetersPerSecondJavaLangFloat, false);
                        }
                }
                if ((dirtyFlags & 0x1a20L) != 0) {
                        if (model != null) {
                                // read model.averageSpeed5Minutes
                                modelAverageSpeed5Minutes = model.getAverageSpeed5Minutes();
                        }
                        updateLiveDataRegistration(5, modelAverageSpeed5Minutes);


                        if (modelAverageSpeed5Minutes != null) {
                            // read model.averageSpeed5Minutes.getValue()
                            androidxDatabindingViewDataBindingSafeUnboxModelAverageSpeed5MinutesJavaLangFloat = modelAverageSpeed5Minutes.getValue();
                        }


                        if (formatter != null) {
                            // read formatter.formattedAverageSpeed(model.averageSpeed5Minutes.getValue())
                            androidxDatabindingViewDataBindingSafeUnboxModelAverageSpeed5Minutes = formatter.formattedAverageSpeed(androidxDatabindingViewDataBindingSafeUnboxModelAverageSpeed5MinutesJavaLangFloat);
                        }
                }
                if ((dirtyFlags & 0x1a80L) != 0) {
                        if (model != null) {
                                // read model.speedInMetersPerSecond
                                modelSpeedInMetersPerSecond = model.getSpeedInMetersPerSecond();
                        }
                        updateLiveDataRegistration(7, modelSpeedInMetersPerSecond);


                        if (modelSpeedInMetersPerSecond != null) {
                            // read model.speedInMetersPerSecond.getValue()
                            androidxDatabindingViewDataBindingSafeUnboxModelSpeedInMetersPerSecond = modelSpeedInMetersPerSecond.getValue();
                        }


                        if (formatter != null) {
                            // read formatter.formattedSpeed(model.speedInMetersPerSecond.getValue(), false)
                            modelSpeedInMetersPerSecondFormatterFormattedSpeedModelSpeedInMetersPerSecondJavaLangFloatFalse = formatter.formattedSpeed(androidxDatabindingViewDataBindingSafeUnboxModelSpeedInMetersPerSecond, false);
                        }
                }
                // Altitude is the only Integer LiveData; its block keys on 0x100 together with the
                // model, formatter and full-refresh bits.
                if ((dirtyFlags & 0x1b00L) != 0) {
                        if (model != null) {
                                // read model.altitudeInMeters
                                modelAltitudeInMeters = model.getAltitudeInMeters();
                        }
                        updateLiveDataRegistration(8, modelAltitudeInMeters);


                        if (modelAltitudeInMeters != null) {
                            // read model.altitudeInMeters.getValue()
                            androidxDatabindingViewDataBindingSafeUnboxModelAltitudeInMeters = modelAltitudeInMeters.getValue();
                        }


                        if (formatter != null) {
                            // read formatter.formattedAltitude(model.altitudeInMeters.getValue(), false)
                            altitudeValue = formatter.formattedAltitude(androidxDatabindingViewDataBindingSafeUnboxModelAltitudeInMeters, false);
                        }
                }
                // Units depend only on the formatter, so they are read on a full refresh or a
                // formatter change (0x1800) and never on a value change.
                if ((dirtyFlags & 0x1800L) != 0) {



                        if (formatter != null) {
                            // read formatter.getAltitudeUnit()
                            altitudeUnit = formatter.getAltitudeUnit();
                            // read formatter.getSpeedUnit()
                            speedUnit = formatter.getSpeedUnit();
                        }
                }
        }
        // Titles, resource text sizes and click listeners depend on no variable, so they are set
        // only when a full refresh is pending, such as the first pass after construction.
        if ((dirtyFlags & 0x1000L) != 0) {

            this.altitude.setTitle(getRoot().getResources().getString(R.string.home_altitude));
            this.altitude.setValueTextSize(getRoot().getResources().getDimension(R.dimen.elementLargeValueSize));
            this.maxSpeed.setTitle(getRoot().getResources().getString(R.string.track_details_max_speed));
            this.maxSpeed.setValueTextSize(getRoot().getResources().getDimension(R.dimen.elementLargeValueSize));
            this.speed.setTitle(getRoot().getResources().getString(R.string.home_speed));
            this.speed.setValueTextSize(getRoot().getResources().getDimension(R.dimen.elementLargeValueSize));

            // The average speed layout gets its listener on the view itself, while the max speed
            // panel receives it as a variable of its included binding.
            this.averageSpeed.setOnClickListener(mCallback62);
            this.maxSpeed.setOnClick(mCallback61);
        }
        // Each guard below repeats the mask used to compute its string, so a view is written only
        // in a pass that recomputed its value. A null string here means the model, its LiveData or
        // the formatter was missing.
        if ((dirtyFlags & 0x1800L) != 0) {

            this.altitude.setUnits(altitudeUnit);
            this.maxSpeed.setUnits(speedUnit);
            this.speed.setUnits(speedUnit);
        }
        if ((dirtyFlags & 0x1b00L) != 0) {

            this.altitude.setValue(altitudeValue);
        }
        if ((dirtyFlags & 0x1a01L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.averageSpeed10Value, androidxDatabindingViewDataBindingSafeUnboxModelAverageSpeed10Minutes);
        }
        if ((dirtyFlags & 0x1a02L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.averageSpeed1Value, androidxDatabindingViewDataBindingSafeUnboxModelAverageSpeed1Minute);
        }
        if ((dirtyFlags & 0x1a20L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.averageSpeed5Value, androidxDatabindingViewDataBindingSafeUnboxModelAverageSpeed5Minutes);
        }
        if ((dirtyFlags & 0x1a10L) != 0) {

            this.maxSpeed.setValue(androidxDatabindingViewDataBindingSafeUnboxModelMaxSpeedInMetersPerSecond);
        }
        if ((dirtyFlags & 0x1a80L) != 0) {

            this.speed.setValue(modelSpeedInMetersPerSecondFormatterFormattedSpeedModelSpeedInMetersPerSecondJavaLangFloatFalse);
        }
        // The includes run last, so the titles, units and values just handed to them reach their
        // views in this same pass rather than a later one.
        executeBindingsOn(speed);
        executeBindingsOn(maxSpeed);
        executeBindingsOn(altitude);
    }
    // Listener Stub Implementations
        private void _internalCallbackOnClick1(int sourceId , android.view.View callbackArg_0) {
            // localize variables for thread safety
            boolean fragmentNotNull = false;
            // fragment
            de.velneto.triptracker.ui.main.more.SpeedAltitudeProfileFragment fragment = mFragment;
            // fragment != null
            fragmentNotNull = fragment != null;
            // With no fragment set, the click does nothing. The check uses the local copy, so the
            // value cannot turn null between the check and the call.
            if (fragmentNotNull) {
                fragment.onMaxSpeedClicked();
            }
        }
        private void _internalCallbackOnClick2(int sourceId , android.view.View callbackArg_0) {
            // localize variables for thread safety
            boolean fragmentNotNull = false;
            // fragment
            de.velneto.triptracker.ui.main.more.SpeedAltitudeProfileFragment fragment = mFragment;
            // fragment != null
            fragmentNotNull = fragment != null;
            // The average speed click follows the same null rule as the max speed click.
            if (fragmentNotNull) {
                fragment.onAverageSpeedClicked();
            }
        }
    // Listeners
        @Override
        public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
            // Source ids come from the listener constructors: 1 is the max speed listener and 2
            // the average speed one. Any other id is ignored.
            switch(sourceId) {
                case 1: {
                    _internalCallbackOnClick1(sourceId, callbackArg_0);
                    break;
                }
                case 2: {
                    _internalCallbackOnClick2(sourceId, callbackArg_0);
                    break;
                }
            }
        }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
