/*
 * Keeps one track list card in step with its variables through a dirty-bit mask. Each setter
 * stores its value, ORs one bit into mDirtyFlags under the object lock, notifies the property id
 * and requests a rebind. executeBindings later swaps the mask for zero, recomputes only the
 * strings and visibility values whose masks intersect the snapshot, writes them to the views, and
 * then runs the included distance row's pending bindings. The included trackLength binding is
 * observed as local field 0, and invalidation, pending checks and the lifecycle owner are
 * forwarded to it.
 */
package de.velneto.triptracker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class TrackListItemBindingImpl extends TrackListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The array has twelve binding slots. The include inside view index 4, the trackDetails
        // container, puts the element_title_value_units_horizontal binding in slot 9.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(4, 
            new String[] {"element_title_value_units_horizontal"},
            new int[] {9},
            new int[] {de.velneto.triptracker.R.layout.element_title_value_units_horizontal});
        // These views have no binding expressions and are found only by id: barrier goes to slot
        // 10 and chips to slot 11.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(de.velneto.triptracker.R.id.barrier, 10);
        sViewsWithIds.put(de.velneto.triptracker.R.id.chips, 11);
    }
    // views
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;

    public TrackListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private TrackListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves the one observed slot, which trackLength uses as
        // localFieldId 0. The slot indices in these casts must match those assigned by mapBindings
        // and sIncludes.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.Barrier) bindings[10]
            , (com.google.android.material.chip.Chip) bindings[8]
            , (com.google.android.material.chip.ChipGroup) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (de.velneto.triptracker.databinding.ElementTitleValueUnitsHorizontalBinding) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (de.velneto.triptracker.ui.main.tracks.TrackPreview) bindings[2]
            , (android.widget.TextView) bindings[7]
            );
        // Views located by binding tag have that tag cleared after lookup. Barrier and chips were
        // found by id, so they have nothing to clear.
        this.chipActivityType.setTag(null);
        this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.recording.setTag(null);
        this.recordingAnimation.setTag(null);
        this.trackDetails.setTag(null);
        this.trackName.setTag(null);
        this.trackPreview.setTag(null);
        this.trackRecorded.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the all-ones initial mask with 0x20. Every mask tested in
        // executeBindings (0x22, 0x24, 0x26, 0x28, 0x30) contains that bit, so the first pass
        // fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        // The included row is invalidated as well, because its own bindings are not driven by this
        // mask.
        trackLength.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included row also counts as pending for this card, so a caller that
        // flushes only when this returns true flushes the row too.
        if (trackLength.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Routes by variable id, and the matching setter passes the same id to
        // notifyPropertyChanged. An unknown id changes nothing and returns false. The two boolean
        // branches unbox their argument, so passing null to them throws NullPointerException.
        if (20 == variableId) {
            setTrack((de.velneto.triptracker.db.model.Track) variable);
        }
        else if (4 == variableId) {
            setFormatter((de.velneto.triptracker.util.Formatter) variable);
        }
        else if (6 == variableId) {
            setIsRecording((boolean) variable);
        }
        else if (3 == variableId) {
            setChecked((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTrack(@Nullable de.velneto.triptracker.db.model.Track Track) {
        // The field is written before its bit is set. If executeBindings has already taken its
        // snapshot, the new bit stays in mDirtyFlags and causes another pass.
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
    public void setIsRecording(boolean IsRecording) {
        this.mIsRecording = IsRecording;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setChecked(boolean Checked) {
        this.mChecked = Checked;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        trackLength.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the included trackLength binding, is observed. Changes reported
        // under any other local id are ignored and return false.
        switch (localFieldId) {
            case 0 :
                return onChangeTrackLength((de.velneto.triptracker.databinding.ElementTitleValueUnitsHorizontalBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTrackLength(de.velneto.triptracker.databinding.ElementTitleValueUnitsHorizontalBinding TrackLength, int fieldId) {
        switch (fieldId) {
            // Field id 0 from the row sets bit 0x1 and returns true to report that the change was
            // handled. Any other field id is ignored.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and cleared under the lock, and the variables are then read without
        // it. A setter that runs after the swap leaves its bit set for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.velneto.triptracker.db.model.Track track = mTrack;
        de.velneto.triptracker.util.Formatter formatter = mFormatter;
        boolean isRecording = mIsRecording;
        int trackLengthInMeters = 0;
        de.velneto.triptracker.db.model.ActivityType trackActivityType = null;
        long trackCreated = 0;
        boolean checked = mChecked;
        java.lang.String trackName = null;
        boolean trackNameNull = false;
        java.lang.String trackNameTrackUnnamed = null;
        java.lang.String formatterFormattedDateTimeTrackCreated = null;
        java.lang.String formatterFormattedDistanceTrackLengthInMeters = null;
        java.lang.String formatterGetDistanceUnit = null;
        int RecordingVISIBLERecordingGONE = 0;
        int RecordingVISIBLERecordingGONERecordingVISI = 0;
        int TrackCheckedVISIBLEVISIBLEGONE = 0;

        // Worked case: setFormatter alone sets 0x4. That matches 0x26 but not 0x22, so the
        // activity type and name are not read again. The length and creation time are reread and
        // reformatted, and the 0x24 block refreshes the unit. At the end only the length value,
        // the unit and the recorded text are written.
        if ((dirtyFlags & 0x26L) != 0) {


            if ((dirtyFlags & 0x22L) != 0) {

                    if (track != null) {
                        // read track.activityType
                        trackActivityType = track.getActivityType();
                        // read track.name
                        trackName = track.getName();
                    }


                    // read track.name == null
                    trackNameNull = trackName == null;
                    if((dirtyFlags & 0x22L) != 0) {
                        // A null track also leaves trackName null, so a missing track and a track
                        // without a name both show the track_name_unnamed string.
                        if(trackNameNull) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }


                    // read track.name == null ? @string/track_name_unnamed : track.name
                    trackNameTrackUnnamed = ((trackNameNull) ? (this.trackName.getResources().getString(de.velneto.triptracker.R.string.track_name_unnamed)) : (trackName));
            }
                // These are read whenever the track, the formatter or the full-invalidate bit is
                // dirty, because both formatted strings depend on the track and the formatter.
                // With a null track, the formatter receives 0 for both the length and the creation
                // time.
                if(track != null) {
                    // read track.lengthInMeters
                    trackLengthInMeters = track.getLengthInMeters();
                    // read track.created
                    trackCreated = track.getCreated();
                }


                // With a null formatter, the distance and date strings stay null, so the length
                // value and the recorded text are set to null.
                if(formatter != null) {
                    // read formatter.formattedDistance(track.lengthInMeters, false)
                    formatterFormattedDistanceTrackLengthInMeters = formatter.formattedDistance(trackLengthInMeters, false);
                    // read formatter.formattedDateTime(track.created)
                    formatterFormattedDateTimeTrackCreated = formatter.formattedDateTime(trackCreated);
                }
            if ((dirtyFlags & 0x24L) != 0) {

                    if (formatter != null) {
                        // read formatter.getDistanceUnit()
                        formatterGetDistanceUnit = formatter.getDistanceUnit();
                    }
            }
        }
        // isRecording drives two opposite visibilities. When true, the recording label and
        // animation are VISIBLE and the preview is GONE; when false, the reverse.
        if ((dirtyFlags & 0x28L) != 0) {

                if (isRecording) {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x100L;
                }


                // read isRecording ? View.VISIBLE : View.GONE
                RecordingVISIBLERecordingGONE = ((isRecording) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read isRecording ? View.GONE : View.VISIBLE
                RecordingVISIBLERecordingGONERecordingVISI = ((isRecording) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // checked switches the overlay in mboundView1 between VISIBLE and INVISIBLE, so an
        // unchecked card keeps the overlay's layout space instead of collapsing it.
        if ((dirtyFlags & 0x30L) != 0) {

                if((dirtyFlags & 0x30L) != 0) {
                    if(checked) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                // read checked ? View.VISIBLE : View.INVISIBLE
                TrackCheckedVISIBLEVISIBLEGONE = ((checked) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }

        // The track group updates the activity chip through BindingAdapters.bindActivityType,
        // along with the name text and the preview.
        if ((dirtyFlags & 0x22L) != 0) {

            de.velneto.triptracker.ui.common.BindingAdapters.bindActivityType(this.chipActivityType, trackActivityType);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.trackName, trackNameTrackUnnamed);
            this.trackPreview.setTrack(track);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            this.mboundView1.setVisibility(TrackCheckedVISIBLEVISIBLEGONE);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            this.recording.setVisibility(RecordingVISIBLERecordingGONE);
            this.recordingAnimation.setVisibility(RecordingVISIBLERecordingGONE);
            this.trackPreview.setVisibility(RecordingVISIBLERecordingGONERecordingVISI);
        }
        // Units and value are separate variables of the included row. They take effect when the
        // row's own bindings run below.
        if ((dirtyFlags & 0x24L) != 0) {

            this.trackLength.setUnits(formatterGetDistanceUnit);
        }
        if ((dirtyFlags & 0x26L) != 0) {

            this.trackLength.setValue(formatterFormattedDistanceTrackLengthInMeters);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.trackRecorded, formatterFormattedDateTimeTrackCreated);
        }
        // Runs the included row's pending bindings in this same pass, so the value and units set
        // above reach its views now rather than on a later frame.
        executeBindingsOn(trackLength);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): trackLength
        flag 1 (0x2L): track
        flag 2 (0x4L): formatter
        flag 3 (0x8L): isRecording
        flag 4 (0x10L): checked
        flag 5 (0x20L): null
    flag mapping end*/
}
