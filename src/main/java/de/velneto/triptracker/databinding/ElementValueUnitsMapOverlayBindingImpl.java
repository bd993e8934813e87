/*
 * Concrete binding for the value and units overlay. Each of four inputs (units, value, text size
 * and click listener) sets one dirty bit and requests a rebind. executeBindings takes the mask
 * under this object's lock and applies only the inputs whose bits are set. One callback object
 * with source id 1 stays on the container, and clicks pass through _internalCallbackOnClick to the
 * listener held at that moment.
 */
package de.velneto.triptracker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ElementValueUnitsMapOverlayBindingImpl extends ElementValueUnitsMapOverlayBinding implements de.velneto.triptracker.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // listeners
    private final android.view.View.OnClickListener mCallback1;

    public ElementValueUnitsMapOverlayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 3 slots; the private constructor casts slot 0 to the container, 2 to
        // units and 1 to value.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ElementValueUnitsMapOverlayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.container.setTag(null);
        this.units.setTag(null);
        this.value.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new de.velneto.triptracker.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-invalidate bit; it matches every mask in executeBindings (0x11,
                // 0x12, 0x14, 0x18).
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
        // Handles ids 22, 23, 12 and 24; any other id leaves the state unchanged and returns
        // false.
        if (22 == variableId) {
            setUnits((String) variable);
        }
        else if (23 == variableId) {
            setValue((String) variable);
        }
        else if (12 == variableId) {
            setOnClick((android.view.View.OnClickListener) variable);
        }
        else if (24 == variableId) {
            // Unboxing cast: a null variable throws NullPointerException, and a boxed type other
            // than Float throws ClassCastException.
            setValueTextSize((float) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUnits(@Nullable String Units) {
        this.mUnits = Units;
        synchronized(this) {
            // Bits per input: units 0x1, value 0x2, onClick 0x4, text size 0x8.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    public void setValue(@Nullable String Value) {
        this.mValue = Value;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    public void setOnClick(@Nullable android.view.View.OnClickListener OnClick) {
        this.mOnClick = OnClick;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    public void setValueTextSize(float ValueTextSize) {
        this.mValueTextSize = ValueTextSize;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(24);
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
            // Taking and clearing the mask under the lock means a setter that runs during the view
            // writes sets a new bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String units = mUnits;
        java.lang.String value = mValue;
        android.view.View.OnClickListener onClick = mOnClick;
        float valueTextSize = mValueTextSize;
        boolean onClickJavaLangObjectNull = false;

        // 0x14 is the onClick bit 0x4 or the full-invalidate bit 0x10; for a null listener the
        // flag stays false.
        if ((dirtyFlags & 0x14L) != 0) {
                if (onClick != null) {
                    // read onClick != null
                    onClickJavaLangObjectNull = (onClick) != (null);
                }
        }

        if ((dirtyFlags & 0x14L) != 0) {
            // mCallback1 is always attached; the flag only sets whether the container is
            // clickable.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.container, mCallback1, onClickJavaLangObjectNull);
        }
        // Example: setUnits and then setValue before a pass give a mask of 0x3, so both text
        // writes run and the click and size branches are skipped.
        if ((dirtyFlags & 0x11L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.units, units);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.value, value);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // mValueTextSize is 0f until it is set, and that value is written on the first pass
            // because 0x10 matches 0x18.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.value, valueTextSize);
        }
    }
    /**
     * Reads mOnClick when the click happens, so the current listener receives it; with no listener
     * the click is dropped.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // onClick
        android.view.View.OnClickListener onClick = mOnClick;
        // onClick != null
        boolean onClickJavaLangObjectNull = false;



        onClickJavaLangObjectNull = (onClick) != (null);
        if (onClickJavaLangObjectNull) {


            onClick.onClick(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
