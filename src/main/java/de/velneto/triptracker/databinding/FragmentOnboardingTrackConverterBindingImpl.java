/*
 * Displays the state of a track conversion on a progress bar, taken from the converter status
 * LiveData of an OnboardingTrackConverterViewModel. The state is kept as bits in mDirtyFlags,
 * which is always read and written under a lock on this binding. invalidateAll sets bit 0x4,
 * setModel sets 0x2, and a change in the observed LiveData sets 0x1 through onFieldChange. Each of
 * these calls requestRebind. executeBindings then takes a copy of the flags and clears them, reads
 * the current status, and writes indeterminate mode, progress and visibility to the bar.
 */
package de.velneto.triptracker.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentOnboardingTrackConverterBindingImpl extends FragmentOnboardingTrackConverterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // dirty flag
    private  long mDirtyFlags = -1L;

    public FragmentOnboardingTrackConverterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 2 slots, with the root LinearLayout at index 0 and the
        // ProgressBar at index 1; because both static tables are null, every view it finds comes
        // from its binding tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentOnboardingTrackConverterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // The 1 is the number of observable slots; slot 0 holds the converter status LiveData that
        // executeBindings registers.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[1]
            );
        // Clearing the tags removes the binding markers once the views have been mapped, so those
        // markers are not left on the views.
        this.container.setTag(null);
        this.progress.setTag(null);
        setRootTag(root);
        // Starts with every expression marked dirty, so the first pass writes the bar even if no
        // model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 stands for full invalidation; executeBindings tests the mask 0x7, which
                // covers it together with the model bit 0x2 and the LiveData bit 0x1.
                mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Looks only at this binding's own flags; any nonzero bit means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 10: id of the "model" variable
        if (10 == variableId) {
            setModel((de.velneto.triptracker.ui.onboarding.OnboardingTrackConverterViewModel) variable);
        }
        else {
            // For any id other than the model, the method returns false and nothing is stored.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable de.velneto.triptracker.ui.onboarding.OnboardingTrackConverterViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x2 makes the next pass read the new model's LiveData; notifyPropertyChanged(10)
            // tells listeners of this binding that the model changed.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the LiveData registered by updateLiveDataRegistration(0, ...) in
                // executeBindings; any other slot is not observed, so it returns false.
                return onChangeModelConverterStatus((androidx.lifecycle.MutableLiveData<de.velneto.triptracker.repository.TracksConverterRepository.TracksConverterStatus>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelConverterStatus(androidx.lifecycle.MutableLiveData<de.velneto.triptracker.repository.TracksConverterRepository.TracksConverterStatus> ModelConverterStatus, int fieldId) {
        // Field id 0 means the LiveData value itself changed; any other id returns false and
        // schedules no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared inside the lock. A change that arrives during the pass
        // therefore sets fresh bits and causes another pass, instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int modelConverterStatusConvertProgress = 0;
        boolean boxBoolean = false;
        int progressVISIBLEProgressINVISIBLE = 0;
        de.velneto.triptracker.repository.TracksConverterRepository.TracksConverterStatus modelConverterStatusGetValue = null;
        androidx.lifecycle.MutableLiveData<de.velneto.triptracker.repository.TracksConverterRepository.TracksConverterStatus> modelConverterStatus = null;
        boolean progressIndeterminate = false;
        boolean modelConverterStatusConvertInProgress = false;
        de.velneto.triptracker.ui.onboarding.OnboardingTrackConverterViewModel model = mModel;

        if ((dirtyFlags & 0x7L) != 0) {



                if (model != null) {
                    // read model.converterStatus
                    modelConverterStatus = model.getConverterStatus();
                }
                // This registers the current LiveData in slot 0, or null when there is no model,
                // so after a model swap only the new model's status is observed.
                updateLiveDataRegistration(0, modelConverterStatus);


                if (modelConverterStatus != null) {
                    // read model.converterStatus.getValue()
                    modelConverterStatusGetValue = modelConverterStatus.getValue();
                }


                // With a null status, progress stays 0 and inProgress stays false, which gives a
                // determinate bar at 0 that is invisible.
                if (modelConverterStatusGetValue != null) {
                    // read model.converterStatus.getValue().convertProgress
                    modelConverterStatusConvertProgress = modelConverterStatusGetValue.getConvertProgress();
                    // read model.converterStatus.getValue().convertInProgress
                    modelConverterStatusConvertInProgress = modelConverterStatusGetValue.getConvertInProgress();
                }


                // read model.converterStatus.getValue().convertProgress == -1
                progressIndeterminate = (modelConverterStatusConvertProgress) == (-1);
                // read androidx.databinding.ViewDataBinding.safeUnbox(model.converterStatus.getValue().convertInProgress)
                boxBoolean = androidx.databinding.ViewDataBinding.safeUnbox(modelConverterStatusConvertInProgress);
            if((dirtyFlags & 0x7L) != 0) {
                if(boxBoolean) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(model.converterStatus.getValue().convertInProgress) ? View.VISIBLE : View.INVISIBLE
                progressVISIBLEProgressINVISIBLE = ((boxBoolean) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: a status of progress -1 with inProgress true gives an indeterminate,
            // visible bar. A status of progress 42 with inProgress false gives a determinate bar
            // at 42 that is INVISIBLE and still takes up its space in the layout.
            this.progress.setIndeterminate(progressIndeterminate);
            this.progress.setProgress(modelConverterStatusConvertProgress);
            this.progress.setVisibility(progressVISIBLEProgressINVISIBLE);
        }
    }
}
