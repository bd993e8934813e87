/*
 * Binds title, value and units strings onto the horizontal element's three TextViews inside a
 * ConstraintLayout. Each setter stores its value, sets a bit (0x1 for units, 0x2 for title, 0x4
 * for value) and requests a rebind. executeBindings takes and clears the bits under the lock and
 * updates only the views whose own bit, or the all-views bit 0x8, is set. This class has no click
 * handling.
 */
package de.velneto.triptracker.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ElementTitleValueUnitsHorizontalBindingImpl extends ElementTitleValueUnitsHorizontalBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null, because no extra views are mapped by id here.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Every bit is set until the constructor's invalidateAll narrows the field to 0x8.
     */
    private long mDirtyFlags = -1L;

    @SuppressWarnings({"UnusedDeclaration"})
    public ElementTitleValueUnitsHorizontalBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ElementTitleValueUnitsHorizontalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1, 3 and 2 become title, units and value, which is the base constructor's
        // parameter order.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (TextView) bindings[1], (TextView) bindings[3], (TextView) bindings[2]);
        this.container.setTag(null);
        this.title.setTag(null);
        this.units.setTag(null);
        this.value.setTag(null);

        this.setRootTag(root);
        // Ensures the first pass writes all three texts, including any that are still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // With no listener bit, the all-views bit here is 0x8 instead of the 0x10 used by the
            // clickable element.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // The ids match the setters' notifyPropertyChanged calls: 22 for units, 19 for title and
        // 23 for value. Any other id returns false, including one for a click listener.
        if (22 == variableId) {
            setUnits((String) variable);
        } else if (19 == variableId) {
            setTitle((String) variable);
        } else if (23 == variableId) {
            setValue((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setUnits(@Nullable String Units) {
        this.mUnits = Units;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void setValue(@Nullable String Value) {
        this.mValue = Value;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing happen in one locked step, so a bit set by a concurrent setter
            // survives for the next pass.
            mDirtyFlags = 0;
        }
        String unitsSetValue = mUnits;
        String titleSetValue = mTitle;
        String valueSetValue = mValue;
        // 0xa is the title bit 0x2 plus 0x8. For example, calling setTitle and then setValue
        // before a bind gives 0x6, so title (0x6 & 0xa = 0x2) and value (0x6 & 0xc = 0x4) update
        // while units (0x6 & 0x9 = 0) is skipped.
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.title, titleSetValue);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.units, unitsSetValue);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.value, valueSetValue);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so field changes are never handled.
        return false;
    }
}
