/*
 * Fills the export video name and details views from a Track and a TrackAnalyzer, and redoes each
 * view only when one of its inputs changed. setTrack and setTrackAnalyzer store the value, set bit
 * 0x2 or 0x1 in mDirtyFlags under the lock, notify listeners and request a rebind. executeBindings
 * takes and clears the bits, then writes the details text and the name text and its visibility.
 * Bit 0x8 means refresh everything and comes from invalidateAll, which the constructor calls. The
 * name view is hidden when the name is null or empty. The header, footer, chart and map container
 * are only looked up.
 */
package de.velneto.triptracker.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.velneto.triptracker.R;

public class TrackExportVideoBindingImpl extends TrackExportVideoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 6 hold views found by id. Slot 0 is the root, and slots 1 and 2 are the name
        // and details views, as the casts below show.
        sViewsWithIds.put(R.id.map_container, 3);
        sViewsWithIds.put(R.id.header, 4);
        sViewsWithIds.put(R.id.chart, 5);
        sViewsWithIds.put(R.id.footer, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public TrackExportVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots, indices 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private TrackExportVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.github.mikephil.charting.charts.LineChart) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.trackDetails.setTag(null);
        this.trackName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, because 0x8 already covers every input, so
                // earlier bits are not needed.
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
        if (21 == variableId) {
            setTrackAnalyzer((de.velneto.triptracker.util.TrackAnalyzer) variable);
        }
        else if (20 == variableId) {
            setTrack((de.velneto.triptracker.db.model.Track) variable);
        }
        else if (4 == variableId) {
            setFormatter((de.velneto.triptracker.util.Formatter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTrackAnalyzer(@Nullable de.velneto.triptracker.util.TrackAnalyzer TrackAnalyzer) {
        this.mTrackAnalyzer = TrackAnalyzer;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public void setTrack(@Nullable de.velneto.triptracker.db.model.Track Track) {
        this.mTrack = Track;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    /**
     * Stores the value only. executeBindings never reads a formatter, so no bit or rebind is
     * needed.
     */
    @Override
    public void setFormatter(@Nullable de.velneto.triptracker.util.Formatter Formatter) {
        this.mFormatter = Formatter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock keeps a change made during this pass for the
        // next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.velneto.triptracker.util.TrackAnalyzer trackAnalyzer = mTrackAnalyzer;
        de.velneto.triptracker.db.model.Track track = mTrack;
        java.lang.String trackGetName = null;
        boolean trackGetNameNull = false;
        boolean trackGetNameIsEmpty = false;
        boolean trackNameMissing = true;
        int trackNameVisibility = 0;

        // 0xa is track 0x2 plus refresh 0x8, so a change to the analyzer alone leaves the name
        // view untouched.
        if ((dirtyFlags & 0xaL) != 0) {

                if (track != null) {
                    // read track.getName()
                    trackGetName = track.getName();
                }


                // read track.getName() == null
                trackGetNameNull = ((trackGetName) == (null));
            // Bit 0x80 marks a null name and 0x40 a non-null one, so isEmpty is only called on a
            // real string.
            if((dirtyFlags & 0xaL) != 0) {
                if(trackGetNameNull) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }
        // With a null name, 0x40 is unset and isEmpty is skipped; the ternary below yields true
        // anyway.
        if ((dirtyFlags & 0x40L) != 0) {

                if (trackGetName != null) {
                    // read track.getName().isEmpty()
                    trackGetNameIsEmpty = trackGetName.isEmpty();
                }
        }
        // Examples: a null or empty name gives missing true and GONE, while Ride gives false and
        // 0, which is View.VISIBLE.
        if ((dirtyFlags & 0xaL) != 0) {

                // read track.getName() == null ? true : track.getName().isEmpty()
                trackNameMissing = ((trackGetNameNull) ? (true) : (trackGetNameIsEmpty));
            if((dirtyFlags & 0xaL) != 0) {
                if(trackNameMissing) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // hide the name view when the track has no name
                trackNameVisibility = ((trackNameMissing) ? (View.GONE) : (0));
        }
        // 0xb is analyzer, track and refresh, the inputs bindTrackDetails receives, so a new
        // analyzer alone still redraws the details.
        if ((dirtyFlags & 0xbL) != 0) {

            de.velneto.triptracker.ui.common.BindingAdapters.bindTrackDetails(this.trackDetails, track, trackAnalyzer);
        }
        // A null name clears the text, and the visibility set just after hides the view.
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.trackName, trackGetName);
            this.trackName.setVisibility(trackNameVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): trackAnalyzer
        flag 1 (0x2L): track
        flag 3 (0x8L): null
        flag 4 (0x10L): name present
        flag 5 (0x20L): name missing
        flag 6 (0x40L): track.getName() != null
        flag 7 (0x80L): track.getName() == null
    flag mapping end*/
}
