/*
 * Binds the track-details map layout, whose only mapped view is a root ConstraintLayout, to a
 * model and a fragment passed in through setVariable or the typed setters. Construction maps one
 * view slot, clears the container's tag, tags the root and marks everything dirty. executeBindings
 * then only resets the dirty flags, since the layout has no binding expressions to evaluate, so
 * the stored references reach no view.
 */
package de.velneto.triptracker.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.velneto.triptracker.ui.main.tracks.TrackDetailsFragment;
import de.velneto.triptracker.ui.main.tracks.TrackDetailsViewModel;

public class FragmentTrackDetailsMapBindingImpl extends FragmentTrackDetailsMapBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public FragmentTrackDetailsMapBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings scans the root for one tagged view; with both lookup tables null, slot 0
        // holds the ConstraintLayout that is handed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private FragmentTrackDetailsMapBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            );

        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 2 (0x4), the layout-wide flag, replacing the all-ones initial
                // value; requestRebind then schedules executeBindings.
                mDirtyFlags = 0x4L;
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
        // 10: model, 5: fragment
        if (10 == variableId) {
            setModel((TrackDetailsViewModel) variable);
        }
        else if (5 == variableId) {
            setFragment((TrackDetailsFragment) variable);
        }
        else {
            // Any other id returns false, telling the caller the variable does not belong to this
            // layout.
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable TrackDetailsViewModel Model) {
        // Stores the reference only; no dirty flag is set and no rebind is requested.
        this.mModel = Model;
    }
    public void setFragment(@Nullable TrackDetailsFragment Fragment) {
        this.mFragment = Fragment;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): fragment
        flag 2 (0x4L): null
    flag mapping end*/
}
