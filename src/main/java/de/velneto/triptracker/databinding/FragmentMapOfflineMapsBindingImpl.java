/*
 * Binds the offline-maps fragment layout, whose root ConstraintLayout, floating download button
 * and recycler view are located once at construction. The only bound behaviour is a click listener
 * on the button, which calls onDownloadButtonClicked on whichever fragment is set when the click
 * happens. The model, formatter and fragment setters store their objects, but only setFragment
 * marks a dirty flag and schedules a rebind. executeBindings consumes the flags under the instance
 * lock and attaches the listener only on the full rebind that the constructor requests through
 * invalidateAll.
 */
package de.velneto.triptracker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentMapOfflineMapsBindingImpl extends FragmentMapOfflineMapsBinding implements de.velneto.triptracker.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the recycler view needs an id lookup, and it lands in slot 2. Slots 0 and 1, cast
        // below to the root layout and the button, are filled by mapBindings without this table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(de.velneto.triptracker.R.id.recycler_view, 2);
    }
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    public FragmentMapOfflineMapsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentMapOfflineMapsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.container.setTag(null);
        this.fabDownloadMaps.setTag(null);
        setRootTag(root);
        // One listener with source id 1 is created up front and forwards clicks to
        // _internalCallbackOnClick, so the fragment can be set or replaced later without rebinding
        // the button.
        mCallback4 = new de.velneto.triptracker.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so any pending partial flags collapse into the
                // full-rebind flag 0x8, which executeBindings treats as attach everything.
                mDirtyFlags = 0x8L;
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
        if (10 == variableId) {
            setModel((de.velneto.triptracker.ui.main.map.mapsforge.MapsForgeOfflineMapsViewModel) variable);
        }
        else if (4 == variableId) {
            setFormatter((de.velneto.triptracker.util.Formatter) variable);
        }
        else if (5 == variableId) {
            setFragment((de.velneto.triptracker.ui.main.map.mapsforge.MapsForgeOfflineMapsFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable de.velneto.triptracker.ui.main.map.mapsforge.MapsForgeOfflineMapsViewModel Model) {
        // Only stored: no flag is set, no rebind follows, and executeBindings never reads mModel.
        this.mModel = Model;
    }
    @Override
    public void setFormatter(@Nullable de.velneto.triptracker.util.Formatter Formatter) {
        // Like setModel, this only stores the value.
        this.mFormatter = Formatter;
    }
    @Override
    public void setFragment(@Nullable de.velneto.triptracker.ui.main.map.mapsforge.MapsForgeOfflineMapsFragment Fragment) {
        this.mFragment = Fragment;
        // Bit 0x4 records the fragment change, and notifyPropertyChanged informs observers of
        // property id 5. No step in executeBindings tests 0x4, because the click callback reads
        // mFragment directly.
        synchronized(this) {
            mDirtyFlags |= 0x4L;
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
        // Flags are copied and cleared in one locked step, so a setter that runs during the rebind
        // sets a fresh flag for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.velneto.triptracker.ui.main.map.mapsforge.MapsForgeOfflineMapsFragment fragment = mFragment;

        // For example, after construction the flags are 0x8, so the listener is attached. A later
        // setFragment leaves only 0x4, and this block is skipped.
        if ((dirtyFlags & 0x8L) != 0) {

                this.fabDownloadMaps.setOnClickListener(mCallback4);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        boolean fragmentJavaLangObjectNull = false;
        de.velneto.triptracker.ui.main.map.mapsforge.MapsForgeOfflineMapsFragment fragment = mFragment;

        // With a null fragment the click does nothing instead of throwing.
        fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {
            fragment.onDownloadButtonClicked();
        }
    }
    // 0x4L: fragment changed, 0x8L: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
