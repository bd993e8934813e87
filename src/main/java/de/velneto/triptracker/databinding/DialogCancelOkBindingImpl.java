/*
 * Connects the dialog_cancel_ok views to the six bindable fields through a bit mask of pending
 * changes. Each setter stores its value, ORs in its own bit under the object's lock, notifies with
 * its property id and requests a rebind; executeBindings then takes and clears the mask and
 * updates only the views whose bits are set. Full invalidation uses bit 0x40, which every mask in
 * executeBindings includes, so the constructor's invalidateAll drives one complete pass. Clicks
 * reach _internalCallbackOnClick through two wrappers created once, and that method forwards to
 * whichever listener field is current.
 */
package de.velneto.triptracker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Implements the callback Listener interface so the two click wrappers built in the constructor
 * can report clicks back by source id.
 */
public class DialogCancelOkBindingImpl extends DialogCancelOkBinding implements de.velneto.triptracker.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts and no views located only by id: all five views are found by mapBindings
     * through their binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * Built once in the constructor with source id 1, which _internalCallbackOnClick treats as the
     * cancel click; mCallback70 uses id 2 for ok.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback69;
    @Nullable
    private final android.view.View.OnClickListener mCallback70;

    /**
     * mapBindings is asked for five slots, which the private constructor reads as 0 container, 1
     * title, 2 message, 3 cancel, 4 ok.
     */
    public DialogCancelOkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogCancelOkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because no observable object is tracked, which is why
        // onFieldChange has nothing to react to.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        // Clears each view's tag once mapBindings has located it.
        this.cancel.setTag(null);
        this.container.setTag(null);
        this.messageView.setTag(null);
        this.ok.setTag(null);
        this.titleView.setTag(null);
        // Records this binding on the root view so a later lookup from that view finds this same
        // object.
        setRootTag(root);
        // listeners
        mCallback69 = new de.velneto.triptracker.generated.callback.OnClickListener(this, 1);
        mCallback70 = new de.velneto.triptracker.generated.callback.OnClickListener(this, 2);
        // Runs after the field initializer has set every bit of mDirtyFlags, narrowing the mask to
        // 0x40 and scheduling the first full pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x40 alone already selects every update block
                // in executeBindings.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The mask starts with all bits set, so this reports pending work until the first
            // executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each id leads to the setter that notifies with that same id, for example 17 to
        // setShowOkButton, which calls notifyPropertyChanged(17). For ids 17 and 16 a null value
        // fails unboxing with a NullPointerException, and a value of the wrong type throws
        // ClassCastException.
        if (17 == variableId) {
            setShowOkButton((boolean) variable);
        }
        else if (9 == variableId) {
            setMessage((java.lang.String) variable);
        }
        else if (13 == variableId) {
            setOnOkClick((android.view.View.OnClickListener) variable);
        }
        else if (19 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (11 == variableId) {
            setOnCancelClick((android.view.View.OnClickListener) variable);
        }
        else if (16 == variableId) {
            setShowCancelButton((boolean) variable);
        }
        else {
            // An id this layout does not declare leaves every field unchanged and reports false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowOkButton(boolean ShowOkButton) {
        this.mShowOkButton = ShowOkButton;
        synchronized(this) {
            // ORing keeps bits from earlier setters: setTitle followed by setMessage leaves 0x8 |
            // 0x2 = 0xA, so one pass updates both texts and leaves the buttons alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        // The bits stay set until executeBindings takes them, so several setter calls before that
        // pass are applied together.
        super.requestRebind();
    }
    @Override
    public void setMessage(@Nullable java.lang.String Message) {
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setOnOkClick(@Nullable android.view.View.OnClickListener OnOkClick) {
        this.mOnOkClick = OnOkClick;
        synchronized(this) {
            // This bit and 0x10 from setOnCancelClick appear in no mask in executeBindings, so
            // this rebind changes no view; the wrapper picks up the new listener at click time.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Override
    public void setOnCancelClick(@Nullable android.view.View.OnClickListener OnCancelClick) {
        this.mOnCancelClick = OnCancelClick;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setShowCancelButton(boolean ShowCancelButton) {
        this.mShowCancelButton = ShowCancelButton;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and cleared under the lock, so a setter that runs after this block
        // ORs into a fresh mask and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are read into locals once, so each update below uses one consistent value per
        // field for this pass.
        boolean showOkButton = mShowOkButton;
        java.lang.String message = mMessage;
        android.view.View.OnClickListener onOkClick = mOnOkClick;
        java.lang.String title = mTitle;
        android.view.View.OnClickListener onCancelClick = mOnCancelClick;
        boolean showCancelButton = mShowCancelButton;
        int ShowOkButtonViewVISIBLEViewGONE = 0;
        int ShowCancelButtonViewVISIBLEViewGONE = 0;

        // Ok visibility is recomputed when showOkButton changed (0x1) or on full invalidation
        // (0x40): true gives VISIBLE, false gives GONE so the hidden button takes no layout space.
        if ((dirtyFlags & 0x41L) != 0) {
                if ((dirtyFlags & 0x41L) != 0) {
                    if(showOkButton) {
                            dirtyFlags |= 0x400L;
                    } else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read ShowOkButtonViewVISIBLEViewGONE = (showOkButton) ? (View.VISIBLE) : (View.GONE)
                    ShowOkButtonViewVISIBLEViewGONE = ((showOkButton) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Same rule for cancel, keyed on showCancelButton's bit 0x20 plus 0x40.
        if ((dirtyFlags & 0x60L) != 0) {
                if ((dirtyFlags & 0x60L) != 0) {
                    if(showCancelButton) {
                            dirtyFlags |= 0x100L;
                    } else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read ShowCancelButtonViewVISIBLEViewGONE = (showCancelButton) ? (View.VISIBLE) : (View.GONE)
                    ShowCancelButtonViewVISIBLEViewGONE = ((showCancelButton) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Listeners are attached only on full invalidation, since the wrappers never change; the
        // constructor's invalidateAll guarantees this runs once.
        if ((dirtyFlags & 0x40L) != 0) {

            this.cancel.setOnClickListener(mCallback69);
            this.ok.setOnClickListener(mCallback70);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            this.cancel.setVisibility(ShowCancelButtonViewVISIBLEViewGONE);
        }
        // After only setMessage the mask is 0x2; 0x2 & 0x42 is nonzero, so the message updates,
        // while 0x2 & 0x41 and 0x2 & 0x48 are zero, so ok visibility and the title are skipped.
        if ((dirtyFlags & 0x42L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageView, message);
        }
        if ((dirtyFlags & 0x41L) != 0) {

            this.ok.setVisibility(ShowOkButtonViewVISIBLEViewGONE);
        }
        // Full invalidation matches here too, so the title is always written on the first pass,
        // even when it is null.
        if ((dirtyFlags & 0x48L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The source ids are the ones passed to the wrappers in the constructor: 1 from the cancel
        // button, 2 from ok.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // onCancelClick
                android.view.View.OnClickListener onCancelClick = mOnCancelClick;
                // onCancelClick != null
                boolean onCancelClickJavaLangObjectNull = (onCancelClick) != (null);

                // The listener was copied to a local before the check, so the test and the call
                // see the same object even if setOnCancelClick runs in between; with no listener
                // the click is ignored.
                if (onCancelClickJavaLangObjectNull) {
                    onCancelClick.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // onOkClick
                android.view.View.OnClickListener onOkClick = mOnOkClick;
                // onOkClick != null
                boolean onOkClickJavaLangObjectNull = (onOkClick) != (null);

                // Same pattern for ok: a null mOnOkClick makes the click do nothing.
                if (onOkClickJavaLangObjectNull) {
                    onOkClick.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): showOkButton
        flag 1 (0x2L): message
        flag 2 (0x4L): onOkClick
        flag 3 (0x8L): title
        flag 4 (0x10L): onCancelClick
        flag 5 (0x20L): showCancelButton
        flag 6 (0x40L): null
        flag 7 (0x80L): showCancelButton ? View.VISIBLE : View.GONE
        flag 8 (0x100L): showCancelButton ? View.VISIBLE : View.GONE
        flag 9 (0x200L): showOkButton ? View.VISIBLE : View.GONE
        flag 10 (0x400L): showOkButton ? View.VISIBLE : View.GONE
    flag mapping end*/
}
