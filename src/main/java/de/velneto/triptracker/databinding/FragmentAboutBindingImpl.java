/*
 * Binds the about screen. The version string goes into aboutVersion, and two callback objects with
 * source ids 1 and 2 send clicks on aboutName and aboutVersion to the bound AboutFragment. Setters
 * set bit 0x1 (version) or 0x2 (fragment), and invalidateAll sets 0x4, the only bit that attaches
 * the click listeners. executeBindings clears the mask under the lock and runs the branches those
 * bits select, while _internalCallbackOnClick dispatches on the source id and reads mFragment when
 * the click happens.
 */
package de.velneto.triptracker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.velneto.triptracker.R;
import de.velneto.triptracker.ui.main.more.AboutFragment;

public class FragmentAboutBindingImpl extends FragmentAboutBinding implements de.velneto.triptracker.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.about_copyright, 3);
        sViewsWithIds.put(R.id.about_url, 4);
    }
    // listeners
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback1;

    public FragmentAboutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentAboutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.aboutName.setTag(null);
        this.aboutVersion.setTag(null);
        this.container.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new de.velneto.triptracker.generated.callback.OnClickListener(this, 2);
        mCallback1 = new de.velneto.triptracker.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 matches both masks in executeBindings (0x4 and 0x5), so the first pass
                // attaches the listeners and writes the version.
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
        // Handles id 25 for the version and id 5 for the fragment; any other id returns false.
        if (25 == variableId) {
            setVersion((String) variable);
        }
        else if (5 == variableId) {
            setFragment((AboutFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVersion(@Nullable String Version) {
        this.mVersion = Version;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    public void setFragment(@Nullable AboutFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // No branch in executeBindings tests 0x2; the listeners look up the fragment per
            // click, so a new fragment needs no view writes.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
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
            mDirtyFlags = 0;
        }
        java.lang.String version = mVersion;
        de.velneto.triptracker.ui.main.more.AboutFragment fragment = mFragment;

        // Runs only on a full invalidate, once after construction; the listeners never need
        // replacing because they resolve the fragment on each click.
        if ((dirtyFlags & 0x4L) != 0) {
            this.aboutName.setOnClickListener(mCallback1);
            this.aboutVersion.setOnClickListener(mCallback2);
        }
        // 0x5 is a version change (0x1) or a full invalidate; after only setVersion the mask is
        // 0x1, so only the text is rewritten.
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.aboutVersion, version);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // fragment
        de.velneto.triptracker.ui.main.more.AboutFragment fragment = mFragment;
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;



        // Source id 1 is aboutName and 2 is aboutVersion; any other id does nothing.
        switch(sourceId) {
            case 1: {

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {




                    fragment.onNameClicked();
                }
                break;
            }
            case 2: {

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {




                    fragment.onVersionClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
