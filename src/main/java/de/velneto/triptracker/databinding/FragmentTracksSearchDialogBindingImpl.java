/*
 * Keeps the search dialog's name field and model.trackName in step in both directions, and
 * forwards the search button to the fragment. From model to view, setModel sets 0x2, and
 * executeBindings reads model.getTrackName(), observes that LiveData in local slot 0 and writes
 * its value into the field. Later value changes come back through onFieldChange and set 0x1. From
 * view to model, the inverse listener, attached by the first full pass, writes typed text into the
 * LiveData. The fragment is read only when the button is clicked, so its bit 0x4 updates no view.
 */
package de.velneto.triptracker.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.velneto.triptracker.R;

/**
 * Two-way binds model.trackName to the name field, and forwards the search button to the
 * fragment.
 */
public class FragmentTracksSearchDialogBindingImpl extends FragmentTracksSearchDialogBinding implements de.velneto.triptracker.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Bound views take slots 0 to 2 (root, trackName, search button); the chip group is found
        // by id in slot 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.track_tags, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.Button mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback48;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener trackNameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Pushes the typed name back into model.trackName. When the model or its LiveData is null,
        // the edit is dropped.
        @Override
        public void onChange() {
            // getTextString reads the field's current text as a String.
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(trackName);
            // localize variables for thread safety
            // model.trackName
            androidx.lifecycle.MutableLiveData<java.lang.String> modelTrackName = null;
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model
            de.velneto.triptracker.ui.main.tracks.TrackSearchViewModel model = mModel;
            // model.trackName != null
            boolean modelTrackNameJavaLangObjectNull = false;

            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {

                // getTrackName is read on every edit, so the LiveData of the current model is the
                // one written.
                modelTrackName = model.getTrackName();

                modelTrackNameJavaLangObjectNull = (modelTrackName) != (null);
                if (modelTrackNameJavaLangObjectNull) {

                    // Example trace: typing "Alps" sets the value, the slot 0 observer sets 0x1,
                    // and the next pass passes "Alps" to setText, which leaves the unchanged text
                    // alone.
                    modelTrackName.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    // OnDirtyFlagChange Methods
    private boolean onChangeModelTrackName(androidx.lifecycle.MutableLiveData<java.lang.String> ModelTrackName, int fieldId) {
        // Only fieldId 0 is treated as a change of the LiveData's value; returning true reports
        // that the binding became dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public FragmentTracksSearchDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentTracksSearchDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field: model.trackName in slot 0.
        super(bindingComponent, root, 1
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (com.google.android.material.chip.ChipGroup) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        // trackName is a bound view held by the base class, so its marker tag is cleared here too.
        this.trackName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback48 = new de.velneto.triptracker.generated.callback.OnClickListener(this, 1);
        // Sets 0x8 so that the first pass binds the text and attaches the click listener and the
        // text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit. Mask 0xb = 0x1 (name value) | 0x2 (model) | 0x8.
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
        // Id 10 goes to the model setter and id 5 to the fragment setter; any other id changes
        // nothing and returns false.
        if (10 == variableId) {
            setModel((de.velneto.triptracker.ui.main.tracks.TrackSearchViewModel) variable);
        }
        else if (5 == variableId) {
            setFragment((de.velneto.triptracker.ui.main.tracks.TracksSearchDialogFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable de.velneto.triptracker.ui.main.tracks.TrackSearchViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Example: a new model sets 0x2, which matches 0xb, so the next pass moves the slot 0
            // observation to the new model's trackName and shows its value.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setFragment(@Nullable de.velneto.triptracker.ui.main.tracks.TracksSearchDialogFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // 0x4 matches neither 0xb nor 0x8, so a new fragment updates no view; the click
            // callback reads it when tapped.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field; events for any other slot are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeModelTrackName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the same lock as the snapshot keeps bits set afterwards, for example
            // by the observer, for the next pass.
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> modelTrackName = null;
        de.velneto.triptracker.ui.main.tracks.TrackSearchViewModel model = mModel;
        java.lang.String modelTrackNameGetValue = null;

        if ((dirtyFlags & 0xbL) != 0) {

                if (model != null) {
                    // read model.trackName
                    modelTrackName = model.getTrackName();
                }
                // Replaces whatever LiveData slot 0 watched before. With a null model or a null
                // trackName, nothing is watched and the field is set from null.
                updateLiveDataRegistration(0, modelTrackName);

                if (modelTrackName != null) {
                    // read model.trackName.getValue()
                    modelTrackNameGetValue = modelTrackName.getValue();
                }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // setText skips unchanged text, which keeps the inverse listener from looping.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.trackName, modelTrackNameGetValue);
        }
        // The click listener and the text watcher that carries the inverse listener are attached
        // only on a full pass; setModel alone does not attach them again.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView2.setOnClickListener(mCallback48);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.trackName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, trackNameandroidTextAttrChanged);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // fragment
        de.velneto.triptracker.ui.main.tracks.TracksSearchDialogFragment fragment = mFragment;
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;

        fragmentJavaLangObjectNull = (fragment) != (null);
        // A click with no fragment set does nothing.
        if (fragmentJavaLangObjectNull) {

            fragment.onSearchButtonClicked();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.trackName
        flag 1 (0x2L): model
        flag 2 (0x4L): fragment
        flag 3 (0x8L): null
    flag mapping end*/
}
