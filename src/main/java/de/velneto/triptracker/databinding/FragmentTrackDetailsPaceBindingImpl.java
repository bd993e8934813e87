/*
 * Shows either a progress bar or a RecyclerView on the track details pace layout, chosen by one
 * observed Boolean LiveData taken from the TrackDetailsViewModel. Setting the model, or a change
 * in that LiveData, sets a bit in mDirtyFlags and asks for a rebind. executeBindings later takes
 * and clears those bits under the instance lock, moves the LiveData observer to the current
 * model's LiveData and applies both visibilities. Fragment and formatter are only stored, so no
 * bit and no rebind follow from them.
 */
package de.velneto.triptracker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentTrackDetailsPaceBindingImpl extends FragmentTrackDetailsPaceBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.core.widget.ContentLoadingProgressBar mboundView2;

    // OnDirtyFlagChange Methods
    private boolean onChangeModelLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public FragmentTrackDetailsPaceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the size of the array mapBindings fills, and the private constructor relies on
        // its order: index 0 is the container, 1 the recycler view and 2 the progress bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentTrackDetailsPaceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of locally observed fields, matching the single LiveData slot 0 used
        // by updateLiveDataRegistration.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.container.setTag(null);
        this.mboundView2 = (androidx.core.widget.ContentLoadingProgressBar) bindings[2];
        this.mboundView2.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first pass sets both visibilities even before a model is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs the bit. 0x10 alone is enough because every test in
                // executeBindings uses mask 0x13, which includes it.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An id matching none of the branches makes this return false, telling the caller the
        // variable does not belong to this layout.
        if (10 == variableId) {
            setModel((de.velneto.triptracker.ui.main.tracks.TrackDetailsViewModel) variable);
        }
        else if (5 == variableId) {
            setFragment((de.velneto.triptracker.ui.main.tracks.TrackDetailsOverviewFragment) variable);
        }
        else if (4 == variableId) {
            setFormatter((de.velneto.triptracker.util.Formatter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable de.velneto.triptracker.ui.main.tracks.TrackDetailsViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // 0x2 falls inside mask 0x13, so a new or null model re-reads loading and moves the
            // observer in slot 0.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public void setFragment(@Nullable de.velneto.triptracker.ui.main.tracks.TrackDetailsOverviewFragment Fragment) {
        // This is stored with no dirty bit and no rebind, and executeBindings never reads it.
        this.mFragment = Fragment;
    }
    public void setFormatter(@Nullable de.velneto.triptracker.util.Formatter Formatter) {
        this.mFormatter = Formatter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen under the lock, so a change arriving while bindings run
            // sets fresh bits for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> modelLoading = null;
        de.velneto.triptracker.ui.main.tracks.TrackDetailsViewModel model = mModel;
        java.lang.Boolean modelLoadingGetValue = null;
        boolean modelLoadingAndroidxDatabindingViewDataBindingSafeUnboxModelLoading = false;
        int modelLoadingViewGONEViewVISIBLE = 0;
        int modelLoadingViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x13L) != 0) {



                if (model != null) {
                    // read model.loading
                    modelLoading = model.getLoading();
                }
                // This moves the slot 0 observer to this LiveData. With a null model it passes
                // null, and the old LiveData stops triggering rebinds.
                updateLiveDataRegistration(0, modelLoading);


                if (modelLoading != null) {
                    // read model.loading.getValue()
                    modelLoadingGetValue = modelLoading.getValue();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(model.loading.getValue())
                modelLoadingAndroidxDatabindingViewDataBindingSafeUnboxModelLoading = androidx.databinding.ViewDataBinding.safeUnbox(modelLoadingGetValue);
            if((dirtyFlags & 0x13L) != 0) {
                if(modelLoadingAndroidxDatabindingViewDataBindingSafeUnboxModelLoading) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(model.loading.getValue()) ? View.GONE : View.VISIBLE
                modelLoadingViewGONEViewVISIBLE = ((modelLoadingAndroidxDatabindingViewDataBindingSafeUnboxModelLoading) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read androidx.databinding.ViewDataBinding.safeUnbox(model.loading.getValue()) ? View.VISIBLE : View.GONE
                modelLoadingViewVISIBLEViewGONE = ((modelLoadingAndroidxDatabindingViewDataBindingSafeUnboxModelLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        if ((dirtyFlags & 0x13L) != 0) {

            // Example: loading true gives progress bar VISIBLE and recycler GONE. False or null
            // gives the reverse, so exactly one of the two is shown.
            this.mboundView2.setVisibility(modelLoadingViewVISIBLEViewGONE);
            this.recyclerView.setVisibility(modelLoadingViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
