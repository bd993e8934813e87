/*
 * Keeps one pace row in step with a segment pace and a formatter through a three-bit dirty mask.
 * setFormatter and setPace store their value, set bit 0x1 or 0x2, notify the property and request
 * a rebind. executeBindings snapshots and clears the mask, then sets the swatch background from
 * the pace color and the speed text from the formatted pace. No fields are observed, so only the
 * setters and invalidateAll schedule work.
 */
package de.velneto.triptracker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class TrackPaceItemBindingImpl extends TrackPaceItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts. Only pace_section is found by id, into slot 3, while the
        // other slots come from binding tags.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(de.velneto.triptracker.R.id.pace_section, 3);
    }
    // views
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView0;

    public TrackPaceItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private TrackPaceItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are zero observed local fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.color.setTag(null);
        this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        this.paceSpeed.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial mask with 0x4. That bit is contained in both 0x6 and 0x7,
        // so the first pass sets both the color and the text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // An unknown id returns false and leaves the row untouched. A value of the wrong type
        // throws ClassCastException.
        if (4 == variableId) {
            setFormatter((de.velneto.triptracker.util.Formatter) variable);
        }
        else if (14 == variableId) {
            setPace((de.velneto.triptracker.util.TrackPaceUtil.TrackSegmentPace) variable);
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
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setPace(@Nullable de.velneto.triptracker.util.TrackPaceUtil.TrackSegmentPace Pace) {
        this.mPace = Pace;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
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
            // The mask is swapped for zero under the lock, so a setter that runs during this pass
            // leaves its bit set for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String formatterFormattedPace = null;
        de.velneto.triptracker.util.Formatter formatter = mFormatter;
        int paceLineColor = 0;
        float paceSpeedAverage = 0.0F;
        de.velneto.triptracker.util.TrackPaceUtil.TrackSegmentPace pace = mPace;

        // Worked case: setFormatter alone sets 0x1, which matches 0x7 but not 0x6. The color is
        // left alone, while the speed is reread and reformatted. setPace sets 0x2, which matches
        // both masks, so it updates both views.
        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x6L) != 0) {

                    if (pace != null) {
                        // read pace.color
                        paceLineColor = pace.getColor();
                    }
            }
                // With a null pace, the formatter receives a speed of 0.0. With a null formatter,
                // the text is set to null.
                if(pace != null) {
                    // read pace.speed
                    paceSpeedAverage = pace.getSpeed();
                }


                if(formatter != null) {
                    // read formatter.formattedPace(pace.speed, true)
                    formatterFormattedPace = formatter.formattedPace(paceSpeedAverage, true);
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The color int becomes a drawable through Converters.convertColorToDrawable. A null
            // pace gives a color value of 0.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.color, androidx.databinding.adapters.Converters.convertColorToDrawable(paceLineColor));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.paceSpeed, formatterFormattedPace);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): formatter
        flag 1 (0x2L): pace
        flag 2 (0x4L): null
    flag mapping end*/
}
