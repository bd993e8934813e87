/*
 * Connects the map screen's layout to a MapViewModel, a MapFragment and a Formatter, keeping its
 * views in step with the model's LiveData values. Setters and LiveData observers only set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes a snapshot of those bits, reads
 * just the inputs the set bits cover, and pushes visibility, drawables, button sizes and formatted
 * speed and distance text into the views. Two included overlay bindings, speed and trip1, are
 * invalidated, given the lifecycle owner and executed along with this binding. Button clicks come
 * back through one numbered callback method that forwards them to the fragment.
 */
package de.velneto.triptracker.databinding;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;

import de.velneto.triptracker.R;

/**
 * Implementing the click Listener interface lets each OnClickListener created in the constructor
 * hand its fixed id back to _internalCallbackOnClick.
 */
public class FragmentMapBindingImpl extends FragmentMapBinding implements de.velneto.triptracker.generated.callback.OnClickListener.Listener {

    /**
     * The 15 slots match the size of the bindings array that mapBindings fills; slot 6, the
     * ConstraintLayout mboundView6, hosts two copies of the same overlay layout, stored in slots
     * 11 and 12.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(6, 
            new String[] {"element_value_units_map_overlay", "element_value_units_map_overlay"},
            new int[] {11, 12},
            new int[] {de.velneto.triptracker.R.layout.element_value_units_map_overlay,
                de.velneto.triptracker.R.layout.element_value_units_map_overlay});
        // These views have ids but no bound expressions, so mapBindings places them in fixed
        // slots: map_download_info at 13 and map_controls at 14.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.map_download_info, 13);
        sViewsWithIds.put(R.id.map_controls, 14);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    /**
     * mboundView1, mboundView4 and mboundView6 are bound views the superclass does not expose,
     * taken from slots 1, 4 and 6 of the bindings array.
     */
    @NonNull
    private final android.widget.Button mboundView4;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView6;
    /**
     * Each callback field is created once in the constructor with a fixed id from 1 to 7 and
     * attached to its view only during a full rebind.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback27;
    @Nullable
    private final android.view.View.OnClickListener mCallback30;
    @Nullable
    private final android.view.View.OnClickListener mCallback28;
    @Nullable
    private final android.view.View.OnClickListener mCallback32;
    @Nullable
    private final android.view.View.OnClickListener mCallback31;
    @Nullable
    private final android.view.View.OnClickListener mCallback33;
    @Nullable
    private final android.view.View.OnClickListener mCallback29;

    /**
     * The public constructor resolves the view tree into the 15-slot array first, then hands it to
     * the private constructor.
     */
    public FragmentMapBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    /**
     * The casts must stay in the superclass parameter order; the 9 is the number of observed local
     * fields, matching cases 0 to 8 in onFieldChange.
     */
    private FragmentMapBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 9
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.ImageButton) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageButton) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (de.velneto.triptracker.databinding.ElementValueUnitsMapOverlayBinding) bindings[11]
            , (de.velneto.triptracker.databinding.ElementValueUnitsMapOverlayBinding) bindings[12]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.ImageButton) bindings[7]
            );
        // Clearing the tags stops the binding markers left on these views from being taken for app
        // tags once lookup is done.
        this.buttonOverlays.setTag(null);
        this.centerLocation.setTag(null);
        this.container.setTag(null);
        this.fullscreen.setTag(null);
        this.mapDownloadDownload.setTag(null);
        this.mapDownloadInstructionsContainer.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (android.widget.Button) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.zoomIn.setTag(null);
        this.zoomOut.setTag(null);
        // The binding is registered on the root so that it can later be found again from the root
        // view.
        setRootTag(root);
        // listeners
        mCallback27 = new de.velneto.triptracker.generated.callback.OnClickListener(this, 1);
        // Callback ids map to actions in _internalCallbackOnClick: 1 download maps, 2 map style, 3
        // speed, 4 zoom out, 5 zoom in, 6 center location, 7 full screen.
        mCallback30 = new de.velneto.triptracker.generated.callback.OnClickListener(this, 4);
        mCallback28 = new de.velneto.triptracker.generated.callback.OnClickListener(this, 2);
        mCallback32 = new de.velneto.triptracker.generated.callback.OnClickListener(this, 6);
        mCallback31 = new de.velneto.triptracker.generated.callback.OnClickListener(this, 5);
        mCallback33 = new de.velneto.triptracker.generated.callback.OnClickListener(this, 7);
        mCallback29 = new de.velneto.triptracker.generated.callback.OnClickListener(this, 3);
        // The first rebind runs with only the 0x1000 bit set, and that bit is the only one that
        // attaches the click listeners and sets the value text size.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The value is assigned rather than OR-ed. This is enough because every mask tested in
        // executeBindings includes 0x1000, so that one bit forces every section to run.
        synchronized(this) {
                mDirtyFlags = 0x1000L;
        }
        // The included overlays are invalidated too; otherwise their own views would keep stale
        // values after a full refresh.
        speed.invalidateAll();
        trip1.invalidateAll();
        requestRebind();
    }

    /**
     * Pending work is reported when this binding or either included overlay has dirty bits, so a
     * caller waiting for a settled layout also waits for the overlays.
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
        if (trip1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Each id tested here is the same id its setter passes to notifyPropertyChanged: 10 for the
     * model, 5 for the fragment and 4 for the formatter. An unknown id leaves everything unchanged
     * and returns false, and a value of the wrong type fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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

    /**
     * Bit 0x200 appears in every model-derived mask (0x1a01, 0x1202, 0x1204, 0x1208, 0x1220,
     * 0x1280, 0x1b00), so a new model causes all of its LiveData to be re-read and re-observed.
     */
    @Override
    public void setModel(@Nullable de.velneto.triptracker.ui.main.map.MapViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    /**
     * No mask in executeBindings tests 0x400. The click cases read this.mFragment at the moment of
     * the click, so a new fragment takes effect without any view update.
     */
    @Override
    public void setFragment(@Nullable de.velneto.triptracker.ui.main.map.MapFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    /**
     * Bit 0x800 is in 0x1800, 0x1a01 and 0x1b00, so changing the formatter refreshes the unit
     * labels and reformats both the speed and the distance values.
     */
    @Override
    public void setFormatter(@Nullable de.velneto.triptracker.util.Formatter Formatter) {
        this.mFormatter = Formatter;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * The owner is passed on to both overlays so that their LiveData observers follow the same
     * lifecycle as this binding's.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        speed.setLifecycleOwner(lifecycleOwner);
        trip1.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * The localFieldId is the first argument that executeBindings gives to
     * updateLiveDataRegistration for each LiveData, or to the overlay bindings. Each case casts to
     * the type that was registered under that id, and an unknown id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelTrip1DistanceInMeters((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeModelCenterOnCurrentLocation((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeModelMapUseLargeControls((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeModelLandscape((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeTrip1((de.velneto.triptracker.databinding.ElementValueUnitsMapOverlayBinding) object, fieldId);
            case 5 :
                return onChangeModelMapSetupRequired((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeSpeed((de.velneto.triptracker.databinding.ElementValueUnitsMapOverlayBinding) object, fieldId);
            case 7 :
                return onChangeModelFullScreen((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeModelSpeedInMetersPerSecond((androidx.lifecycle.MutableLiveData<java.lang.Float>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all) marks the field dirty; any other field id returns false
     * and schedules nothing. This handler owns bit 0x1, which is tested through the 0x1a01 mask.
     */
    private boolean onChangeModelTrip1DistanceInMeters(androidx.lifecycle.MutableLiveData<java.lang.Integer> ModelTrip1DistanceInMeters, int fieldId) {
        if (fieldId == de.velneto.triptracker.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 belongs to centerOnCurrentLocation and drives the icon of the center-location button
     * through the 0x1202 mask.
     */
    private boolean onChangeModelCenterOnCurrentLocation(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelCenterOnCurrentLocation, int fieldId) {
        if (fieldId == de.velneto.triptracker.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 belongs to mapUseLargeControls and drives the four button sizes through the 0x1204
     * mask.
     */
    private boolean onChangeModelMapUseLargeControls(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelMapUseLargeControls, int fieldId) {
        if (fieldId == de.velneto.triptracker.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 belongs to landscape and drives the visibility of mboundView6 through the 0x1208
     * mask.
     */
    private boolean onChangeModelLandscape(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelLandscape, int fieldId) {
        if (fieldId == de.velneto.triptracker.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Changes from the trip1 overlay set bit 0x10.
     */
    private boolean onChangeTrip1(de.velneto.triptracker.databinding.ElementValueUnitsMapOverlayBinding Trip1, int fieldId) {
        if (fieldId == de.velneto.triptracker.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 belongs to mapSetupRequired and drives three visibilities through the 0x1220 mask.
     */
    private boolean onChangeModelMapSetupRequired(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelMapSetupRequired, int fieldId) {
        if (fieldId == de.velneto.triptracker.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Changes from the speed overlay set bit 0x40.
     */
    private boolean onChangeSpeed(de.velneto.triptracker.databinding.ElementValueUnitsMapOverlayBinding Speed, int fieldId) {
        if (fieldId == de.velneto.triptracker.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 belongs to fullScreen and selects the fullscreen button icon through the 0x1280
     * mask.
     */
    private boolean onChangeModelFullScreen(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelFullScreen, int fieldId) {
        if (fieldId == de.velneto.triptracker.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 belongs to speedInMetersPerSecond and is tested through the 0x1b00 mask.
     */
    private boolean onChangeModelSpeedInMetersPerSecond(androidx.lifecycle.MutableLiveData<java.lang.Float> ModelSpeedInMetersPerSecond, int fieldId) {
        if (fieldId == de.velneto.triptracker.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs in two phases. It first reads and observes only the inputs whose bits are set, and then
     * writes only to the views those bits affect, so one changed LiveData updates just its own
     * views.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking the bits and resetting them under the lock means a change that arrives during
        // this pass sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.velneto.triptracker.ui.main.map.MapViewModel model = mModel;
        de.velneto.triptracker.ui.main.map.MapFragment fragment = mFragment;
        de.velneto.triptracker.util.Formatter formatter = mFormatter;
        java.lang.String modelTrip1DistanceInMetersModelFormatterFormattedDistanceTrip1DistanceInMeters0 = null;
        java.lang.String modelFormatterSpeedUnit = null;
        java.lang.String modelFormatterDistanceUnit = null;
        java.lang.String modelFormatterFormattedSpeedModelSpeedInMetersPerSecond = null;
        java.lang.Integer modelTrip1DistanceInMetersGetValue = null;
        java.lang.Float modelSpeedInMetersPerSecondGetValue1 = null;
        boolean modelCenterOnCurrentLocationGetValue = false;
        boolean modelMapUseLargeControlsGetValue = false;
        boolean modelLandscapeGetValue = false;
        boolean modelMapSetupRequiredGetValue = false;
        boolean modelFullScreenGetValue = false;
        Drawable modelCenterOnCurrentLocationDrawable = null;
        Drawable modelFullScreenDrawable = null;
        int modelMapUseLargeControlsZoomInSize = 0;
        int modelMapUseLargeControlsFullscreenSize = 0;
        int modelMapUseLargeControlsCenterLocationSize = 0;
        int modelMapUseLargeControlsZoomOutSize = 0;
        int modelLandscapeViewGONEViewVISIBLE = 0;
        int modelMapSetupRequiredViewVISIBLEViewGONE = 0;
        int modelMapSetupRequiredViewINVISIBLEViewVISIBLE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> modelLandscape = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> modelCenterOnCurrentLocation = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> modelTrip1DistanceInMeters = null;
        androidx.lifecycle.MutableLiveData<java.lang.Float> modelSpeedInMetersPerSecond = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> modelMapUseLargeControls = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> modelMapSetupRequired = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> modelFullScreen = null;

        // 0x1baf is the union of every model-related mask together with the formatter and full
        // bits, so the model reads are skipped when only an overlay bit (0x10 or 0x40) is set.
        if ((dirtyFlags & 0x1bafL) != 0) {


            // The formatter bit 0x800 is part of this mask because the distance text must be
            // reformatted when the formatter changes, even if the distance itself did not.
            if ((dirtyFlags & 0x1a01L) != 0) {

                    if (model != null) {
                        // read model.trip1DistanceInMeters
                        modelTrip1DistanceInMeters = model.getTrip1DistanceInMeters();
                    }
                    // The observer is registered under id 0 even when the LiveData is null, so a
                    // new model replaces the old observation instead of leaving it attached.
                    updateLiveDataRegistration(0, modelTrip1DistanceInMeters);


                    if (modelTrip1DistanceInMeters != null) {
                        // read model.trip1DistanceInMeters.getValue()
                        modelTrip1DistanceInMetersGetValue = modelTrip1DistanceInMeters.getValue();
                    }
            }
            // safeUnbox turns a null model, a null LiveData or a null value into false, which
            // selects the inactive location icon.
            if ((dirtyFlags & 0x1202L) != 0) {

                    if (model != null) {
                        // read model.centerOnCurrentLocation
                        modelCenterOnCurrentLocation = model.getCenterOnCurrentLocation();
                    }
                    updateLiveDataRegistration(1, modelCenterOnCurrentLocation);


                    // read ViewDataBinding.safeUnbox(model.centerOnCurrentLocation.getValue())
                    modelCenterOnCurrentLocationGetValue = ViewDataBinding.safeUnbox(modelCenterOnCurrentLocation != null ? modelCenterOnCurrentLocation.getValue() : null);
                if ((dirtyFlags & 0x1202L) != 0) {
                    if(modelCenterOnCurrentLocationGetValue) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                // read AppCompatResources.getDrawable(centerLocation.getContext(), model.centerOnCurrentLocation ? ic_my_location_accent_24dp : ic_my_location_inactive_24dp)
                modelCenterOnCurrentLocationDrawable = AppCompatResources.getDrawable(centerLocation.getContext(), ((modelCenterOnCurrentLocationGetValue) ? (R.drawable.ic_my_location_accent_24dp) : (R.drawable.ic_my_location_inactive_24dp)));
            }
            // When mapUseLargeControls is true all four buttons get map_button_size_large; when it
            // is false or missing they get map_button_size.
            if ((dirtyFlags & 0x1204L) != 0) {

                    if (model != null) {
                        // read model.mapUseLargeControls
                        modelMapUseLargeControls = model.getMapUseLargeControls();
                    }
                    updateLiveDataRegistration(2, modelMapUseLargeControls);


                    // read ViewDataBinding.safeUnbox(model.mapUseLargeControls.getValue())
                    modelMapUseLargeControlsGetValue = ViewDataBinding.safeUnbox(modelMapUseLargeControls != null ? modelMapUseLargeControls.getValue() : null);
                if ((dirtyFlags & 0x1204L) != 0) {
                    if(modelMapUseLargeControlsGetValue) {
                            dirtyFlags |= 0x10000L;
                            dirtyFlags |= 0x400000L;
                            dirtyFlags |= 0x4000000L;
                        dirtyFlags |= 0x40000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x200000L;
                            dirtyFlags |= 0x2000000L;
                        dirtyFlags |= 0x20000000L;
                    }
                }


                // read model.mapUseLargeControls ? @dimen/map_button_size_large : @dimen/map_button_size
                Resources zoomInResources = zoomIn.getResources();
                // getDimension returns a float in pixels and the cast truncates it, so 48.75 would
                // become 48.
                modelMapUseLargeControlsZoomInSize = (int) ((modelMapUseLargeControlsGetValue) ? (zoomInResources.getDimension(R.dimen.map_button_size_large)) : (zoomInResources.getDimension(R.dimen.map_button_size)));
                Resources fullscreenResources = fullscreen.getResources();
                modelMapUseLargeControlsFullscreenSize = (int) ((modelMapUseLargeControlsGetValue) ? (fullscreenResources.getDimension(R.dimen.map_button_size_large)) : (fullscreenResources.getDimension(R.dimen.map_button_size)));
                Resources centerLocationResources = centerLocation.getResources();
                modelMapUseLargeControlsCenterLocationSize = (int) ((modelMapUseLargeControlsGetValue) ? (centerLocationResources.getDimension(R.dimen.map_button_size_large)) : (centerLocationResources.getDimension(R.dimen.map_button_size)));
                Resources zoomOutResources = zoomOut.getResources();
                modelMapUseLargeControlsZoomOutSize = (int) ((modelMapUseLargeControlsGetValue) ? (zoomOutResources.getDimension(R.dimen.map_button_size_large)) : (zoomOutResources.getDimension(R.dimen.map_button_size)));
            }
            // Landscape true gives GONE for mboundView6; false, or no model, gives VISIBLE.
            if ((dirtyFlags & 0x1208L) != 0) {

                    if (model != null) {
                        // read model.landscape
                        modelLandscape = model.getLandscape();
                    }
                    updateLiveDataRegistration(3, modelLandscape);


                    // read ViewDataBinding.safeUnbox(model.landscape.getValue())
                    modelLandscapeGetValue = ViewDataBinding.safeUnbox(modelLandscape != null ? modelLandscape.getValue() : null);
                if ((dirtyFlags & 0x1208L) != 0) {
                    if(modelLandscapeGetValue) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }


                // read ViewDataBinding.safeUnbox(model.landscape.getValue()) ? View.GONE : View.VISIBLE
                modelLandscapeViewGONEViewVISIBLE = ((modelLandscapeGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // A worked case: with mapSetupRequired true, buttonOverlays and mboundView1 become
            // INVISIBLE and mapDownloadInstructionsContainer becomes VISIBLE; with false the first
            // two are VISIBLE and the container is GONE.
            if ((dirtyFlags & 0x1220L) != 0) {

                    if (model != null) {
                        // read model.mapSetupRequired
                        modelMapSetupRequired = model.getMapSetupRequired();
                    }
                    updateLiveDataRegistration(5, modelMapSetupRequired);


                    // read ViewDataBinding.safeUnbox(model.mapSetupRequired.getValue())
                    modelMapSetupRequiredGetValue = ViewDataBinding.safeUnbox(modelMapSetupRequired != null ? modelMapSetupRequired.getValue() : null);
                if ((dirtyFlags & 0x1220L) != 0) {
                    if(modelMapSetupRequiredGetValue) {
                            dirtyFlags |= 0x100000L;
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                            dirtyFlags |= 0x800000L;
                    }
                }
                    // read ViewDataBinding.safeUnbox(model.mapSetupRequired.getValue()) ? View.VISIBLE : View.GONE
                    modelMapSetupRequiredViewVISIBLEViewGONE = ((modelMapSetupRequiredGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read ViewDataBinding.safeUnbox(model.mapSetupRequired.getValue()) ? View.INVISIBLE : View.VISIBLE
                    modelMapSetupRequiredViewINVISIBLEViewVISIBLE = ((modelMapSetupRequiredGetValue) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
            }
            // fullScreen true shows the exit-fullscreen icon and false shows the enter-fullscreen
            // icon.
            if ((dirtyFlags & 0x1280L) != 0) {

                    if (model != null) {
                        // read model.fullScreen
                        modelFullScreen = model.getFullScreen();
                    }
                    updateLiveDataRegistration(7, modelFullScreen);


                    // read ViewDataBinding.safeUnbox(model.fullScreen.getValue())
                    modelFullScreenGetValue = ViewDataBinding.safeUnbox(modelFullScreen != null ? modelFullScreen.getValue() : null);
                if ((dirtyFlags & 0x1280L) != 0) {
                    if(modelFullScreenGetValue) {
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                    }
                }


                // read AppCompatResources.getDrawable(fullscreen.getContext(), model.fullScreen ? ic_fullscreen_exit_accent_24dp : ic_fullscreen_accent_24dp)
                modelFullScreenDrawable = AppCompatResources.getDrawable(fullscreen.getContext(), ((modelFullScreenGetValue) ? (R.drawable.ic_fullscreen_exit_accent_24dp) : (R.drawable.ic_fullscreen_accent_24dp)));
            }
            // Mask 0x1b00 includes the formatter bit, so the speed value is also fetched when only
            // the formatter has changed.
            if ((dirtyFlags & 0x1b00L) != 0) {

                    if (model != null) {
                        // read model.speedInMetersPerSecond
                        modelSpeedInMetersPerSecond = model.getSpeedInMetersPerSecond();
                    }
                    updateLiveDataRegistration(8, modelSpeedInMetersPerSecond);


                    if (modelSpeedInMetersPerSecond != null) {
                        // read model.speedInMetersPerSecond.getValue()
                        modelSpeedInMetersPerSecondGetValue1 = modelSpeedInMetersPerSecond.getValue();
                    }
            }
        }
        // Formatting runs after the model phase because it uses the raw values read there. With a
        // null formatter all three strings stay null, and null is what reaches the overlays.
        if ((dirtyFlags & 0x1b01L) != 0) {

            // Unit labels depend only on the formatter, so model changes alone do not re-query
            // them.
            if ((dirtyFlags & 0x1800L) != 0) {
                    if (formatter != null) {
                        // read formatter.distanceUnit
                        modelFormatterDistanceUnit = formatter.getDistanceUnit();
                        // read formatter.speedUnit
                        modelFormatterSpeedUnit = formatter.getSpeedUnit();
                    }
            }
            if ((dirtyFlags & 0x1a01L) != 0) {
                    if (formatter != null) {
                        // read formatter.formattedDistance(model.trip1DistanceInMeters.getValue(), false)
                        modelTrip1DistanceInMetersModelFormatterFormattedDistanceTrip1DistanceInMeters0 = formatter.formattedDistance(modelTrip1DistanceInMetersGetValue, false);
                    }
            }
            if ((dirtyFlags & 0x1b00L) != 0) {
                    if (formatter != null) {
                        // read formatter.formattedSpeed(model.speedInMetersPerSecond.getValue(), false)
                        modelFormatterFormattedSpeedModelSpeedInMetersPerSecond = formatter.formattedSpeed(modelSpeedInMetersPerSecondGetValue1, false);
                    }
            }
        }
        if ((dirtyFlags & 0x1220L) != 0) {

            this.buttonOverlays.setVisibility(modelMapSetupRequiredViewINVISIBLEViewVISIBLE);
            this.mapDownloadInstructionsContainer.setVisibility(modelMapSetupRequiredViewVISIBLEViewGONE);
            this.mboundView1.setVisibility(modelMapSetupRequiredViewINVISIBLEViewVISIBLE);
        }
        // Listeners and text sizes never change, so they are applied only on a full refresh and
        // not on every model update.
        if ((dirtyFlags & 0x1000L) != 0) {

            this.centerLocation.setOnClickListener(mCallback32);
            this.fullscreen.setOnClickListener(mCallback33);
            this.mapDownloadDownload.setOnClickListener(mCallback27);
            this.mboundView4.setOnClickListener(mCallback28);
            this.speed.setOnClick(mCallback29);
            // Both overlays get the elementLargeValueSize dimension, read from the root's
            // resources.
            this.speed.setValueTextSize(getRoot().getResources().getDimension(R.dimen.elementLargeValueSize));
            this.trip1.setValueTextSize(getRoot().getResources().getDimension(R.dimen.elementLargeValueSize));
            this.zoomIn.setOnClickListener(mCallback31);
            this.zoomOut.setOnClickListener(mCallback30);
        }
        if ((dirtyFlags & 0x1202L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.centerLocation, modelCenterOnCurrentLocationDrawable);
        }
        // Minimum width and height get the same value, which keeps each map button square at the
        // chosen size.
        if ((dirtyFlags & 0x1204L) != 0) {

            this.centerLocation.setMinimumHeight(modelMapUseLargeControlsCenterLocationSize);
            this.centerLocation.setMinimumWidth(modelMapUseLargeControlsCenterLocationSize);
            this.fullscreen.setMinimumHeight(modelMapUseLargeControlsFullscreenSize);
            this.fullscreen.setMinimumWidth(modelMapUseLargeControlsFullscreenSize);
            this.zoomIn.setMinimumHeight(modelMapUseLargeControlsZoomInSize);
            this.zoomIn.setMinimumWidth(modelMapUseLargeControlsZoomInSize);
            this.zoomOut.setMinimumHeight(modelMapUseLargeControlsZoomOutSize);
            this.zoomOut.setMinimumWidth(modelMapUseLargeControlsZoomOutSize);
        }
        if ((dirtyFlags & 0x1280L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.fullscreen, modelFullScreenDrawable);
        }
        if ((dirtyFlags & 0x1208L) != 0) {

            this.mboundView6.setVisibility(modelLandscapeViewGONEViewVISIBLE);
        }
        // Speed gets the formatter's speed unit and trip1 gets its distance unit; both are null
        // when no formatter is set.
        if ((dirtyFlags & 0x1800L) != 0) {

            this.speed.setUnits(modelFormatterSpeedUnit);
            this.trip1.setUnits(modelFormatterDistanceUnit);
        }
        if ((dirtyFlags & 0x1b00L) != 0) {

            this.speed.setValue(modelFormatterFormattedSpeedModelSpeedInMetersPerSecond);
        }
        if ((dirtyFlags & 0x1a01L) != 0) {

            this.trip1.setValue(modelTrip1DistanceInMetersModelFormatterFormattedDistanceTrip1DistanceInMeters0);
        }
        // The overlays are executed last so that the units and values pushed into them during this
        // pass show up right away.
        executeBindingsOn(speed);
        executeBindingsOn(trip1);
    }
    /**
     * sourceId is the id that the constructor gave to each callback. An unknown id does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // A click is dropped when no fragment is set, so views can be clicked safely before
            // setFragment is called.
            case 1: {
                de.velneto.triptracker.ui.main.map.MapFragment mFragment = this.mFragment;
                boolean mFragmentJavaLangObjectNull = false;

                mFragmentJavaLangObjectNull = (mFragment) != (null);
                if (mFragmentJavaLangObjectNull) {

                    mFragment.onDownloadMapsClicked();
                }
                break;
            }
            case 2: {
                de.velneto.triptracker.ui.main.map.MapFragment mFragment = this.mFragment;
                boolean mFragmentJavaLangObjectNull = false;

                mFragmentJavaLangObjectNull = (mFragment) != (null);
                if (mFragmentJavaLangObjectNull) {

                    mFragment.onSelectMapStyleClicked();
                }
                break;
            }
            case 3: {
                de.velneto.triptracker.ui.main.map.MapFragment mFragment = this.mFragment;
                boolean mFragmentJavaLangObjectNull = false;

                mFragmentJavaLangObjectNull = (mFragment) != (null);
                if (mFragmentJavaLangObjectNull) {

                    mFragment.onSpeedClicked();
                }
                break;
            }
            case 4: {
                de.velneto.triptracker.ui.main.map.MapFragment mFragment = this.mFragment;
                boolean mFragmentJavaLangObjectNull = false;

                mFragmentJavaLangObjectNull = (mFragment) != (null);
                if (mFragmentJavaLangObjectNull) {

                    mFragment.onZoomOutClicked();
                }
                break;
            }
            case 5: {
                de.velneto.triptracker.ui.main.map.MapFragment mFragment = this.mFragment;
                boolean mFragmentJavaLangObjectNull = false;

                mFragmentJavaLangObjectNull = (mFragment) != (null);
                if (mFragmentJavaLangObjectNull) {

                    mFragment.onZoomInClicked();
                }
                break;
            }
            case 6: {
                de.velneto.triptracker.ui.main.map.MapFragment mFragment = this.mFragment;
                boolean mFragmentJavaLangObjectNull = false;

                mFragmentJavaLangObjectNull = (mFragment) != (null);
                if (mFragmentJavaLangObjectNull) {

                    mFragment.onCenterCurrentLocationClicked();
                }
                break;
            }
            case 7: {
                de.velneto.triptracker.ui.main.map.MapFragment mFragment = this.mFragment;
                boolean mFragmentJavaLangObjectNull = false;

                mFragmentJavaLangObjectNull = (mFragment) != (null);
                if (mFragmentJavaLangObjectNull) {

                    mFragment.onFullScreenClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
