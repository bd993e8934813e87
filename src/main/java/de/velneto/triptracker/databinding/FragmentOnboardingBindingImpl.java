/*
 * Binds an onboarding page's title, body text and action button from four variables, and sends
 * button clicks to the fragment. Each setter stores its value, sets one dirty bit and asks for a
 * rebind. executeBindings later takes the bits and clears them under the lock, then refreshes only
 * the views whose bit, or the full-rebind bit 0x10, is set. The fragment is never read during
 * binding: the click callback reads mFragment when the button is tapped. The constructor ends with
 * invalidateAll, so the first pass sets the texts, the button visibility and the click listener.
 */
package de.velneto.triptracker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.velneto.triptracker.R;

/**
 * Dirty bits: 0x1 fragment, 0x2 title, 0x4 text, 0x8 buttonText, 0x10 full rebind.
 */
public class FragmentOnboardingBindingImpl extends FragmentOnboardingBinding implements de.velneto.triptracker.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout includes no other layouts, so mapBindings gets null for them.
        sIncludes = null;
        // Slots 1 to 3 are title, text and button; the content slot is found by id in slot 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.custom_content, 4);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.Button mboundView3;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback17;

    public FragmentOnboardingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a five-slot array: indices 0 to 3 are the tagged views,
        // and index 4 is the FrameLayout located through sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentOnboardingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed fields. None of the variables here are observable, which
        // is why onFieldChange returns false.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[4]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the marker tag the view was located by during mapBindings.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback17 = new de.velneto.triptracker.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones starting value with only the full-rebind bit before any pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough, because 0x10 is part of every mask
                // tested in executeBindings.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, that is, between a setter or invalidateAll and the next
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each id is the one the matching setter passes to notifyPropertyChanged. Any other id
        // changes nothing and returns false.
        if (5 == variableId) {
            setFragment((de.velneto.triptracker.ui.onboarding.OnboardingFragment) variable);
        }
        else if (19 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (18 == variableId) {
            setText((java.lang.CharSequence) variable);
        }
        else if (2 == variableId) {
            setButtonText((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable de.velneto.triptracker.ui.onboarding.OnboardingFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // No mask in executeBindings tests bit 0x1, so a new fragment rebinds no view; the
            // click callback picks it up when tapped.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the variable changed; requestRebind then schedules
        // executeBindings.
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            // Example: setTitle("Hi") leaves 0x2. That matches mask 0x12 but not 0x14 or 0x18, so
            // only the title view is updated.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Override
    public void setText(@Nullable java.lang.CharSequence Text) {
        this.mText = Text;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setButtonText(@Nullable java.lang.String ButtonText) {
        this.mButtonText = ButtonText;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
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
            dirtyFlags = mDirtyFlags;
            // Reading and clearing in one locked step means a setter that runs after the snapshot
            // keeps its bit for the next pass instead of losing it.
            mDirtyFlags = 0;
        }
        java.lang.String title = mTitle;
        java.lang.CharSequence text = mText;
        java.lang.String buttonText = mButtonText;
        boolean buttonTextJavaLangObjectNull = false;
        int buttonTextJavaLangObjectNullVISIBLEGONE = 0;

        // Visibility is worked out only when the button text or the full-rebind bit is set.
        // Non-null text shows the button, and null hides it with GONE so it takes no space.
        if ((dirtyFlags & 0x18L) != 0) {

                // read buttonText != null
                buttonTextJavaLangObjectNull = (buttonText) != (null);
                // read buttonText != null ? View.VISIBLE : View.GONE
                buttonTextJavaLangObjectNullVISIBLEGONE = ((buttonTextJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x12L) != 0) {

            // TextViewBindingAdapter.setText leaves the view alone when the text is unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, title);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, text);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // A null label is passed to setText as well; the GONE set next keeps the empty button
            // out of sight.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, buttonText);
            this.mboundView3.setVisibility(buttonTextJavaLangObjectNullVISIBLEGONE);
        }
        // The callback reads mFragment when clicked, so it is attached only on a full rebind.
        if ((dirtyFlags & 0x10L) != 0) {

            this.mboundView3.setOnClickListener(mCallback17);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // fragment
        de.velneto.triptracker.ui.onboarding.OnboardingFragment fragment = mFragment;
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;

        fragmentJavaLangObjectNull = (fragment) != (null);
        // A click before setFragment, or after the fragment is set to null, does nothing.
        if (fragmentJavaLangObjectNull) {

            fragment.onButtonClicked();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fragment
        flag 1 (0x2L): title
        flag 2 (0x4L): text
        flag 3 (0x8L): buttonText
        flag 4 (0x10L): null
    flag mapping end*/
}
