/*
 * Wires the calendar page's four navigation buttons to click handlers on the fragment, and keeps
 * the model and fragment references. executeBindings attaches the listeners only when the
 * full-rebind bit 0x4 is set, which happens in invalidateAll. The fragment bit 0x2 only keeps
 * hasPendingBindings true until the next pass. Each listener carries a source id from 1 to 4.
 * _internalCallbackOnClick reads mFragment at click time and switches on that id, so a fragment
 * set after binding still receives the clicks.
 */
package de.velneto.triptracker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.velneto.triptracker.R;

/**
 * The four navigation buttons call the fragment. The month text and the calendar are filled by
 * the fragment itself, so the model is only stored here.
 */
public class FragmentTracksCalendarBindingImpl extends FragmentTracksCalendarBinding implements de.velneto.triptracker.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 4 are the tagged buttons; the views found by id follow in slots 5 to 7.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.buttons, 5);
        sViewsWithIds.put(R.id.date, 6);
        sViewsWithIds.put(R.id.calendar, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.Button mboundView1;
    @NonNull
    private final android.widget.Button mboundView2;
    @NonNull
    private final android.widget.Button mboundView3;
    @NonNull
    private final android.widget.Button mboundView4;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback44;
    @Nullable
    private final android.view.View.OnClickListener mCallback45;
    @Nullable
    private final android.view.View.OnClickListener mCallback46;
    @Nullable
    private final android.view.View.OnClickListener mCallback47;

    public FragmentTracksCalendarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills eight slots, 0 to 7, as listed in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentTracksCalendarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views go to the base constructor in its own order (buttons, calendar, date), which
        // is slots 5, 7 and 6 rather than slot order.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (de.velneto.triptracker.ui.main.tracks.CalendarView) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.Button) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.Button) bindings[4];
        this.mboundView4.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners: 1 previous year, 2 previous month, 3 next month, 4 next year
        mCallback44 = new de.velneto.triptracker.generated.callback.OnClickListener(this, 1);
        mCallback45 = new de.velneto.triptracker.generated.callback.OnClickListener(this, 2);
        mCallback46 = new de.velneto.triptracker.generated.callback.OnClickListener(this, 3);
        mCallback47 = new de.velneto.triptracker.generated.callback.OnClickListener(this, 4);
        // Sets 0x4 so that the first pass attaches all four listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only bit executeBindings tests, so this bit alone decides whether the
                // listeners are attached again.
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
        // Id 10 goes to the model setter and id 5 to the fragment setter; any other id changes
        // nothing and returns false.
        if (10 == variableId) {
            setModel((de.velneto.triptracker.ui.main.tracks.TracksViewModel) variable);
        }
        else if (5 == variableId) {
            setFragment((de.velneto.triptracker.ui.main.tracks.TracksCalendarFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * notifyPropertyChanged is not called either, so observers of this binding are not told about
     * a new model.
     */
    @Override
    public void setModel(@Nullable de.velneto.triptracker.ui.main.tracks.TracksViewModel Model) {
        // No expression reads the model, so nothing is marked for rebinding.
        this.mModel = Model;
    }
    @Override
    public void setFragment(@Nullable de.velneto.triptracker.ui.main.tracks.TracksCalendarFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // No mask in executeBindings tests bit 0x2; it only makes hasPendingBindings true
            // until the next pass clears it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * The observed field count is 0, so there is never a field change to react to.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing under the lock lets bits set by a later setter survive
            // into the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The callbacks read mFragment when clicked, so they are attached only on a full rebind.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView1.setOnClickListener(mCallback44);
            this.mboundView2.setOnClickListener(mCallback45);
            this.mboundView3.setOnClickListener(mCallback46);
            this.mboundView4.setOnClickListener(mCallback47);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // fragment
        de.velneto.triptracker.ui.main.tracks.TracksCalendarFragment fragment = mFragment;
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;

        fragmentJavaLangObjectNull = (fragment) != (null);
        // Without a fragment, every button click is ignored.
        if (!fragmentJavaLangObjectNull) {
            return;
        }
        // Example: tapping the third button delivers sourceId 3 and calls onNextMonthClicked. Ids
        // outside 1 to 4 match no case and do nothing.
        switch(sourceId) {
            case 1: {
                fragment.onPreviousYearClicked();
                break;
            }
            case 2: {
                fragment.onPreviousMonthClicked();
                break;
            }
            case 3: {
                fragment.onNextMonthClicked();
                break;
            }
            case 4: {
                fragment.onNextYearClicked();
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): fragment
        flag 2 (0x4L): null
    flag mapping end*/
}
