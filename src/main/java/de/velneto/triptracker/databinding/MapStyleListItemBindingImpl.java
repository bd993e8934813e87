/*
 * Keeps the map style row's text, background color and selected state in step with the label and
 * selected values. Each setter stores its value, ORs in its dirty bit, notifies property observers
 * and requests a rebind. executeBindings then takes and clears the bits under the lock and updates
 * only the views whose inputs changed. The root layout, text view and image view sit in mapping
 * slots 0, 1 and 2.
 */
package de.velneto.triptracker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.velneto.triptracker.R;

/**
 * Dirty bits: 0x1 label, 0x2 selected, 0x4 full rebind.
 */
public class MapStyleListItemBindingImpl extends MapStyleListItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The preview image has an id but no expression; it follows the bound views in slot 2.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.image_view, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public MapStyleListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has three entries, so index 2 from sViewsWithIds is in range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MapStyleListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 lies in both masks that executeBindings tests, 0x6 and 0x5, so a full
                // invalidation refreshes every bound view.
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
        // These ids match the ones sent to notifyPropertyChanged by setLabel (7) and setSelected
        // (15).
        if (7 == variableId) {
            setLabel((java.lang.String) variable);
        }
        else if (15 == variableId) {
            // The cast unboxes a Boolean, so a null value throws NullPointerException here.
            setSelected((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLabel(@Nullable java.lang.String Label) {
        this.mLabel = Label;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setSelected(boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags in one locked step leaves bits set during the bind for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String label = mLabel;
        boolean selected = mSelected;
        int selectedColor = 0;

        // After only setSelected the flags are 0x2: 0x2 & 0x6 is nonzero, so background and
        // selected state update, while 0x2 & 0x5 is zero, so the text is left alone.
        if ((dirtyFlags & 0x6L) != 0) {

                // read selected ? @color/bv_map_style_selected : @android:color/transparent
                selectedColor = ((selected) ? (getColorFromResource(this.mboundView0, R.color.bv_map_style_selected)) : (getColorFromResource(this.mboundView0, android.R.color.transparent)));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView0.setBackgroundColor(selectedColor);
            // Besides the color, the selected state is set on the row view itself.
            this.mboundView0.setSelected(selected);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Runs for a label change (0x1) or a full rebind (0x4).
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, label);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): label
        flag 1 (0x2L): selected
        flag 2 (0x4L): null
    flag mapping end*/
}
