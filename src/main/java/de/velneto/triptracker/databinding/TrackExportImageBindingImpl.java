/*
 * Fills the export image views from a Track, a TrackAnalyzer and a Formatter, and updates each
 * view only when one of its inputs changed. Each setter stores its value, sets a bit in
 * mDirtyFlags under the instance lock, notifies property listeners and requests a rebind.
 * executeBindings later takes and clears those bits and writes the name, activity chip, details
 * and recorded-date views. Bit 0x8 means refresh everything and is set by invalidateAll, which the
 * constructor calls, so the first pass writes every view. The chart, chip group and map container
 * are only looked up here and receive no values.
 */
package de.velneto.triptracker.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.velneto.triptracker.R;

public class TrackExportImageBindingImpl extends TrackExportImageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 5 to 7 of the bindings array hold views found by id. Slot 0 is the root and slots
        // 1 to 4 are the views with bound expressions, matched by the casts in the private
        // constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.chips, 5);
        sViewsWithIds.put(R.id.map_container, 6);
        sViewsWithIds.put(R.id.chart, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public TrackExportImageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the array size, one more than the highest slot, 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private TrackExportImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.github.mikephil.charting.charts.LineChart) bindings[7]
            , (com.google.android.material.chip.Chip) bindings[2]
            , (com.google.android.material.chip.ChipGroup) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.chipActivityType.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.trackDetails.setTag(null);
        this.trackName.setTag(null);
        this.trackRecorded.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial field value with the single refresh bit 0x8 and schedules
        // the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * Dispatches by the same ids the setters pass to notifyPropertyChanged; any other id returns
     * false and changes nothing.
     */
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

    /**
     * The bit is set before requestRebind so the scheduled pass sees this change; the other two
     * setters follow the same order with bits 0x2 and 0x4.
     */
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
    @Override
    public void setFormatter(@Nullable de.velneto.triptracker.util.Formatter Formatter) {
        this.mFormatter = Formatter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and clearing under the lock means a setter called while views are being
        // written sets a fresh bit and triggers another pass, so the change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.velneto.triptracker.util.TrackAnalyzer trackAnalyzer = mTrackAnalyzer;
        de.velneto.triptracker.db.model.Track track = mTrack;
        de.velneto.triptracker.util.Formatter formatter = mFormatter;
        java.lang.String formatterFormattedDateTrack = null;
        boolean trackGetNameNotNull = false;
        java.lang.String trackNameOrUnnamed = null;
        java.lang.String trackGetName = null;
        de.velneto.triptracker.db.model.ActivityType trackGetActivityType = null;

        // 0xa is the track bit 0x2 plus the refresh bit 0x8. After only setTrackAnalyzer the flags
        // are 0x1, so the name and chip keep their old values.
        if ((dirtyFlags & 0xaL) != 0) {

                if (track != null) {
                    // read track.getActivityType()
                    trackGetActivityType = track.getActivityType();
                    // read track.getName()
                    trackGetName = track.getName();
                }


                // read track.getName() != null
                trackGetNameNotNull = ((trackGetName) != (null));
            if((dirtyFlags & 0xaL) != 0) {
                if(trackGetNameNotNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        // 0xe covers track, formatter and refresh, because the date depends on both inputs. With a
        // null formatter the recorded text becomes null, while a null track is still passed to
        // formattedDate.
        if ((dirtyFlags & 0xeL) != 0) {

                if (formatter != null) {
                    // read formatter.formattedDate(track)
                    formatterFormattedDateTrack = formatter.formattedDate(track);
                }
        }
        // A null name shows the track_name_unnamed string resource. An empty name is not null, so
        // the view shows empty text.
        if ((dirtyFlags & 0xaL) != 0) {

                // read track.getName() != null ? track.getName() : @string/track_name_unnamed
                trackNameOrUnnamed = ((trackGetNameNotNull) ? (trackGetName) : (trackName.getResources().getString(R.string.track_name_unnamed)));
        }
        if ((dirtyFlags & 0xaL) != 0) {

            de.velneto.triptracker.ui.common.BindingAdapters.bindActivityType(this.chipActivityType, trackGetActivityType);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.trackName, trackNameOrUnnamed);
        }
        // 0xb is analyzer, track and refresh, the two inputs bindTrackDetails receives.
        if ((dirtyFlags & 0xbL) != 0) {

            de.velneto.triptracker.ui.common.BindingAdapters.bindTrackDetails(this.trackDetails, track, trackAnalyzer);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.trackRecorded, formatterFormattedDateTrack);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): trackAnalyzer
        flag 1 (0x2L): track
        flag 2 (0x4L): formatter
        flag 3 (0x8L): null
        flag 4 (0x10L): track.getName() == null
        flag 5 (0x20L): track.getName() != null
    flag mapping end*/
}
