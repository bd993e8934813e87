/*
 * Keeps the tracks screen's views in step with a TracksViewModel and sends its button clicks to a
 * TracksFragment. Each of the model's seven LiveData values has one bit in a dirty mask; a change
 * to any of them, a new model or invalidateAll sets bits and asks for a rebind. executeBindings
 * then takes and clears the mask, reads only the values those bits need, and sets visibility,
 * counts and distances on the views. Click listeners hold only an integer id, and
 * _internalCallbackOnClick reads the current fragment when a click happens, so changing the
 * fragment never needs a rebind.
 */
package de.velneto.triptracker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.velneto.triptracker.R;

/**
 * Besides binding, the class is the click listener for six buttons, told apart by the id each
 * listener was built with.
 */
public class FragmentTracksBindingImpl extends FragmentTracksBinding implements de.velneto.triptracker.generated.callback.OnClickListener.Listener {

    /**
     * The layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that carry an android:id get fixed slots 14, 15 and 16 in the bindings array;
     * mapBindings finds the others by their layout tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.no_tracks, 14);
        sViewsWithIds.put(R.id.no_tracks_filter, 15);
        sViewsWithIds.put(R.id.tabs, 16);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    /**
     * Shows the track count chosen in executeBindings, either the calendar count or the total
     * count.
     */
    @NonNull
    private final android.widget.TextView mboundView10;
    /**
     * Shows the chosen distance; it is VISIBLE only when the chosen track count is above 0 and
     * INVISIBLE otherwise, so it keeps its space in the layout.
     */
    @NonNull
    private final android.widget.TextView mboundView11;
    /**
     * VISIBLE only while the search filter is active and INVISIBLE otherwise; a click on it clears
     * the filter, as tracksClearFilter does.
     */
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView12;
    /**
     * VISIBLE while the model reports loading and GONE otherwise.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView13;
    /**
     * Empty state for an active filter: visible only when the filter is active, the track count is
     * 0 and nothing is loading.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView6;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    /**
     * The six listeners are built once in the constructor and attached only on a full rebind (bit
     * 0x200).
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the inflated tree and fills an array of 17 views, indexed by the tags in
     * the layout and by sViewsWithIds.
     */
    public FragmentTracksBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentTracksBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of observed LiveData fields, matching local ids 0 to 6 in
        // onFieldChange.
        super(bindingComponent, root, 7
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (com.google.android.material.tabs.TabLayout) bindings[16]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[5]
            , (de.velneto.triptracker.ui.onboarding.NonSwipeableViewPager) bindings[8]
        );
        // Clears the tags mapBindings used to find the views, so the views no longer carry them.
        this.coordinator.setTag(null);
        this.footer.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (com.google.android.material.button.MaterialButton) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView6 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.tracksClearFilter.setTag(null);
        this.tracksRestoreBackup.setTag(null);
        this.tracksStartRecording.setTag(null);
        this.tracksSynchronizeWithDropbox.setTag(null);
        this.tracksSynchronizeWithGoogleDrive.setTag(null);
        this.viewpager.setTag(null);
        // Links the root view to this binding so the binding can be found again from the view.
        setRootTag(root);
        // listeners
        mCallback3 = new de.velneto.triptracker.generated.callback.OnClickListener(this, 3);
        mCallback4 = new de.velneto.triptracker.generated.callback.OnClickListener(this, 4);
        mCallback1 = new de.velneto.triptracker.generated.callback.OnClickListener(this, 1);
        mCallback5 = new de.velneto.triptracker.generated.callback.OnClickListener(this, 5);
        mCallback2 = new de.velneto.triptracker.generated.callback.OnClickListener(this, 2);
        mCallback6 = new de.velneto.triptracker.generated.callback.OnClickListener(this, 6);
        // mDirtyFlags starts with every bit set, but invalidateAll overwrites it with 0x200, so
        // the first executeBindings does a full pass and attaches the listeners.
        invalidateAll();
    }

    /**
     * Replaces the mask rather than ORing into it; 0x200 alone counts as dirty for every mask
     * tested in executeBindings, so each value is read again.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    /**
     * Any bit still in the mask, including a branch bit, counts as pending until executeBindings
     * clears it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Variable id 10 goes to setModel and id 5 to setFragment; any other id is ignored and false
     * tells the caller this binding has no such variable. The cast throws if the object has the
     * wrong type.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (10 == variableId) {
            setModel((de.velneto.triptracker.ui.main.tracks.TracksViewModel) variable);
        }
        else if (5 == variableId) {
            setFragment((de.velneto.triptracker.ui.main.tracks.TracksFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x80 is part of every view mask in executeBindings, so a new model makes every bound
     * value and LiveData observer be read again.
     */
    @Override
    public void setModel(@Nullable de.velneto.triptracker.ui.main.tracks.TracksViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    /**
     * Bit 0x100 is tested by no mask in executeBindings, so a new fragment changes no view; click
     * handlers read mFragment when the click happens.
     */
    @Override
    public void setFragment(@Nullable de.velneto.triptracker.ui.main.tracks.TracksFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * Maps each observed LiveData to a bit: 0 filter active 0x1, 1 calendar summary 0x2, 2 track
     * length 0x4, 3 calendar count 0x8, 4 track count 0x10, 5 loading 0x20, 6 calendar length
     * 0x40. An unknown id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelIsSearchFilterActive((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeModelShowCalendarSummary((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeModelTracksLengthInMeters((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeModelNumTracksCalendar((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeModelNumTracks((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeModelIsLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeModelTracksLengthInMetersCalendar((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets the bit and returns true; any other fieldId returns false, leaving the
     * mask unchanged. All seven handlers below follow the same pattern with their own bit.
     */
    private boolean onChangeModelIsSearchFilterActive(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelIsSearchFilterActive, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelShowCalendarSummary(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelShowCalendarSummary, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelTracksLengthInMeters(androidx.lifecycle.MutableLiveData<java.lang.Integer> ModelTracksLengthInMeters, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelNumTracksCalendar(androidx.lifecycle.MutableLiveData<java.lang.Integer> ModelNumTracksCalendar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelNumTracks(androidx.lifecycle.MutableLiveData<java.lang.Integer> ModelNumTracks, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelIsLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelIsLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelTracksLengthInMetersCalendar(androidx.lifecycle.MutableLiveData<java.lang.Integer> ModelTracksLengthInMetersCalendar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in stages: it reads the source values the dirty bits require, sets extra branch bits
     * (0x400 and above) for each side of a conditional, then reads the values a branch needs, and
     * finally applies only the view updates whose mask overlaps the bits.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the mask under the lock means a change that arrives during binding
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> modelIsSearchFilterActive = null;
        java.lang.Boolean modelIsSearchFilterActiveGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxModelIsSearchFilterActive = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxModelIsSearchFilterActive1 = false;
        int modelIsSearchFilterActiveViewVISIBLEViewINVISIBLE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> modelShowCalendarSummary = null;
        java.lang.Boolean modelShowCalendarSummaryGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxModelShowCalendarSummary = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> modelIsLoading = null;
        java.lang.Boolean modelIsLoadingGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxModelIsLoading = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxModelIsLoading1 = false;
        int mboundView13ViewVISIBLEViewGONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> modelTracksLengthInMeters = null;
        java.lang.Integer modelTracksLengthInMetersGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> modelNumTracksCalendar = null;
        java.lang.Integer modelNumTracksCalendarGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> modelNumTracks = null;
        java.lang.Integer modelNumTracksGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxModelNumTracksInt0 = false;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> modelTracksLengthInMetersCalendar = null;
        java.lang.Integer modelTracksLengthInMetersCalendarGetValue = null;
        java.lang.Integer modelShowCalendarSummaryTracksLengthInMetersCalendarTracksLengthInMeters = null;
        boolean modelIsSearchFilterActiveNumTracksInt0BooleanFalse = false;
        boolean modelIsSearchFilterActive1NumTracksInt0BooleanFalse = false;
        int mboundView1ViewVISIBLEViewGONE = 0;
        java.lang.Integer modelShowCalendarSummaryNumTracksCalendarNumTracks = null;
        boolean modelShowCalendarSummaryNumTracksCalendarNumTracksInt0 = false;
        int mboundView11ViewVISIBLEViewINVISIBLE = 0;
        boolean mboundView6Visible = false;
        int mboundView6ViewVISIBLEViewGONE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxModelNumTracksNot0 = false;
        boolean footerVisible = false;
        int footerViewVISIBLEViewGONE = 0;
        de.velneto.triptracker.ui.main.tracks.TracksViewModel model = mModel;

        // 0x2ff covers every LiveData bit plus the model and full-rebind bits, i.e. everything
        // except the fragment bit.
        if ((dirtyFlags & 0x2ffL) != 0) {


            // 0x2b1 is 0x200, 0x80, 0x20, 0x10 and 0x1, so the filter state is read whenever it,
            // the loading state or the track count may have changed, since the views depending on
            // the filter also depend on those.
            if ((dirtyFlags & 0x2b1L) != 0) {

                    if (model != null) {
                        // read model.isSearchFilterActive()
                        modelIsSearchFilterActive = model.isSearchFilterActive();
                    }
                    // Registers or replaces the observer for slot 0; with a null model it is
                    // passed null and no LiveData is observed for that slot.
                    updateLiveDataRegistration(0, modelIsSearchFilterActive);


                    if (modelIsSearchFilterActive != null) {
                        // read model.isSearchFilterActive().getValue()
                        modelIsSearchFilterActiveGetValue = modelIsSearchFilterActive.getValue();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(model.isSearchFilterActive().getValue())
                    androidxDatabindingViewDataBindingSafeUnboxModelIsSearchFilterActive = androidx.databinding.ViewDataBinding.safeUnbox(modelIsSearchFilterActiveGetValue);
                // safeUnbox turns a null Boolean into false, so a missing value counts as filter
                // inactive; these branch bits record which side was taken for the later stages.
                if((dirtyFlags & 0x281L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxModelIsSearchFilterActive) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                if((dirtyFlags & 0x2b1L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxModelIsSearchFilterActive) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(model.isSearchFilterActive().getValue()) ? View.VISIBLE : View.INVISIBLE
                    modelIsSearchFilterActiveViewVISIBLEViewINVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxModelIsSearchFilterActive) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                    // read !androidx.databinding.ViewDataBinding.safeUnbox(model.isSearchFilterActive().getValue())
                    androidxDatabindingViewDataBindingSafeUnboxModelIsSearchFilterActive1 = !androidxDatabindingViewDataBindingSafeUnboxModelIsSearchFilterActive;
                // Bit 0x800000 (filter inactive) is one of the bits that later make the track
                // count be read for the empty-state check.
                if((dirtyFlags & 0x291L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxModelIsSearchFilterActive1) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }
            }
            // 0x2de covers the model, the calendar-summary flag and every count or length
            // LiveData, because all of those choose between calendar and total values.
            if ((dirtyFlags & 0x2deL) != 0) {


                    if (model != null) {
                        // read model.getShowCalendarSummary()
                        modelShowCalendarSummary = model.getShowCalendarSummary();
                    }
                    updateLiveDataRegistration(1, modelShowCalendarSummary);


                    if (modelShowCalendarSummary != null) {
                        // read model.getShowCalendarSummary().getValue()
                        modelShowCalendarSummaryGetValue = modelShowCalendarSummary.getValue();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(model.getShowCalendarSummary().getValue())
                    androidxDatabindingViewDataBindingSafeUnboxModelShowCalendarSummary = androidx.databinding.ViewDataBinding.safeUnbox(modelShowCalendarSummaryGetValue);
                // Bit 0x800 picks the calendar length and 0x400 the total length; only the chosen
                // LiveData is read and observed further down.
                if((dirtyFlags & 0x2c6L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxModelShowCalendarSummary) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                // Bit 0x8000000 picks the calendar count, 0x4000000 the total count, which is read
                // further down.
                if((dirtyFlags & 0x29aL) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxModelShowCalendarSummary) {
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                    }
                }
            }
            // Loading is read here when its own bit, the track count or the model changed, because
            // the footer depends on both.
            if ((dirtyFlags & 0x2b0L) != 0) {


                    if (model != null) {
                        // read model.isLoading()
                        modelIsLoading = model.isLoading();
                    }
                    updateLiveDataRegistration(5, modelIsLoading);


                    if (modelIsLoading != null) {
                        // read model.isLoading().getValue()
                        modelIsLoadingGetValue = modelIsLoading.getValue();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(model.isLoading().getValue())
                    androidxDatabindingViewDataBindingSafeUnboxModelIsLoading = androidx.databinding.ViewDataBinding.safeUnbox(modelIsLoadingGetValue);
                if((dirtyFlags & 0x2a0L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxModelIsLoading) {
                            dirtyFlags |= 0x20000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000L;
                    }
                }
                    // read !androidx.databinding.ViewDataBinding.safeUnbox(model.isLoading().getValue())
                    androidxDatabindingViewDataBindingSafeUnboxModelIsLoading1 = !androidxDatabindingViewDataBindingSafeUnboxModelIsLoading;
                if((dirtyFlags & 0x2b0L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxModelIsLoading1) {
                            dirtyFlags |= 0x80000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000L;
                    }
                }
                // A null loading value unboxes to false, giving GONE for the loading view.
                if((dirtyFlags & 0x2a0L) != 0) {
                        // read androidx.databinding.ViewDataBinding.safeUnbox(model.isLoading().getValue()) ? View.VISIBLE : View.GONE
                        mboundView13ViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxModelIsLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
            }
        }
        // Reached only on the total-length branch, so tracksLengthInMeters is observed only while
        // the calendar summary is off.
        if ((dirtyFlags & 0x400L) != 0) {


                if (model != null) {
                    // read model.getTracksLengthInMeters()
                    modelTracksLengthInMeters = model.getTracksLengthInMeters();
                }
                updateLiveDataRegistration(2, modelTracksLengthInMeters);


                if (modelTracksLengthInMeters != null) {
                    // read model.getTracksLengthInMeters().getValue()
                    modelTracksLengthInMetersGetValue = modelTracksLengthInMeters.getValue();
                }
        }
        // Reached only on the calendar-count branch (0x8000000).
        if ((dirtyFlags & 0x8000000L) != 0) {


                if (model != null) {
                    // read model.getNumTracksCalendar()
                    modelNumTracksCalendar = model.getNumTracksCalendar();
                }
                updateLiveDataRegistration(3, modelNumTracksCalendar);


                if (modelNumTracksCalendar != null) {
                    // read model.getNumTracksCalendar().getValue()
                    modelNumTracksCalendarGetValue = modelNumTracksCalendar.getValue();
                }
        }
        // 0x4880000 joins the total-count branch with both filter branches, so the count is read
        // if either the displayed number or an empty-state check needs it.
        if ((dirtyFlags & 0x4880000L) != 0) {


                if (model != null) {
                    // read model.getNumTracks()
                    modelNumTracks = model.getNumTracks();
                }
                updateLiveDataRegistration(4, modelNumTracks);


                if (modelNumTracks != null) {
                    // read model.getNumTracks().getValue()
                    modelNumTracksGetValue = modelNumTracks.getValue();
                }
            // safeUnbox maps a null count to 0, so a missing value counts as no tracks.
            if((dirtyFlags & 0x880000L) != 0) {
                    // read androidx.databinding.ViewDataBinding.safeUnbox(model.getNumTracks().getValue()) == 0
                    androidxDatabindingViewDataBindingSafeUnboxModelNumTracksInt0 = (androidx.databinding.ViewDataBinding.safeUnbox(modelNumTracksGetValue)) == (0);
            }
        }
        // Reached only on the calendar-length branch (0x800).
        if ((dirtyFlags & 0x800L) != 0) {


                if (model != null) {
                    // read model.getTracksLengthInMetersCalendar()
                    modelTracksLengthInMetersCalendar = model.getTracksLengthInMetersCalendar();
                }
                updateLiveDataRegistration(6, modelTracksLengthInMetersCalendar);


                if (modelTracksLengthInMetersCalendar != null) {
                    // read model.getTracksLengthInMetersCalendar().getValue()
                    modelTracksLengthInMetersCalendarGetValue = modelTracksLengthInMetersCalendar.getValue();
                }
        }
        // Example: summary true and calendar length 1200 passes 1200; summary false passes the
        // total length instead; a null value passes through as null.
        if((dirtyFlags & 0x2c6L) != 0) {
            if(androidxDatabindingViewDataBindingSafeUnboxModelShowCalendarSummary) {
                    modelShowCalendarSummaryTracksLengthInMetersCalendarTracksLengthInMeters = modelTracksLengthInMetersCalendarGetValue;
            }
            else {
                    modelShowCalendarSummaryTracksLengthInMetersCalendarTracksLengthInMeters = modelTracksLengthInMetersGetValue;
            }
        }
        // True only when the filter is active and there are no tracks; bit 0x2000 then makes the
        // loading state be read below.
        if((dirtyFlags & 0x2b1L) != 0) {
            if(androidxDatabindingViewDataBindingSafeUnboxModelIsSearchFilterActive) {
                    modelIsSearchFilterActiveNumTracksInt0BooleanFalse = androidxDatabindingViewDataBindingSafeUnboxModelNumTracksInt0;
            }
            else {
                    modelIsSearchFilterActiveNumTracksInt0BooleanFalse = false;
            }
            if((dirtyFlags & 0x2b1L) != 0) {
                if(modelIsSearchFilterActiveNumTracksInt0BooleanFalse) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
        }
        // True only when the filter is inactive and the count is 0 (or null); bit 0x200000 records
        // that.
        if((dirtyFlags & 0x291L) != 0) {
            if(androidxDatabindingViewDataBindingSafeUnboxModelIsSearchFilterActive1) {
                    modelIsSearchFilterActive1NumTracksInt0BooleanFalse = androidxDatabindingViewDataBindingSafeUnboxModelNumTracksInt0;
            }
            else {
                    modelIsSearchFilterActive1NumTracksInt0BooleanFalse = false;
            }
            if((dirtyFlags & 0x291L) != 0) {
                if(modelIsSearchFilterActive1NumTracksInt0BooleanFalse) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
                // no tracks without an active search filter: show the empty state
                mboundView1ViewVISIBLEViewGONE = ((modelIsSearchFilterActive1NumTracksInt0BooleanFalse) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: summary on and calendar count 3 gives 3 for the count view and VISIBLE for the
        // distance; a null count unboxes to 0, giving INVISIBLE.
        if((dirtyFlags & 0x29aL) != 0) {
            if(androidxDatabindingViewDataBindingSafeUnboxModelShowCalendarSummary) {
                    modelShowCalendarSummaryNumTracksCalendarNumTracks = modelNumTracksCalendarGetValue;
            }
            else {
                    modelShowCalendarSummaryNumTracksCalendarNumTracks = modelNumTracksGetValue;
            }
                // read androidx.databinding.ViewDataBinding.safeUnbox(model.getShowCalendarSummary().getValue() ? model.getNumTracksCalendar().getValue() : model.getNumTracks().getValue()) > 0
                modelShowCalendarSummaryNumTracksCalendarNumTracksInt0 = (androidx.databinding.ViewDataBinding.safeUnbox(modelShowCalendarSummaryNumTracksCalendarNumTracks)) > (0);
            if((dirtyFlags & 0x29aL) != 0) {
                if(modelShowCalendarSummaryNumTracksCalendarNumTracksInt0) {
                        dirtyFlags |= 0x200000000L;
                }
                else {
                        dirtyFlags |= 0x100000000L;
                }
            }
                mboundView11ViewVISIBLEViewINVISIBLE = ((modelShowCalendarSummaryNumTracksCalendarNumTracksInt0) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // Reads loading again when the filtered-empty case holds; this repeats the read done at
        // the 0x2b0 stage with the same result.
        if ((dirtyFlags & 0x2000L) != 0) {


                if (model != null) {
                    // read model.isLoading()
                    modelIsLoading = model.isLoading();
                }
                updateLiveDataRegistration(5, modelIsLoading);


                if (modelIsLoading != null) {
                    // read model.isLoading().getValue()
                    modelIsLoadingGetValue = modelIsLoading.getValue();
                }
            // read androidx.databinding.ViewDataBinding.safeUnbox(model.isLoading().getValue())
            androidxDatabindingViewDataBindingSafeUnboxModelIsLoading = androidx.databinding.ViewDataBinding.safeUnbox(modelIsLoadingGetValue);
            if((dirtyFlags & 0x2a0L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxModelIsLoading) {
                        dirtyFlags |= 0x20000000L;
                }
                else {
                        dirtyFlags |= 0x10000000L;
                }
            }
                // read !androidx.databinding.ViewDataBinding.safeUnbox(model.isLoading().getValue())
                androidxDatabindingViewDataBindingSafeUnboxModelIsLoading1 = !androidxDatabindingViewDataBindingSafeUnboxModelIsLoading;
            if((dirtyFlags & 0x2b0L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxModelIsLoading1) {
                        dirtyFlags |= 0x80000000L;
                }
                else {
                        dirtyFlags |= 0x40000000L;
                }
            }
        }
        // Combines the filtered-empty result with not loading; if either fails the view is GONE.
        if((dirtyFlags & 0x2b1L) != 0) {
            if(modelIsSearchFilterActiveNumTracksInt0BooleanFalse) {
                    mboundView6Visible = androidxDatabindingViewDataBindingSafeUnboxModelIsLoading1;
            }
            else {
                    mboundView6Visible = false;
            }
            if((dirtyFlags & 0x2b1L) != 0) {
                if(mboundView6Visible) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
                // no tracks match the active search filter and nothing is loading
                mboundView6ViewVISIBLEViewGONE = ((mboundView6Visible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Bit 0x80000000 means not loading; only then is the track count needed for the footer.
        if ((dirtyFlags & 0x80000000L) != 0) {


                if (model != null) {
                    // read model.getNumTracks()
                    modelNumTracks = model.getNumTracks();
                }
                updateLiveDataRegistration(4, modelNumTracks);


                if (modelNumTracks != null) {
                    // read model.getNumTracks().getValue()
                    modelNumTracksGetValue = modelNumTracks.getValue();
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(model.getNumTracks().getValue()) != 0
                androidxDatabindingViewDataBindingSafeUnboxModelNumTracksNot0 = (androidx.databinding.ViewDataBinding.safeUnbox(modelNumTracksGetValue)) != (0);
        }
        // With loading true the footer is GONE whatever the count; with 5 tracks and not loading
        // it is VISIBLE.
        if((dirtyFlags & 0x2b0L) != 0) {
            if(androidxDatabindingViewDataBindingSafeUnboxModelIsLoading1) {
                    footerVisible = androidxDatabindingViewDataBindingSafeUnboxModelNumTracksNot0;
            }
            else {
                    footerVisible = false;
            }
            if((dirtyFlags & 0x2b0L) != 0) {
                if(footerVisible) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
            }
                // not loading and at least one track
                footerViewVISIBLEViewGONE = ((footerVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Footer and view pager share one visibility, so the track tabs are hidden with the
        // footer.
        if((dirtyFlags & 0x2b0L) != 0) {

            this.footer.setVisibility(footerViewVISIBLEViewGONE);
            this.viewpager.setVisibility(footerViewVISIBLEViewGONE);
        }
        // Mask 0x291 covers the filter, the track count, the model and a full rebind, the inputs
        // of the unfiltered empty state.
        if((dirtyFlags & 0x291L) != 0) {

            this.mboundView1.setVisibility(mboundView1ViewVISIBLEViewGONE);
        }
        // The count is passed even when null; only the visibility test treats null as 0.
        if((dirtyFlags & 0x29aL) != 0) {

            de.velneto.triptracker.ui.common.BindingAdapters.bindNumberOfTracks(this.mboundView10, modelShowCalendarSummaryNumTracksCalendarNumTracks);
            this.mboundView11.setVisibility(mboundView11ViewVISIBLEViewINVISIBLE);
        }
        // Mask 0x2c6 covers the calendar flag, both length LiveData, the model and a full rebind.
        if((dirtyFlags & 0x2c6L) != 0) {

            de.velneto.triptracker.ui.common.BindingAdapters.bindDistanceWithUnits(this.mboundView11, modelShowCalendarSummaryTracksLengthInMetersCalendarTracksLengthInMeters);
        }
        // Listeners are attached only on a full rebind; they never change afterwards because they
        // read the fragment when a click happens.
        if ((dirtyFlags & 0x200L) != 0) {

            this.mboundView12.setOnClickListener(mCallback6);
            this.tracksClearFilter.setOnClickListener(mCallback5);
            this.tracksRestoreBackup.setOnClickListener(mCallback2);
            this.tracksStartRecording.setOnClickListener(mCallback1);
            this.tracksSynchronizeWithDropbox.setOnClickListener(mCallback3);
            this.tracksSynchronizeWithGoogleDrive.setOnClickListener(mCallback4);
        }
        // Mask 0x281 means this visibility updates only when the filter flag, the model or a full
        // rebind is dirty.
        if ((dirtyFlags & 0x281L) != 0) {

            this.mboundView12.setVisibility(modelIsSearchFilterActiveViewVISIBLEViewINVISIBLE);
        }
        // Mask 0x2a0 limits this update to loading, model or full rebind changes.
        if ((dirtyFlags & 0x2a0L) != 0) {

            this.mboundView13.setVisibility(mboundView13ViewVISIBLEViewGONE);
        }
        // Shares mask 0x2b1 with the filtered-empty computation above.
        if ((dirtyFlags & 0x2b1L) != 0) {

            this.mboundView6.setVisibility(mboundView6ViewVISIBLEViewGONE);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number each listener was built with: 1 start recording, 2 restore
        // backup, 3 Dropbox sync, 4 Google Drive sync, 5 and 6 clear filter.
        switch(sourceId) {
            case 1: {
                // fragment
                de.velneto.triptracker.ui.main.tracks.TracksFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                // With no fragment set, a click does nothing; the same check guards every case.
                if (fragmentJavaLangObjectNull) {



                    fragment.onStartRecordingClicked();
                }
                break;
            }
            case 2: {
                // fragment
                de.velneto.triptracker.ui.main.tracks.TracksFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {



                    fragment.onRestoreBackupClicked();
                }
                break;
            }
            case 3: {
                // fragment
                de.velneto.triptracker.ui.main.tracks.TracksFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {



                    fragment.onSynchronizeWithDropboxClicked();
                }
                break;
            }
            case 4: {
                // fragment
                de.velneto.triptracker.ui.main.tracks.TracksFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {



                    fragment.onSynchronizeWithGoogleDriveClicked();
                }
                break;
            }
            case 5: {
                // fragment
                de.velneto.triptracker.ui.main.tracks.TracksFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {



                    fragment.onClearFilterClicked();
                }
                break;
            }
            // Callback 6 belongs to the button shown while a filter is active and does the same as
            // callback 5 on tracksClearFilter.
            case 6: {
                // fragment
                de.velneto.triptracker.ui.main.tracks.TracksFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {



                    fragment.onClearFilterClicked();
                }
                break;
            }
        }
    }
}
