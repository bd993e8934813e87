/*
 * Binds a title and a message string onto a progress dialog layout made of a ConstraintLayout, two
 * TextViews and a ProgressBar. Each string setter stores its value, sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings then takes and clears the bits under the lock and rewrites
 * only the TextViews whose own bit, or the all-views bit 0x10, is set. The two click listener
 * setters only store their listener and set no bit.
 */
package de.velneto.triptracker.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import de.velneto.triptracker.R;

public class DialogProgressBindingImpl extends DialogProgressBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The progress bar has an id but no bound expression, so this table puts it in slot 3 of
        // the four-slot array that mapBindings fills. The private constructor reads slot 0 as the
        // container, slot 1 as the title view and slot 2 as the message view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progress_bar, 3);
    }

    /**
     * Every bit is set until the constructor's invalidateAll narrows the field to 0x10 before any
     * binding runs.
     */
    private long mDirtyFlags = -1L;

    @SuppressWarnings({"UnusedDeclaration"})
    public DialogProgressBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private DialogProgressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The super constructor takes the views in the order container, message, progress bar,
        // title, which is why slot 2 is passed before slot 1.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (TextView) bindings[2], (ProgressBar) bindings[3], (TextView) bindings[1]);
        this.container.setTag(null);
        this.messageView.setTag(null);
        this.titleView.setTag(null);

        this.setRootTag(root);
        // Marks everything dirty, so the first executeBindings writes both texts even while they
        // are still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs. 0x10 on its own matches both masks in executeBindings,
            // so every view is rewritten.
            mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any leftover bit counts, including one raised after the last executeBindings cleared
            // the field.
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Each id matches the one the matching setter passes to notifyPropertyChanged, for example
        // 19 for the title. An unknown id returns false and changes nothing, and a value of the
        // wrong type fails the cast with a ClassCastException.
        if (19 == variableId) {
            setTitle((String) variable);
        } else if (11 == variableId) {
            setOnCancelClick((android.view.View.OnClickListener) variable);
        } else if (9 == variableId) {
            setMessage((String) variable);
        } else if (13 == variableId) {
            setOnOkClick((android.view.View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        // The bit is raised under the same lock that executeBindings uses to take and clear the
        // flags, so a change made during a bind is kept for the next one.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void setOnCancelClick(@Nullable View.OnClickListener OnCancelClick) {
        this.mOnCancelClick = OnCancelClick;
    }

    @Override
    public void setMessage(@Nullable String Message) {
        this.mMessage = Message;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setOnOkClick(@Nullable View.OnClickListener OnOkClick) {
        this.mOnOkClick = OnOkClick;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and zeroing happen inside one locked block. A setter that runs afterwards
            // raises a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String titleSetValue = mTitle;
        String messageSetValue = mMessage;
        // 0x14 is the message bit 0x4 or 0x10. For example, after only setMessage the flags are
        // 0x4, so this test passes, the title test with 0x11 fails, and the title view is left
        // alone.
        if ((dirtyFlags & 0x14L) != 0) {
            TextViewBindingAdapter.setText(this.messageView, messageSetValue);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, titleSetValue);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 local fields, so nothing is observed and no change is ever
        // reported.
        return false;
    }
}
