/*
 * Keeps an offline map row's label, size text, progress bar and click handling in step with the
 * formatter, map and view holder values. Setters store the value, OR in a dirty bit, notify
 * observers and request a rebind. executeBindings then takes and clears the bits under the lock
 * and recomputes only what those bits affect. The click listener is attached on the full rebind
 * and forwards clicks, through _internalCallbackOnClick, to whatever view holder is stored at
 * click time.
 */
package de.velneto.triptracker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Shows label, size and progress of one offline map. Dirty bits: 0x1 formatter, 0x2 map, 0x4 view
 * holder, 0x8 full rebind.
 */
public class OfflineMapsListItemBindingImpl extends OfflineMapsListItemBinding implements de.velneto.triptracker.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.ProgressBar mboundView3;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback59;

    public OfflineMapsListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots are mapped: the root layout, the label text, the size text and the progress
        // bar, in that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private OfflineMapsListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ProgressBar) bindings[3];
        this.mboundView3.setTag(null);
        // Registers this binding on the root so DataBindingUtil.getBinding can find it.
        setRootTag(root);
        // listeners
        mCallback59 = new de.velneto.triptracker.generated.callback.OnClickListener(this, 1);
        // The click callback is created first because the full rebind scheduled here hands it to
        // the root layout.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is part of every mask that executeBindings tests (0xb, 0xa and 0x8), so
                // it refreshes all views and attaches the click listener.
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
        // The ids match those passed to notifyPropertyChanged: 4 for formatter, 8 for map, 26 for
        // view holder; other ids return false.
        if (4 == variableId) {
            setFormatter((de.velneto.triptracker.util.Formatter) variable);
        }
        else if (8 == variableId) {
            setMap((de.velneto.triptracker.repository.MapsForgeMapRepository.MapsForgeMap) variable);
        }
        else if (26 == variableId) {
            setViewHolder((de.velneto.triptracker.ui.main.map.mapsforge.MapsForgeOfflineMapsFragment.MapAdapter.MapViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFormatter(@Nullable de.velneto.triptracker.util.Formatter Formatter) {
        this.mFormatter = Formatter;
        synchronized(this) {
            // OR keeps any bits still waiting for the scheduled bind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setMap(@Nullable de.velneto.triptracker.repository.MapsForgeMapRepository.MapsForgeMap Map) {
        this.mMap = Map;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setViewHolder(@Nullable de.velneto.triptracker.ui.main.map.mapsforge.MapsForgeOfflineMapsFragment.MapAdapter.MapViewHolder ViewHolder) {
        this.mViewHolder = ViewHolder;
        synchronized(this) {
            // Bit 0x4 is in no mask in executeBindings: the click callback reads mViewHolder at
            // click time, so a new holder needs no view update.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(26);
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
            // Taking and zeroing the flags in one locked step leaves bits set during the bind for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.velneto.triptracker.util.Formatter formatter = mFormatter;
        de.velneto.triptracker.repository.MapsForgeMapRepository.MapsForgeMap map = mMap;
        java.lang.String mapLabel = null;
        boolean mapIsDownloading = false;
        int mapProgress = 0;
        long mapCurrentSize = 0;
        long mapTotalSize = 0;
        java.lang.Long mapSizeBytes = null;
        boolean mapProgressInt1 = false;
        int mapIsDownloadingVISIBLEGONE = 0;
        java.lang.String mapSizes = null;

        // Mask 0xb covers formatter, map and full rebind, the inputs of the size text.
        // isDownloading is read here because both the size text and the progress bar visibility
        // depend on it.
        if ((dirtyFlags & 0xbL) != 0) {

                if (map != null) {
                    // read map.isDownloading
                    mapIsDownloading = map.isDownloading();
                }
            // Mask 0xa is map or full rebind only. For example, a formatter change alone gives
            // 0x1, which passes 0xb but not 0xa, so only the size text is rebuilt.
            if ((dirtyFlags & 0xaL) != 0) {

                    if (map != null) {
                        // read map.label
                        mapLabel = map.getLabel();
                        // read map.progress
                        mapProgress = map.getProgress();
                    }

                    // read map.progress == -1
                    mapProgressInt1 = (mapProgress) == (-1);
                    // read map.isDownloading ? View.VISIBLE : View.GONE
                    mapIsDownloadingVISIBLEGONE = ((mapIsDownloading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

                // While downloading or installing: current/total size; otherwise the file size.
                if (map != null) {
                    // A null map leaves both counts at 0 and mapSizeBytes null.
                    mapCurrentSize = map.getCurrentSize();
                    mapTotalSize = map.getTotalSize();
                    mapSizeBytes = map.getSizeBytes();
                }
                // With no formatter, mapSizes stays null, so the size text view is given null.
                if (formatter != null) {
                    // read map.isDownloading ? formatter.formattedSizes(map.currentSize, map.totalSize, true) : formatter.formattedSize(map.sizeBytes, true)
                    mapSizes = ((mapIsDownloading) ? (formatter.formattedSizes(mapCurrentSize, mapTotalSize, true)) : (formatter.formattedSize(mapSizeBytes, true)));
                }
        }
        // The listener never changes, so it is attached only on a full rebind.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView0.setOnClickListener(mCallback59);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, mapLabel);
            // A progress of -1 makes the bar indeterminate; a null map yields 0 and not
            // downloading, so the bar is determinate and GONE.
            this.mboundView3.setIndeterminate(mapProgressInt1);
            this.mboundView3.setProgress(mapProgress);
            this.mboundView3.setVisibility(mapIsDownloadingVISIBLEGONE);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // Refreshed for formatter, map or full rebind changes, matching the mask that built
            // mapSizes.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, mapSizes);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewHolder
        de.velneto.triptracker.ui.main.map.mapsforge.MapsForgeOfflineMapsFragment.MapAdapter.MapViewHolder viewHolder = mViewHolder;
        // viewHolder != null
        boolean viewHolderJavaLangObjectNull = false;

        // A click while no view holder is set does nothing; sourceId is not checked, as this
        // binding creates only the one callback, with id 1.
        viewHolderJavaLangObjectNull = (viewHolder) != (null);
        if (viewHolderJavaLangObjectNull) {

            viewHolder.onItemClicked();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): formatter
        flag 1 (0x2L): map
        flag 2 (0x4L): viewHolder
        flag 3 (0x8L): null
    flag mapping end*/
}
