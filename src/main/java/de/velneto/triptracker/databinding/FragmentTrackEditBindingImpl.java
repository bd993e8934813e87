/*
 * Binds the track name field two-way to the model's trackName LiveData and sends the tag field's
 * editor actions to the fragment. A model update, a LiveData change or setFragment sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings then takes the bits, re-registers the slot 0
 * observer and pushes the current name into the field; on a full invalidation it also attaches the
 * text watcher and the editor listener. Typing flows back through trackNameandroidTextAttrChanged
 * into the LiveData, whose change marks bit 0x1 and returns the value in the next pass.
 */
package de.velneto.triptracker.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.velneto.triptracker.R;

public class FragmentTrackEditBindingImpl extends FragmentTrackEditBinding implements de.velneto.triptracker.generated.callback.OnEditorActionListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no bindings get indices 3 to 9. Indices 0 to 2 are left for the
        // root, name and tag fields, which the constructor reads as bindings[0], [1] and [2].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.track_name_icon, 3);
        sViewsWithIds.put(R.id.track_name_layout, 4);
        sViewsWithIds.put(R.id.track_tag_icon, 5);
        sViewsWithIds.put(R.id.track_tag_layout, 6);
        sViewsWithIds.put(R.id.track_tags, 7);
        sViewsWithIds.put(R.id.track_activity_type_icon, 8);
        sViewsWithIds.put(R.id.track_activity_type, 9);
    }
    // listeners
    @NonNull
    private final android.widget.TextView.OnEditorActionListener mCallback23;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener trackNameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(trackName);
            // localize variables for thread safety
            // model.trackName
            androidx.lifecycle.MutableLiveData<java.lang.String> modelTrackName = null;
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model
            de.velneto.triptracker.ui.main.tracks.TrackEditViewModel model = mModel;
            // model.trackName != null
            boolean modelTrackNameJavaLangObjectNull = false;



            modelJavaLangObjectNull = (model) != (null);
            // With no model, or a model whose trackName is null, the typed text is dropped and
            // nothing else happens.
            if (modelJavaLangObjectNull) {


                modelTrackName = model.getTrackName();

                modelTrackNameJavaLangObjectNull = (modelTrackName) != (null);
                if (modelTrackNameJavaLangObjectNull) {

                    modelTrackName.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    // OnDirtyFlagChange Methods
    private boolean onChangeModelTrackName(androidx.lifecycle.MutableLiveData<java.lang.String> ModelTrackName, int fieldId) {
        // Only fieldId 0 sets bit 0x1 and returns true; other field ids are reported as unhandled.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public FragmentTrackEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the array size: the three tagged views plus the seven ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentTrackEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base constructor's parameter order, not index order. For example,
        // trackActivityType comes from index 9 and trackName from index 1.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.Spinner) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (com.google.android.material.chip.ChipGroup) bindings[7]
            );
        this.container.setTag(null);
        this.trackName.setTag(null);
        this.trackTag.setTag(null);
        setRootTag(root);
        // listeners
        mCallback23 = new de.velneto.triptracker.generated.callback.OnEditorActionListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies inside mask 0xb and is the only bit that installs the watcher and the
                // editor listener.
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
        // Ids other than these two return false, so the caller learns the variable is not part of
        // this layout.
        if (10 == variableId) {
            setModel((de.velneto.triptracker.ui.main.tracks.TrackEditViewModel) variable);
        }
        else if (5 == variableId) {
            setFragment((de.velneto.triptracker.ui.main.tracks.TrackEditFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable de.velneto.triptracker.ui.main.tracks.TrackEditViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public void setFragment(@Nullable de.velneto.triptracker.ui.main.tracks.TrackEditFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // 0x4 lies in neither mask, so the rebind changes no view. The callback reads
            // mFragment when it fires, so the new fragment takes effect anyway.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
            // Snapshot and clear happen under the lock, so changes arriving during the pass set
            // bits for the next one.
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> modelTrackName = null;
        de.velneto.triptracker.ui.main.tracks.TrackEditViewModel model = mModel;
        de.velneto.triptracker.ui.main.tracks.TrackEditFragment fragment = mFragment;
        java.lang.String modelTrackNameGetValue = null;

        if ((dirtyFlags & 0xbL) != 0) {



                if (model != null) {
                    // read model.trackName
                    modelTrackName = model.getTrackName();
                }
                // This moves the slot 0 observer to the current LiveData, or drops it when the
                // model or its trackName is null.
                updateLiveDataRegistration(0, modelTrackName);


                if (modelTrackName != null) {
                    // read model.trackName.getValue()
                    modelTrackNameGetValue = modelTrackName.getValue();
                }
        }
        // Mask 0xb covers a LiveData change, a model change and a full invalidation. A
        // fragment-only change (0x4) leaves the text alone.
        if ((dirtyFlags & 0xbL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.trackName, modelTrackNameGetValue);
        }
        // This runs only on a full invalidation, so the watcher and the editor listener are
        // attached once per invalidateAll rather than on every text update.
        if ((dirtyFlags & 0x8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.trackName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, trackNameandroidTextAttrChanged);
            this.trackTag.setOnEditorActionListener(mCallback23);
        }
    }
    // callback impls
    public final boolean _internalCallbackOnEditorAction(int sourceId , android.widget.TextView callbackArg_0, int callbackArg_1, android.view.KeyEvent callbackArg_2) {
        // localize variables for thread safety
        boolean fragmentOnTagEditorActionCallbackArg_0Int0Androidy = false;
        // fragment
        de.velneto.triptracker.ui.main.tracks.TrackEditFragment fragment = mFragment;
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;



        fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {




            fragmentOnTagEditorActionCallbackArg_0Int0Androidy = fragment.onTagEditorAction(callbackArg_0, callbackArg_1, callbackArg_2);
        }
        return fragmentOnTagEditorActionCallbackArg_0Int0Androidy;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
