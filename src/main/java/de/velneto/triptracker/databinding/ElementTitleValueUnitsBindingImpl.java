/*
 * Binds title, value and units strings and an optional click listener onto a ConstraintLayout that
 * holds three TextViews. Each setter stores its value, sets its bit from the flag mapping below
 * and requests a rebind. executeBindings takes and clears the bits under the lock and touches only
 * the views whose own bit, or the all-views bit 0x10, is set. The container's click handler is one
 * object built in the constructor with this binding as its listener. _internalCallbackOnClick
 * forwards each click to whatever mOnClick holds at that moment.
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
import androidx.databinding.adapters.ViewBindingAdapter;

import de.velneto.triptracker.generated.callback.OnClickListener;

public class ElementTitleValueUnitsBindingImpl extends ElementTitleValueUnitsBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null, because no view in this layout is mapped by id alone, unlike the progress bar in the
     * dialog binding.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x10.
     */
    private long mDirtyFlags = -1L;

    /**
     * Created once and kept for the binding's whole life, so each rebind hands the container the
     * same handler. The caller's listener is looked up at click time and is not stored here.
     */
    @Nullable
    private final View.OnClickListener mCallback43;

    public ElementTitleValueUnitsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ElementTitleValueUnitsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1, 3 and 2 go to title, units and value, which is the base constructor's parameter
        // order.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (TextView) bindings[1], (TextView) bindings[3], (TextView) bindings[2]);
        this.container.setTag(null);
        this.title.setTag(null);
        this.units.setTag(null);
        this.value.setTag(null);

        this.setRootTag(root);
        // listeners
        mCallback43 = new OnClickListener(this, 1);
        // This comes after mCallback43 is assigned, so any bind it triggers already has the
        // callback.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 on its own satisfies every mask in executeBindings, so all four bindings run
            // again.
            mDirtyFlags = 0x10L;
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
        // The ids follow the setters' notifyPropertyChanged calls: 22 for units, 19 for title, 23
        // for value and 12 for the click listener. Any other id returns false and has no side
        // effects.
        if (22 == variableId) {
            setUnits((String) variable);
        } else if (19 == variableId) {
            setTitle((String) variable);
        } else if (23 == variableId) {
            setValue((String) variable);
        } else if (12 == variableId) {
            setOnClick((android.view.View.OnClickListener) variable);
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
    public void setOnClick(@Nullable View.OnClickListener OnClick) {
        this.mOnClick = OnClick;
        synchronized (this) {
            // The listener has its own bit, 0x8, unlike the dialog binding's listeners, so
            // changing it reruns the container's click setup.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags in one locked step means a setter that runs afterwards
            // raises a fresh bit and makes its own rebind request.
            mDirtyFlags = 0;
        }
        String unitsSetValue = mUnits;
        String titleSetValue = mTitle;
        String valueSetValue = mValue;
        // Each field is read once into a local, so every view is set from the same snapshot even
        // if a setter runs in the meantime.
        android.view.View.OnClickListener onClickValue = mOnClick;
        // 0x12 is the title bit 0x2 or 0x10. For example, after setTitle alone the flags are 0x2,
        // so only this branch runs and the units, value and click updates are skipped.
        if ((dirtyFlags & 0x12L) != 0) {
            TextViewBindingAdapter.setText(this.title, titleSetValue);
        }
        // 0x18 pairs the listener bit with 0x10. The handler passed is always mCallback43, never
        // the caller's listener, so any click goes through _internalCallbackOnClick.
        if ((dirtyFlags & 0x18L) != 0) {
            // the container is only clickable while a listener is set
            ViewBindingAdapter.setOnClick(this.container, mCallback43, onClickValue != null);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            TextViewBindingAdapter.setText(this.units, unitsSetValue);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            TextViewBindingAdapter.setText(this.value, valueSetValue);
        }
    }

    // --------------------
    // flag mapping
    // flag 0 (0x1L): units
    // flag 1 (0x2L): title
    // flag 2 (0x4L): value
    // flag 3 (0x8L): onClick
    // flag 4 (0x10L): null
    // --------------------
    // listener methods
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // onClick != null
        boolean onClickJavaLangObjectNull = false;
        // onClick
        android.view.View.OnClickListener onClick = mOnClick;
        // onClick != null
        onClickJavaLangObjectNull = (onClick) != (null);
        // The test uses the local copy rather than mOnClick, so a listener cleared after the read
        // still gets this call instead of causing a NullPointerException. With no listener the
        // click does nothing, and sourceId is not consulted.
        if (onClickJavaLangObjectNull) {
            onClick.onClick(callbackArg_0);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the binding registers no observable fields.
        return false;
    }
}
