/*
 * Binding for the terms page that does no work at bind time beyond locating the checkbox.
 * mapBindings fills two slots, the root layout and the checkbox. invalidateAll sets the single
 * dirty bit and executeBindings only clears it. As a result, hasPendingBindings is true from
 * construction or from invalidateAll until the next pass.
 */
package de.velneto.triptracker.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.velneto.triptracker.R;

/**
 * The layout has no expressions or variables. The dirty flags only track whether a bind is still
 * pending.
 */
public class FragmentOnboardingTermsConditionsBindingImpl extends FragmentOnboardingTermsConditionsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The checkbox has an id but no expression, so it is found by id and stored at index 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.checkbox, 1);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    // dirty flag
    private  long mDirtyFlags = -1L;

    public FragmentOnboardingTermsConditionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 holds the LinearLayout root and 1 holds the checkbox located by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentOnboardingTermsConditionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the marker tag the root was located by.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The first pass binds nothing but clears the flag, after which hasPendingBindings returns
        // false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 is the only bit used; it marks that a pass is still due.
                mDirtyFlags = 1L;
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
        // No variables exist, so nothing is stored for any id.
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * There are no observed fields, so no field change can make this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only the flag needs resetting, because no view reads a variable.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
