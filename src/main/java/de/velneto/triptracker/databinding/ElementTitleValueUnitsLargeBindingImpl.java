/*
 * Binds five inputs (title, value and units text, a text size for the value, and a click listener)
 * to a ConstraintLayout that holds three TextViews. Each setter stores its input, sets one dirty
 * bit under this object's lock and requests a rebind. executeBindings later takes and clears the
 * dirty mask, then writes only the inputs whose bits are set into the views. Clicks on the
 * container go through one callback object into _internalCallbackOnClick, which forwards them to
 * whatever listener is stored when the click happens.
 */
package de.velneto.triptracker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ElementTitleValueUnitsLargeBindingImpl extends ElementTitleValueUnitsLargeBinding implements de.velneto.triptracker.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // listeners
    private final android.view.View.OnClickListener mCallback0;

    public ElementTitleValueUnitsLargeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 4 view slots from root, and the private constructor casts them by
        // index: 0 container, 1 title, 2 value, 3 units.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ElementTitleValueUnitsLargeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the view tags that mapBindings read, then tags root with this binding.
        this.container.setTag(null);
        this.title.setTag(null);
        this.units.setTag(null);
        this.value.setTag(null);
        setRootTag(root);
        // listeners
        mCallback0 = new de.velneto.triptracker.generated.callback.OnClickListener(this, 1);
        // Marks every input dirty, so the first binding pass writes all views even if no setter is
        // ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: bit 0x20 alone matches every mask tested in executeBindings
                // (0x21, 0x22, 0x24, 0x28, 0x30).
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones starting value, means a change that
            // executeBindings has not yet applied.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Handles ids 22, 23, 19, 12 and 24; any other id changes nothing and returns false.
        if (22 == variableId) {
            setUnits((String) variable);
        }
        else if (23 == variableId) {
            setValue((String) variable);
        }
        else if (19 == variableId) {
            setTitle((String) variable);
        }
        else if (12 == variableId) {
            setOnClick((android.view.View.OnClickListener) variable);
        }
        else if (24 == variableId) {
            // Casting an Object to float unboxes a Float, so null throws NullPointerException and
            // any other boxed type throws ClassCastException.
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
            // Bits per input: units 0x1, value 0x2, title 0x4, onClick 0x8, text size 0x10.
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
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    public void setOnClick(@Nullable android.view.View.OnClickListener OnClick) {
        this.mOnClick = OnClick;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    public void setValueTextSize(float ValueTextSize) {
        this.mValueTextSize = ValueTextSize;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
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
            // writes sets a fresh bit and causes another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String units = mUnits;
        java.lang.String value = mValue;
        java.lang.String title = mTitle;
        android.view.View.OnClickListener onClick = mOnClick;
        float valueTextSize = mValueTextSize;
        boolean onClickBoolean = false;
        int titleVISIBLE8 = 0;

        // 0x24 is the title bit 0x4 plus the full-invalidate bit 0x20; after only setTitle the
        // mask is 0x4, so only this branch and the title write below run.
        if ((dirtyFlags & 0x24L) != 0) {
                boolean titleJavaLangObjectNull = (title) != (null);
                if (titleJavaLangObjectNull) {
                    dirtyFlags |= 0x80L;
                }
                else {
                    dirtyFlags |= 0x40L;
                }
                // the title is hidden when it is not set
                titleVISIBLE8 = titleJavaLangObjectNull ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x28L) != 0) {
                // clickable only while a listener is set
                onClickBoolean = onClick != null;
        }

        if ((dirtyFlags & 0x28L) != 0) {
            // mCallback0 stays attached whatever the listener is; the boolean only sets whether
            // the container is clickable, so a null mOnClick leaves it not clickable.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.container, mCallback0, onClickBoolean);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, title);
            this.title.setVisibility(titleVISIBLE8);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.units, units);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.value, value);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // mValueTextSize is 0f until setValueTextSize is called, and that 0f is written on the
            // first pass because 0x20 matches 0x30.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.value, valueTextSize);
        }
    }
    /**
     * Reads mOnClick when the click happens, so a listener set after the last binding pass still
     * receives it; with no listener the click is dropped.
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
