/*
 * Locates the four views of the offline-maps browser layout and keeps no bound expressions. The
 * static table maps the container, web view and progress bar ids to binding slots 1 to 3, leaving
 * the root coordinator in slot 0. setFragment only stores the fragment, and executeBindings just
 * clears the flags that invalidateAll sets.
 */
package de.velneto.triptracker.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentMapOfflineMapsBrowserBindingImpl extends FragmentMapOfflineMapsBrowserBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These slot numbers must match the casts in the private constructor: 1 is the container,
        // 2 the webview, 3 the progress bar.
        sViewsWithIds.put(de.velneto.triptracker.R.id.container, 1);
        sViewsWithIds.put(de.velneto.triptracker.R.id.webview, 2);
        sViewsWithIds.put(de.velneto.triptracker.R.id.progress, 3);
    }

    public FragmentMapOfflineMapsBrowserBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus the three views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentMapOfflineMapsBrowserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (ProgressBar) bindings[3]
            , (de.velneto.triptracker.ui.common.FixedWebView) bindings[2]
            );
        this.coordinator.setTag(null);
        // setRootTag stores this binding on the root view so that later bind calls on that view
        // can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only flag, and no bit is ever set for the fragment.
                mDirtyFlags = 0x2L;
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
        // Variable id 5 is the only one this layout accepts; any other id returns false.
        if (5 == variableId) {
            setFragment((de.velneto.triptracker.ui.main.map.mapsforge.MapsForgeOfflineMapsBrowserFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable de.velneto.triptracker.ui.main.map.mapsforge.MapsForgeOfflineMapsBrowserFragment Fragment) {
        // Stored without dirty flags or a rebind, because nothing in executeBindings reads it.
        this.mFragment = Fragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound, so the pass only resets the flags, after which hasPendingBindings
        // returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // 0x2L: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
