/*
 * Binds the Google Drive sync screen's views to a sync view model and forwards its three button
 * clicks to the activity. Setters and LiveData observer callbacks set bits in mDirtyFlags and
 * request a rebind. executeBindings then takes and clears those bits, reads only the model values
 * whose bits are set, and applies visibility, enabled state, text and progress to the views. Bits
 * 0x1 to 0x40 mark inputs that changed. Higher bits are set only on the local copy during a pass
 * and record which side of each condition was taken, so a value is read only when the result
 * depends on it. Clicks read the current activity when they happen, so changing the activity needs
 * no view update.
 */
package de.velneto.triptracker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import de.velneto.triptracker.BR;
import de.velneto.triptracker.R;

/**
 * Implements the callback listener interface so the three click listeners built in the constructor
 * can route back into _internalCallbackOnClick.
 */
public class ActivityGoogleDriveSyncBindingImpl extends ActivityGoogleDriveSyncBinding implements de.velneto.triptracker.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views that have an id but no binding expression get fixed slots 9 to 11 in the bindings
        // array; slots 0 to 8 hold the root and the views that bind expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.container, 9);
        sViewsWithIds.put(R.id.toolbar, 10);
        sViewsWithIds.put(R.id.logo, 11);
    }

    @NonNull
    private final android.widget.Button button6;
    @NonNull
    private final android.widget.Button button7;
    @NonNull
    private final android.widget.Button button8;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    /**
     * Bit set of pending changes: 0x1 authenticationSucceeded, 0x2 authenticationFailed, 0x4
     * authenticationRequired, 0x8 syncStatus, 0x10 model, 0x20 activity, 0x40 full rebind. Every
     * access is guarded by synchronized(this). It starts as all ones, but the constructor's
     * invalidateAll replaces it with 0x40.
     */
    private long mDirtyFlags = -1L;

    public ActivityGoogleDriveSyncBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the size of the bindings array, covering slots 0 to 11 that the private
        // constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ActivityGoogleDriveSyncBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observed local fields, ids 0 to 3, matching the cases in
        // onFieldChange and the ids passed to updateLiveDataRegistration.
        super(bindingComponent, root, 4
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.ProgressBar) bindings[1]
                , (androidx.appcompat.widget.Toolbar) bindings[10]
        );
        // The tags were only needed to locate each view while the bindings array was built, so
        // each bound view's tag is reset to null.
        this.coordinator.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.button6 = (android.widget.Button) bindings[6];
        this.button6.setTag(null);
        this.button7 = (android.widget.Button) bindings[7];
        this.button7.setTag(null);
        this.button8 = (android.widget.Button) bindings[8];
        this.button8.setTag(null);
        this.progress.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new de.velneto.triptracker.generated.callback.OnClickListener(this, 2);
        mCallback1 = new de.velneto.triptracker.generated.callback.OnClickListener(this, 1);
        mCallback3 = new de.velneto.triptracker.generated.callback.OnClickListener(this, 3);
        // Schedules the first full pass, with every expression evaluated and every listener
        // attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 alone is enough because every mask in executeBindings includes it. Assigning
            // rather than OR-ing drops other pending bits, which 0x40 already covers.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including 0x20 from setActivity, even though
            // executeBindings applies nothing for that bit alone.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Variable id 10 maps to the model and 1 to the activity. Any other id returns false so
        // the caller knows this layout has no such variable, and the object is not cast.
        boolean variableSet = true;
        if (10 == variableId) {
            setModel((de.velneto.triptracker.ui.sync.drive.GoogleDriveSyncViewModel) variable);
        } else if (1 == variableId) {
            setActivity((de.velneto.triptracker.ui.sync.drive.GoogleDriveSyncActivity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable de.velneto.triptracker.ui.sync.drive.GoogleDriveSyncViewModel Model) {
        this.mModel = Model;
        synchronized (this) {
            // 0x10 is part of every mask in executeBindings. A new model therefore re-reads all
            // four LiveData fields and re-registers the observers against the new model's
            // LiveData.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setActivity(@Nullable de.velneto.triptracker.ui.sync.drive.GoogleDriveSyncActivity Activity) {
        this.mActivity = Activity;
        synchronized (this) {
            // 0x20 appears in no mask in executeBindings. Clicks read mActivity when they happen,
            // so the rebind requested here changes no view.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids are the ones given to updateLiveDataRegistration: 0
        // authenticationSucceeded, 1 authenticationFailed, 2 authenticationRequired, 3 syncStatus.
        // Returning true tells the base class a rebind is needed; unknown ids return false.
        switch (localFieldId) {
            case 0:
                return onChangeModelAuthenticationSucceeded((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1:
                return onChangeModelAuthenticationFailed((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2:
                return onChangeModelAuthenticationRequired((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3:
                return onChangeModelSyncStatus((androidx.lifecycle.MutableLiveData<de.velneto.triptracker.repository.sync.SyncRepository.SyncStatus>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeModelAuthenticationSucceeded(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelAuthenticationSucceeded, int fieldId) {
        // Only a whole-value change (BR._all) marks bit 0x1; any other field id is ignored and
        // returns false, so no rebind is requested.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelAuthenticationFailed(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelAuthenticationFailed, int fieldId) {
        // Same rule as for authenticationSucceeded, marking bit 0x2.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelAuthenticationRequired(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelAuthenticationRequired, int fieldId) {
        // Same rule, marking bit 0x4.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelSyncStatus(androidx.lifecycle.MutableLiveData<de.velneto.triptracker.repository.sync.SyncRepository.SyncStatus> ModelSyncStatus, int fieldId) {
        // Same rule, marking bit 0x8; any change of the status object dirties every view that
        // depends on the sync state.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the pending bits in one locked step. A change that arrives while views
        // are being updated sets a fresh bit and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once into a local. A null model leaves every LiveData reference null,
        // so values unbox to false, 0 or null below and the observers are unregistered.
        de.velneto.triptracker.ui.sync.drive.GoogleDriveSyncViewModel model = mModel;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> modelAuthenticationFailed = null;
        java.lang.Boolean modelAuthenticationFailedGetValue = null;
        int modelAuthenticationFailedViewVISIBLEViewGONE = 0;
        boolean safeUnboxModelAuthenticationRequired = false;
        int modelAuthenticationRequiredViewVISIBLEViewGONE = 0;
        de.velneto.triptracker.repository.sync.SyncRepository.SyncStatus modelSyncStatusGetValue = null;
        java.lang.String modelSyncStatusGetValueStatusText = null;
        int modelSyncStatusGetValueProgress = 0;
        boolean modelSyncStatusGetValueSyncSucceeded = false;
        boolean modelSyncStatusProgressIndeterminate = false;
        boolean safeUnboxModelSyncStatusSyncSucceeded = false;
        int modelSyncStatusSyncSucceededViewVISIBLEViewGONE = 0;
        boolean safeUnboxModelSyncStatusSyncInProgress = false;
        int modelSyncStatusSyncInProgressViewVISIBLEViewINVISIBLE = 0;
        boolean notSafeUnboxModelSyncStatusSyncInProgress = false;
        boolean notModelSyncStatusSyncInProgress = false;

        // 0x5f covers the model, full-rebind and all four LiveData bits; a change of the activity
        // (0x20) alone skips this whole block.
        if ((dirtyFlags & 0x5fL) != 0) {

            // 0x52 is full rebind, model or authenticationFailed. A missing or null value unboxes
            // to false, which gives GONE for mboundView3.
            if ((dirtyFlags & 0x52L) != 0) {
                if (model != null) {
                    // read model.authenticationFailed
                    modelAuthenticationFailed = model.getAuthenticationFailed();
                }
                // Re-registering under local id 1 keeps this LiveData observed; its next change
                // comes back through onFieldChange case 1 and sets 0x2.
                updateLiveDataRegistration(1, modelAuthenticationFailed);
                if (modelAuthenticationFailed != null) {
                    // read model.authenticationFailed.getValue()
                    modelAuthenticationFailedGetValue = modelAuthenticationFailed.getValue();
                }
                boolean safeUnboxModelAuthenticationFailed = androidx.databinding.ViewDataBinding.safeUnbox(modelAuthenticationFailedGetValue);
                if ((dirtyFlags & 0x52L) != 0) {
                    // Bits 0x1000 and 0x800 record the branch taken for this pass only; they live
                    // in the local copy and never reach mDirtyFlags.
                    if (safeUnboxModelAuthenticationFailed) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                modelAuthenticationFailedViewVISIBLEViewGONE = ((safeUnboxModelAuthenticationFailed) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // 0x56 includes the authenticationFailed bit because mboundView2's visibility depends
            // on both required and failed. The 0x54 mask below is required alone, which is all
            // button7 needs.
            if ((dirtyFlags & 0x56L) != 0) {
                androidx.lifecycle.MutableLiveData<java.lang.Boolean> modelAuthenticationRequired = null;
                java.lang.Boolean modelAuthenticationRequiredGetValue = null;
                if (model != null) {
                    // read model.authenticationRequired
                    modelAuthenticationRequired = model.getAuthenticationRequired();
                }
                updateLiveDataRegistration(2, modelAuthenticationRequired);
                if (modelAuthenticationRequired != null) {
                    // read model.authenticationRequired.getValue()
                    modelAuthenticationRequiredGetValue = modelAuthenticationRequired.getValue();
                }
                safeUnboxModelAuthenticationRequired = androidx.databinding.ViewDataBinding.safeUnbox(modelAuthenticationRequiredGetValue);
                if ((dirtyFlags & 0x56L) != 0) {
                    // 0x400000 means required is true and tells a later step to read
                    // authenticationFailed. When required is false, the required-and-not-failed
                    // result is already known to be false.
                    if (safeUnboxModelAuthenticationRequired) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }
                if ((dirtyFlags & 0x54L) != 0) {
                    if (safeUnboxModelAuthenticationRequired) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }
                if ((dirtyFlags & 0x54L) != 0) {
                    modelAuthenticationRequiredViewVISIBLEViewGONE = ((safeUnboxModelAuthenticationRequired) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
            }

            // 0x59 adds the authenticationSucceeded bit to the syncStatus bits. button6 and
            // mboundView4 combine the sync state with authenticationSucceeded, so they need the
            // sync fields whenever either input changes.
            if ((dirtyFlags & 0x59L) != 0) {
                androidx.lifecycle.MutableLiveData<de.velneto.triptracker.repository.sync.SyncRepository.SyncStatus> modelSyncStatus = null;
                if (model != null) {
                    // read model.syncStatus
                    modelSyncStatus = model.getSyncStatus();
                }
                updateLiveDataRegistration(3, modelSyncStatus);
                if (modelSyncStatus != null) {
                    // read model.syncStatus.getValue()
                    modelSyncStatusGetValue = modelSyncStatus.getValue();
                }

                // Text, progress and the succeeded flag feed only views updated under 0x58, so a
                // change to authenticationSucceeded alone skips them. A null status leaves text
                // null, progress 0 and succeeded false.
                if ((dirtyFlags & 0x58L) != 0) {
                    if (modelSyncStatusGetValue != null) {
                        modelSyncStatusGetValueStatusText = modelSyncStatusGetValue.getStatusText();
                        modelSyncStatusGetValueProgress = modelSyncStatusGetValue.getProgress();
                        modelSyncStatusGetValueSyncSucceeded = modelSyncStatusGetValue.getSyncSucceeded();
                    }
                    // a progress of -1 means the progress is unknown
                    modelSyncStatusProgressIndeterminate = modelSyncStatusGetValueProgress == -1;
                    safeUnboxModelSyncStatusSyncSucceeded = androidx.databinding.ViewDataBinding.safeUnbox(modelSyncStatusGetValueSyncSucceeded);
                    if ((dirtyFlags & 0x58L) != 0) {
                        if (safeUnboxModelSyncStatusSyncSucceeded) {
                                dirtyFlags |= 0x100000000L;
                        }
                        else {
                                dirtyFlags |= 0x80000000L;
                        }
                    }
                    // Example: syncSucceeded true makes button8 VISIBLE; false makes it GONE.
                    modelSyncStatusSyncSucceededViewVISIBLEViewGONE = ((safeUnboxModelSyncStatusSyncSucceeded) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }

                // In-progress is read under the wider 0x59 mask because the combined conditions
                // below start from it, even when only authenticationSucceeded changed.
                boolean modelSyncStatusGetValueSyncInProgress = false;
                if (modelSyncStatusGetValue != null) {
                    // read model.syncStatus.getValue().getSyncInProgress()
                    modelSyncStatusGetValueSyncInProgress = modelSyncStatusGetValue.getSyncInProgress();
                }
                safeUnboxModelSyncStatusSyncInProgress = androidx.databinding.ViewDataBinding.safeUnbox(modelSyncStatusGetValueSyncInProgress);
                if ((dirtyFlags & 0x58L) != 0) {
                    if (safeUnboxModelSyncStatusSyncInProgress) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                // When no sync is in progress, 0x20000 asks for syncFailed and 0x8000000 for
                // syncSucceeded to be read later. When a sync is in progress, both combined
                // results are already true, so those reads are skipped.
                if ((dirtyFlags & 0x59L) != 0) {
                    if (safeUnboxModelSyncStatusSyncInProgress) {
                            dirtyFlags |= 0x40000L;
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                            dirtyFlags |= 0x8000000L;
                    }
                }
                if ((dirtyFlags & 0x58L) != 0) {
                    // INVISIBLE rather than GONE keeps the progress bar's space in the layout
                    // while no sync runs.
                    modelSyncStatusSyncInProgressViewVISIBLEViewINVISIBLE = ((safeUnboxModelSyncStatusSyncInProgress) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                    notSafeUnboxModelSyncStatusSyncInProgress = !safeUnboxModelSyncStatusSyncInProgress;
                    // Both negations come from the same in-progress value; button6 uses one and
                    // button8 the other for their enabled state.
                    notModelSyncStatusSyncInProgress = !modelSyncStatusGetValueSyncInProgress;
                }
            }
        }

        // Starts false and stays false unless required is true and failed is false.
        boolean modelAuthenticationRequiredAndNotFailed = false;
        // Read only when authenticationRequired was true. It uses the LiveData's current value, or
        // the value read earlier if the LiveData is null.
        if ((dirtyFlags & 0x400000L) != 0) {
            if (model != null) {
                // read model.authenticationFailed
                modelAuthenticationFailed = model.getAuthenticationFailed();
            }
            updateLiveDataRegistration(1, modelAuthenticationFailed);
            boolean safeUnboxModelAuthenticationFailed = androidx.databinding.ViewDataBinding.safeUnbox(
                    modelAuthenticationFailed != null ? modelAuthenticationFailed.getValue() : modelAuthenticationFailedGetValue);
            if ((dirtyFlags & 0x52L) != 0) {
                if (safeUnboxModelAuthenticationFailed) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            // Holds !failed at this point; the 0x56 block below forces it to false when required
            // is false.
            modelAuthenticationRequiredAndNotFailed = !safeUnboxModelAuthenticationFailed;
        }

        // Not in progress, so succeeded decides the in-progress-or-succeeded result. It is read
        // here even when the 0x58 block above skipped it.
        if ((dirtyFlags & 0x8000000L) != 0) {
            if (modelSyncStatusGetValue != null) {
                // read model.syncStatus.getValue().getSyncSucceeded()
                modelSyncStatusGetValueSyncSucceeded = modelSyncStatusGetValue.getSyncSucceeded();
            }
            safeUnboxModelSyncStatusSyncSucceeded = androidx.databinding.ViewDataBinding.safeUnbox(modelSyncStatusGetValueSyncSucceeded);
            if ((dirtyFlags & 0x58L) != 0) {
                if (safeUnboxModelSyncStatusSyncSucceeded) {
                        dirtyFlags |= 0x100000000L;
                }
                else {
                        dirtyFlags |= 0x80000000L;
                }
            }
        }

        boolean modelSyncStatusSyncInProgressOrFailed = false;
        // Not in progress, so the failed flag alone decides in-progress-or-failed; when a sync is
        // in progress, the next block sets it to true.
        if ((dirtyFlags & 0x20000L) != 0) {
            boolean modelSyncStatusGetValueSyncFailed = false;
            if (modelSyncStatusGetValue != null) {
                // read model.syncStatus.getValue().getSyncFailed()
                modelSyncStatusGetValueSyncFailed = modelSyncStatusGetValue.getSyncFailed();
            }
            modelSyncStatusSyncInProgressOrFailed = androidx.databinding.ViewDataBinding.safeUnbox(modelSyncStatusGetValueSyncFailed);
        }

        boolean notModelSyncStatusSyncInProgressOrSucceeded = false;
        // Example: inProgress false, failed true and succeeded false give in-progress-or-failed
        // true and in-progress-or-succeeded false, so 0x4000 and 0x400000000 are set.
        if ((dirtyFlags & 0x59L) != 0) {
            if (safeUnboxModelSyncStatusSyncInProgress) {
                modelSyncStatusSyncInProgressOrFailed = true;
            }
            boolean modelSyncStatusSyncInProgressOrSucceeded = ((safeUnboxModelSyncStatusSyncInProgress) ? (true) : (safeUnboxModelSyncStatusSyncSucceeded));
            if ((dirtyFlags & 0x59L) != 0) {
                if (modelSyncStatusSyncInProgressOrFailed) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            notModelSyncStatusSyncInProgressOrSucceeded = !modelSyncStatusSyncInProgressOrSucceeded;
            if ((dirtyFlags & 0x59L) != 0) {
                if (notModelSyncStatusSyncInProgressOrSucceeded) {
                        dirtyFlags |= 0x400000000L;
                }
                else {
                        dirtyFlags |= 0x200000000L;
                }
            }
        }

        int modelAuthenticationRequiredAndNotFailedViewVISIBLEViewGONE = 0;
        // An AND of required and not failed. Required true with failed false gives VISIBLE for
        // mboundView2; any other combination gives GONE.
        if ((dirtyFlags & 0x56L) != 0) {
            if (!safeUnboxModelAuthenticationRequired) {
                modelAuthenticationRequiredAndNotFailed = false;
            }
            if ((dirtyFlags & 0x56L) != 0) {
                if (modelAuthenticationRequiredAndNotFailed) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
            modelAuthenticationRequiredAndNotFailedViewVISIBLEViewGONE = ((modelAuthenticationRequiredAndNotFailed) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        androidx.lifecycle.MutableLiveData<java.lang.Boolean> modelAuthenticationSucceeded = null;
        java.lang.Boolean modelAuthenticationSucceededGetValue = null;
        boolean safeUnboxModelAuthenticationSucceeded = false;
        // authenticationSucceeded is read only when the sync is neither in progress nor succeeded;
        // otherwise the combined idle result is false whatever its value.
        if ((dirtyFlags & 0x400000000L) != 0) {
            if (model != null) {
                // read model.authenticationSucceeded
                modelAuthenticationSucceeded = model.getAuthenticationSucceeded();
            }
            updateLiveDataRegistration(0, modelAuthenticationSucceeded);
            if (modelAuthenticationSucceeded != null) {
                // read model.authenticationSucceeded.getValue()
                modelAuthenticationSucceededGetValue = modelAuthenticationSucceeded.getValue();
            }
            safeUnboxModelAuthenticationSucceeded = androidx.databinding.ViewDataBinding.safeUnbox(modelAuthenticationSucceededGetValue);
        }

        // 0x2000 means neither in progress nor failed, the case where succeeded settles whether
        // the sync has finished.
        if ((dirtyFlags & 0x2000L) != 0) {
            if (modelSyncStatusGetValue != null) {
                // read model.syncStatus.getValue().getSyncSucceeded()
                modelSyncStatusGetValueSyncSucceeded = modelSyncStatusGetValue.getSyncSucceeded();
            }
            safeUnboxModelSyncStatusSyncSucceeded = androidx.databinding.ViewDataBinding.safeUnbox(modelSyncStatusGetValueSyncSucceeded);
            if ((dirtyFlags & 0x58L) != 0) {
                if (safeUnboxModelSyncStatusSyncSucceeded) {
                        dirtyFlags |= 0x100000000L;
                }
                else {
                        dirtyFlags |= 0x80000000L;
                }
            }
        }

        boolean notModelSyncStatusSyncInProgressOrFinished = false;
        int modelSyncStatusSyncInProgressOrFinishedViewVISIBLEViewGONE = 0;
        int modelAuthenticationSucceededAndIdleViewVISIBLEViewGONE = 0;
        // Continuing the example: finished is true, so mboundView5 is VISIBLE and mboundView4 will
        // be GONE. Idle (neither in progress nor succeeded) with authenticationSucceeded true
        // makes button6 VISIBLE, so a sync can be started again.
        if ((dirtyFlags & 0x59L) != 0) {
            boolean modelSyncStatusSyncInProgressOrFinished = ((modelSyncStatusSyncInProgressOrFailed) ? (true) : (safeUnboxModelSyncStatusSyncSucceeded));
            boolean modelAuthenticationSucceededAndIdle = ((notModelSyncStatusSyncInProgressOrSucceeded) ? (safeUnboxModelAuthenticationSucceeded) : (false));
            if ((dirtyFlags & 0x58L) != 0) {
                if (modelSyncStatusSyncInProgressOrFinished) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
            if ((dirtyFlags & 0x59L) != 0) {
                if (modelAuthenticationSucceededAndIdle) {
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x800000L;
                }
            }
            // mboundView5 is GONE when a sync-status change shows nothing in progress, failed or
            // succeeded, and VISIBLE otherwise.
            modelSyncStatusSyncInProgressOrFinishedViewVISIBLEViewGONE = (((dirtyFlags & 0x58L) != 0 && !modelSyncStatusSyncInProgressOrFinished) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            notModelSyncStatusSyncInProgressOrFinished = !modelSyncStatusSyncInProgressOrFinished;
            modelAuthenticationSucceededAndIdleViewVISIBLEViewGONE = ((modelAuthenticationSucceededAndIdle) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            if ((dirtyFlags & 0x59L) != 0) {
                if (notModelSyncStatusSyncInProgressOrFinished) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
        }

        // 0x400 means no sync activity or result, the only case where mboundView4 can show.
        // authenticationSucceeded is read again because the earlier read ran only under
        // 0x400000000.
        if ((dirtyFlags & 0x400L) != 0) {
            if (model != null) {
                // read model.authenticationSucceeded
                modelAuthenticationSucceeded = model.getAuthenticationSucceeded();
            }
            updateLiveDataRegistration(0, modelAuthenticationSucceeded);
            safeUnboxModelAuthenticationSucceeded = androidx.databinding.ViewDataBinding.safeUnbox(
                    modelAuthenticationSucceeded != null ? modelAuthenticationSucceeded.getValue() : modelAuthenticationSucceededGetValue);
        }

        int modelAuthenticationSucceededAndNoSyncViewVISIBLEViewGONE = 0;
        if ((dirtyFlags & 0x59L) != 0) {
            // Reuses safeUnboxModelAuthenticationSucceeded as succeeded AND no sync activity; any
            // in-progress, failed or succeeded status clears it.
            if (!notModelSyncStatusSyncInProgressOrFinished) {
                safeUnboxModelAuthenticationSucceeded = false;
            }
            if ((dirtyFlags & 0x59L) != 0) {
                if (safeUnboxModelAuthenticationSucceeded) {
                        dirtyFlags |= 0x40000000L;
                }
                else {
                        dirtyFlags |= 0x20000000L;
                }
            }
            modelAuthenticationSucceededAndNoSyncViewVISIBLEViewGONE = ((safeUnboxModelAuthenticationSucceeded) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // Each view is written only when a bit it depends on is set, so an unrelated change leaves
        // it untouched.
        if ((dirtyFlags & 0x56L) != 0) {
            this.mboundView2.setVisibility(modelAuthenticationRequiredAndNotFailedViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x52L) != 0) {
            this.mboundView3.setVisibility(modelAuthenticationFailedViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x59L) != 0) {
            this.mboundView4.setVisibility(modelAuthenticationSucceededAndNoSyncViewVISIBLEViewGONE);
            this.button6.setVisibility(modelAuthenticationSucceededAndIdleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x58L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView5, modelSyncStatusGetValueStatusText);
            this.mboundView5.setVisibility(modelSyncStatusSyncInProgressOrFinishedViewVISIBLEViewGONE);
            // button6 and button8 are disabled while a sync runs, so neither action can be
            // triggered during one.
            this.button6.setEnabled(notModelSyncStatusSyncInProgress);
            this.button8.setEnabled(notSafeUnboxModelSyncStatusSyncInProgress);
            this.button8.setVisibility(modelSyncStatusSyncSucceededViewVISIBLEViewGONE);
            // setIndeterminate is applied before setProgress. A null status gives progress 0 and a
            // determinate, empty bar.
            this.progress.setIndeterminate(modelSyncStatusProgressIndeterminate);
            this.progress.setProgress(modelSyncStatusGetValueProgress);
            this.progress.setVisibility(modelSyncStatusSyncInProgressViewVISIBLEViewINVISIBLE);
        }
        // Listeners are attached only on a full rebind (0x40). They never need replacing because
        // each one reads mActivity at click time.
        if ((dirtyFlags & 0x40L) != 0) {
            this.button6.setOnClickListener(mCallback1);
            this.button7.setOnClickListener(mCallback2);
            this.button8.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x54L) != 0) {
            this.button7.setVisibility(modelAuthenticationRequiredViewVISIBLEViewGONE);
        }
    }

    /**
     * sourceId is the id each listener was created with: 1 starts synchronization (button6), 2
     * starts authentication (button7) and 3 finishes the activity (button8). With no activity set,
     * a click does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        de.velneto.triptracker.ui.sync.drive.GoogleDriveSyncActivity activity = mActivity;
        boolean activityNotNull = activity != null;
        switch(sourceId) {
            case 1: {
                if (activityNotNull) {
                    activity.startSynchronization();
                }
                break;
            }
            case 2: {
                if (activityNotNull) {
                    activity.startAuthentication();
                }
                break;
            }
            case 3: {
                if (activityNotNull) {
                    activity.finish();
                }
                break;
            }
        }
    }
}
