/*
 * Binds a sync screen's layout to a sync view model and its host activity. Four LiveData values
 * from the model (authentication succeeded, failed and required, plus a sync status object) drive
 * the visibility, text, enabled state and progress of eight views, and three buttons pass their
 * clicks to the activity. Each setter or LiveData change ORs a bit into mDirtyFlags and requests a
 * rebind. executeBindings later takes and clears those bits, recomputes only the view properties
 * whose inputs changed, and re-registers the LiveData observers so later emissions come back
 * through onFieldChange. The activity is used only when a button is clicked, so replacing it never
 * needs a view update.
 */
package de.velneto.triptracker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import de.velneto.triptracker.R;
import de.velneto.triptracker.repository.sync.SyncRepository;
import de.velneto.triptracker.ui.sync.dropbox.DropboxSyncActivity;
import de.velneto.triptracker.ui.sync.dropbox.DropboxSyncViewModel;

/**
 * Implements the click Listener so the three OnClickListener wrappers built in the constructor can
 * call back into _internalCallbackOnClick with their source id.
 */
public class ActivityDropboxSyncBindingImpl extends ActivityDropboxSyncBinding implements de.velneto.triptracker.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout includes no other bound layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id and are passed to the superclass but get no values from this
        // binding; mapBindings places them in slots 9 to 11 of the 12-slot array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.container, 9);
        sViewsWithIds.put(R.id.toolbar, 10);
        sViewsWithIds.put(R.id.logo, 11);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * Shown only while authenticationFailed is true.
     */
    @NonNull
    private final android.widget.TextView mboundView3;
    /**
     * Shown only when authentication succeeded and the sync status reports nothing running, failed
     * or succeeded.
     */
    @NonNull
    private final android.widget.TextView mboundView4;
    /**
     * Carries the status text; shown only while a sync is running, has failed or has succeeded.
     */
    @NonNull
    private final android.widget.TextView mboundView5;
    /**
     * Start-sync button: shown when authenticated with no running or successful sync, and disabled
     * while a sync runs.
     */
    @NonNull
    private final android.widget.Button mboundView6;
    /**
     * Authentication button, shown only while authentication is required.
     */
    @NonNull
    private final android.widget.Button mboundView7;
    /**
     * Button that finishes the activity, shown only after a successful sync and disabled while one
     * runs.
     */
    @NonNull
    private final android.widget.Button mboundView8;
    // click callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Source id 3; field names do not match the ids, so go by the constructor.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    // dirty flags
    private long mDirtyFlags = -1L;

    /**
     * mapBindings fills a 12-slot array from the inflated tree: slot 0 is cast to the coordinator,
     * slots 1 to 8 hold the progress bar and bound views, and slots 9 to 11 come from
     * sViewsWithIds.
     */
    public ActivityDropboxSyncBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityDropboxSyncBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed local fields, matching slots 0 to 3 used by
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 4
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ProgressBar) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[10]
            );
        // Each captured view's tag is cleared, then setRootTag tags the root so this binding can
        // be found from it.
        this.coordinator.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.Button) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.Button) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.Button) bindings[8];
        this.mboundView8.setTag(null);
        this.progress.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new de.velneto.triptracker.generated.callback.OnClickListener(this, 1);
        // The source ids set here are what _internalCallbackOnClick switches on: 1 starts
        // synchronization, 2 starts authentication, 3 finishes the activity.
        mCallback4 = new de.velneto.triptracker.generated.callback.OnClickListener(this, 3);
        mCallback3 = new de.velneto.triptracker.generated.callback.OnClickListener(this, 2);
        // Until this runs mDirtyFlags is -1, so hasPendingBindings would report true; this
        // schedules the first full bind.
        invalidateAll();
    }

    /**
     * Bits in mDirtyFlags are 0x1 authenticationSucceeded, 0x2 authenticationFailed, 0x4
     * authenticationRequired, 0x8 syncStatus, 0x10 model replaced, 0x20 activity replaced and 0x40
     * full rebind. Assigning 0x40 rather than OR-ing is enough, because every mask tested in
     * executeBindings includes 0x40.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that the setters and change handlers use to write, so a bit
        // set on another thread is seen here.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The id 10 goes to setModel and 1 to setActivity, the same ids those setters pass to
     * notifyPropertyChanged. Any other id returns false and changes nothing. A value of the wrong
     * type fails the cast with a ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (10 == variableId) {
            setModel((de.velneto.triptracker.ui.sync.dropbox.DropboxSyncViewModel) variable);
        }
        else if (1 == variableId) {
            setActivity((de.velneto.triptracker.ui.sync.dropbox.DropboxSyncActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x10 is in every model-dependent mask, so the next pass rereads all four LiveData and
     * moves the observers to the new model's instances. A null model binds every view to its empty
     * state: flags false, progress 0, text null.
     */
    public void setModel(@Nullable de.velneto.triptracker.ui.sync.dropbox.DropboxSyncViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    /**
     * Bit 0x20 appears in no mask in executeBindings, so this only notifies listeners. The new
     * activity takes effect on the next click, because the click handler reads mActivity at that
     * moment.
     */
    public void setActivity(@Nullable de.velneto.triptracker.ui.sync.dropbox.DropboxSyncActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration: 0 succeeded, 1 failed, 2
     * required, 3 sync status. Returning true asks for a rebind; an unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelAuthenticationSucceeded((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeModelAuthenticationFailed((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeModelAuthenticationRequired((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeModelSyncStatus((androidx.lifecycle.MutableLiveData<de.velneto.triptracker.repository.sync.SyncRepository.SyncStatus>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets bit 0x1 and returns true; other ids are ignored. The three handlers
     * below follow the same pattern with bits 0x2, 0x4 and 0x8.
     */
    private boolean onChangeModelAuthenticationSucceeded(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelAuthenticationSucceeded, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeModelAuthenticationFailed(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelAuthenticationFailed, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeModelAuthenticationRequired(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelAuthenticationRequired, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeModelSyncStatus(androidx.lifecycle.MutableLiveData<de.velneto.triptracker.repository.sync.SyncRepository.SyncStatus> ModelSyncStatus, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives during this pass
            // sets fresh bits and gets its own pass. Bits above 0x40 are OR-ed only into this
            // local copy, to record which branch a value took and whether later dependent values
            // must be read.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DropboxSyncViewModel model = mModel;
        DropboxSyncActivity activity = mActivity;
        SyncRepository.SyncStatus modelSyncStatusGetValue = null;
        String modelSyncStatusStatusText = null;
        boolean modelSyncStatusSyncSucceeded = false;
        int modelSyncStatusProgress = 0;
        boolean modelSyncStatusProgressIntMinus1 = false;
        int modelSyncStatusSyncSucceededViewVISIBLEViewGONE = 0;
        boolean safeUnboxModelSyncStatusSyncInProgress = false;
        boolean notModelSyncStatusSyncInProgress = false;
        boolean notSafeUnboxModelSyncStatusSyncInProgress = false;
        int modelSyncStatusSyncInProgressViewVISIBLEViewINVISIBLE = 0;
        boolean safeUnboxModelSyncStatusSyncSucceeded = false;
        MutableLiveData<Boolean> modelAuthenticationFailed = null;
        Boolean modelAuthenticationFailedGetValue = null;
        int modelAuthenticationFailedViewVISIBLEViewGONE = 0;
        boolean safeUnboxModelAuthenticationRequired = false;
        int modelAuthenticationRequiredViewVISIBLEViewGONE = 0;

        // 0x5f covers every model input plus a full rebind; a change of activity alone (0x20)
        // skips all of it.
        if ((dirtyFlags & 0x5fL) != 0) {

            // The mask 0x52 means a full rebind, a new model or an authenticationFailed change.
            // With a null model the LiveData stays null, the value unboxes to false and the
            // failure view goes GONE.
            if ((dirtyFlags & 0x52L) != 0) {

                    if (model != null) {
                        // read model.authenticationFailed
                        modelAuthenticationFailed = model.getAuthenticationFailed();
                    }
                // Registering on every pass moves the observer to the current model's LiveData, so
                // a replaced model stops feeding this binding.
                updateLiveDataRegistration(1, modelAuthenticationFailed);

                if (modelAuthenticationFailed != null) {
                    // read model.authenticationFailed.getValue()
                    modelAuthenticationFailedGetValue = modelAuthenticationFailed.getValue();
                }
                // safeUnbox turns a null Boolean, such as a LiveData with no value yet, into
                // false.
                boolean safeUnboxModelAuthenticationFailed = ViewDataBinding.safeUnbox(modelAuthenticationFailedGetValue);
                if((dirtyFlags & 0x52L) != 0) {
                    if(safeUnboxModelAuthenticationFailed) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }

                    // read model.authenticationFailed ? View.VISIBLE : View.GONE
                    modelAuthenticationFailedViewVISIBLEViewGONE = ((safeUnboxModelAuthenticationFailed) ? (View.VISIBLE) : (View.GONE));
            }

            // The mask 0x56 also includes the failure bit, because the message view written later
            // needs authenticationRequired together with authenticationFailed.
            if ((dirtyFlags & 0x56L) != 0) {
                MutableLiveData<Boolean> modelAuthenticationRequired = null;

                    if (model != null) {
                        // read model.authenticationRequired
                        modelAuthenticationRequired = model.getAuthenticationRequired();
                    }
                updateLiveDataRegistration(2, modelAuthenticationRequired);

                // read model.authenticationRequired.getValue()
                safeUnboxModelAuthenticationRequired = ViewDataBinding.safeUnbox(modelAuthenticationRequired != null
                        ? modelAuthenticationRequired.getValue() : null);
                if((dirtyFlags & 0x56L) != 0) {
                    if(safeUnboxModelAuthenticationRequired) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }
                // The button visibility below is GONE only when a required-related bit is set and
                // the value is false. When only the failure bit led here, the result is never
                // applied, because the button is written under 0x54.
                if((dirtyFlags & 0x54L) != 0) {
                    if(safeUnboxModelAuthenticationRequired) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }

                    // read model.authenticationRequired ? View.VISIBLE : View.GONE
                    modelAuthenticationRequiredViewVISIBLEViewGONE = (((dirtyFlags & 0x54L) != 0 && !safeUnboxModelAuthenticationRequired) ? (View.GONE) : (View.VISIBLE));
            }

            // The mask 0x59 also covers authenticationSucceeded, because the start-sync and
            // authenticated-message visibilities depend on both it and the status. The status
            // object is read once here and reused by every later step.
            if ((dirtyFlags & 0x59L) != 0) {
                MutableLiveData<SyncRepository.SyncStatus> modelSyncStatus = null;

                    if (model != null) {
                        // read model.syncStatus
                        modelSyncStatus = model.getSyncStatus();
                    }
                updateLiveDataRegistration(3, modelSyncStatus);

                if (modelSyncStatus != null) {
                    // read model.syncStatus.getValue()
                    modelSyncStatusGetValue = modelSyncStatus.getValue();
                }

                // The status fields are unpacked only when the status, the model or a full rebind
                // is pending. A null status leaves the text null, progress 0 and every flag false.
                if ((dirtyFlags & 0x58L) != 0) {

                    if (modelSyncStatusGetValue != null) {
                        // read model.syncStatus.getValue().statusText
                        modelSyncStatusStatusText = modelSyncStatusGetValue.getStatusText();
                        // read model.syncStatus.getValue().progress
                        modelSyncStatusProgress = modelSyncStatusGetValue.getProgress();
                        // read model.syncStatus.getValue().syncSucceeded
                        modelSyncStatusSyncSucceeded = modelSyncStatusGetValue.getSyncSucceeded();
                    }

                    // read model.syncStatus.getValue().progress == -1
                    modelSyncStatusProgressIntMinus1 = (modelSyncStatusProgress) == (-1);
                    safeUnboxModelSyncStatusSyncSucceeded = ViewDataBinding.safeUnbox(modelSyncStatusSyncSucceeded);
                    if((dirtyFlags & 0x58L) != 0) {
                        if(safeUnboxModelSyncStatusSyncSucceeded) {
                                dirtyFlags |= 0x100000000L;
                        }
                        else {
                                dirtyFlags |= 0x80000000L;
                        }
                    }

                        // read model.syncStatus.getValue().syncSucceeded ? View.VISIBLE : View.GONE
                        modelSyncStatusSyncSucceededViewVISIBLEViewGONE = ((safeUnboxModelSyncStatusSyncSucceeded) ? (View.VISIBLE) : (View.GONE));
                }

                // In-progress is needed on the wider 0x59 path too, because it decides whether
                // failure and success must be read further down.
                boolean modelSyncStatusSyncInProgress = false;
                if (modelSyncStatusGetValue != null) {
                    // read model.syncStatus.getValue().syncInProgress
                    modelSyncStatusSyncInProgress = modelSyncStatusGetValue.getSyncInProgress();
                }
                safeUnboxModelSyncStatusSyncInProgress = ViewDataBinding.safeUnbox(modelSyncStatusSyncInProgress);
                if((dirtyFlags & 0x58L) != 0) {
                    if(safeUnboxModelSyncStatusSyncInProgress) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                // A false value sets 0x20000 and 0x8000000, which make the later blocks read
                // syncFailed and syncSucceeded; while a sync runs those values are not needed.
                if((dirtyFlags & 0x59L) != 0) {
                    if(safeUnboxModelSyncStatusSyncInProgress) {
                            dirtyFlags |= 0x40000L;
                        dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x8000000L;
                    }
                }

                // During a sync the progress bar is VISIBLE; otherwise it is INVISIBLE, so it
                // keeps its space in the layout.
                if ((dirtyFlags & 0x58L) != 0) {
                        // read model.syncStatus.getValue().syncInProgress ? View.VISIBLE : View.INVISIBLE
                        modelSyncStatusSyncInProgressViewVISIBLEViewINVISIBLE = ((safeUnboxModelSyncStatusSyncInProgress) ? (View.VISIBLE) : (View.INVISIBLE));
                        notSafeUnboxModelSyncStatusSyncInProgress = !safeUnboxModelSyncStatusSyncInProgress;
                        notModelSyncStatusSyncInProgress = !modelSyncStatusSyncInProgress;
                }
            }
        }

        boolean notModelAuthenticationFailed = false;
        // Reached only when authenticationRequired is true (bit 0x400000), because the message
        // view needs the failure flag only in that case.
        if ((dirtyFlags & 0x400000L) != 0) {

                if (model != null) {
                    // read model.authenticationFailed
                    modelAuthenticationFailed = model.getAuthenticationFailed();
                }
            updateLiveDataRegistration(1, modelAuthenticationFailed);

            // If the LiveData is now null, the value read in the first block is reused.
            boolean safeUnboxModelAuthenticationFailed = ViewDataBinding.safeUnbox(modelAuthenticationFailed != null
                    ? modelAuthenticationFailed.getValue() : modelAuthenticationFailedGetValue);
            if((dirtyFlags & 0x52L) != 0) {
                if(safeUnboxModelAuthenticationFailed) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            notModelAuthenticationFailed = !safeUnboxModelAuthenticationFailed;
        }

        // Only when no sync is running (0x8000000) does the succeeded flag matter for the combined
        // checks below.
        if ((dirtyFlags & 0x8000000L) != 0) {

            if (modelSyncStatusGetValue != null) {
                // read model.syncStatus.getValue().syncSucceeded
                modelSyncStatusSyncSucceeded = modelSyncStatusGetValue.getSyncSucceeded();
            }
            safeUnboxModelSyncStatusSyncSucceeded = ViewDataBinding.safeUnbox(modelSyncStatusSyncSucceeded);
            if((dirtyFlags & 0x58L) != 0) {
                if(safeUnboxModelSyncStatusSyncSucceeded) {
                        dirtyFlags |= 0x100000000L;
                }
                else {
                        dirtyFlags |= 0x80000000L;
                }
            }
        }

        // syncInProgress || syncFailed
        boolean modelSyncStatusSyncInProgressOrFailed = false;
        // With no sync running, the in-progress-or-failed value is just syncFailed; the next block
        // forces it true while a sync runs.
        if ((dirtyFlags & 0x20000L) != 0) {
            // read model.syncStatus.getValue().syncFailed
            modelSyncStatusSyncInProgressOrFailed = ViewDataBinding.safeUnbox(modelSyncStatusGetValue != null
                    ? modelSyncStatusGetValue.getSyncFailed() : false);
        }

        // !(syncInProgress || syncSucceeded)
        boolean noModelSyncResult = false;
        if ((dirtyFlags & 0x59L) != 0) {
            if (safeUnboxModelSyncStatusSyncInProgress) {
                modelSyncStatusSyncInProgressOrFailed = true;
            }
            // For example, inProgress=false, failed=true and succeeded=false give
            // inProgressOrFailed=true and inProgressOrSucceeded=false, so noModelSyncResult
            // becomes true.
            boolean modelSyncStatusSyncInProgressOrSucceeded = (safeUnboxModelSyncStatusSyncInProgress) ? (true) : (safeUnboxModelSyncStatusSyncSucceeded);
            if((dirtyFlags & 0x59L) != 0) {
                if(modelSyncStatusSyncInProgressOrFailed) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            noModelSyncResult = !modelSyncStatusSyncInProgressOrSucceeded;
            if((dirtyFlags & 0x59L) != 0) {
                if(noModelSyncResult) {
                        dirtyFlags |= 0x400000000L;
                }
                else {
                        dirtyFlags |= 0x200000000L;
                }
            }
        }

        int modelAuthenticationRequiredNotFailedViewVISIBLEViewGONE = 0;
        // mboundView2 is VISIBLE only when authentication is required and has not failed. The
        // negated failure flag was computed only when required was true and is forced false here
        // otherwise. For example, required=true with failed=true gives GONE, and required=false
        // gives GONE whatever failed holds.
        if ((dirtyFlags & 0x56L) != 0) {
            if (!safeUnboxModelAuthenticationRequired) {
                notModelAuthenticationFailed = false;
            }
            if((dirtyFlags & 0x56L) != 0) {
                if(notModelAuthenticationFailed) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
            // read model.authenticationRequired && !model.authenticationFailed ? View.VISIBLE : View.GONE
            modelAuthenticationRequiredNotFailedViewVISIBLEViewGONE = ((notModelAuthenticationFailed) ? (View.VISIBLE) : (View.GONE));
        }

        MutableLiveData<Boolean> modelAuthenticationSucceeded = null;
        Boolean modelAuthenticationSucceededGetValue = null;
        boolean safeUnboxModelAuthenticationSucceeded = false;
        // authenticationSucceeded is read only when there is no sync result, meaning neither
        // running nor succeeded, because only then can the start-sync button show.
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
            safeUnboxModelAuthenticationSucceeded = ViewDataBinding.safeUnbox(modelAuthenticationSucceededGetValue);
        }

        // When the sync is neither running nor failed, the succeeded flag is read again so the
        // combined value below sees it.
        if ((dirtyFlags & 0x2000L) != 0) {

            // read model.syncStatus.getValue().syncSucceeded
            safeUnboxModelSyncStatusSyncSucceeded = ViewDataBinding.safeUnbox(modelSyncStatusGetValue != null
                    ? modelSyncStatusGetValue.getSyncSucceeded() : modelSyncStatusSyncSucceeded);
            if((dirtyFlags & 0x58L) != 0) {
                if(safeUnboxModelSyncStatusSyncSucceeded) {
                        dirtyFlags |= 0x100000000L;
                }
                else {
                        dirtyFlags |= 0x80000000L;
                }
            }
        }

        boolean noModelSyncStatus = false;
        int modelSyncStatusViewVISIBLEViewGONE = 0;
        int modelStartSyncViewVISIBLEViewGONE = 0;
        if ((dirtyFlags & 0x59L) != 0) {
            // from here on: syncInProgress || syncFailed || syncSucceeded
            if (modelSyncStatusSyncInProgressOrFailed) {
                // From here on this variable means running, failed or succeeded, and it gates the
                // status text.
                safeUnboxModelSyncStatusSyncSucceeded = true;
            }
            // The start-sync button needs authentication and no running or successful sync, so it
            // reappears after a failure. For example, failed=true with authenticated=true shows
            // the status text and the start button together.
            boolean showModelStartSync = (noModelSyncResult) ? (safeUnboxModelAuthenticationSucceeded) : (false);
            if((dirtyFlags & 0x58L) != 0) {
                if(safeUnboxModelSyncStatusSyncSucceeded) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
            if((dirtyFlags & 0x59L) != 0) {
                if(showModelStartSync) {
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x800000L;
                }
            }
            modelSyncStatusViewVISIBLEViewGONE = (((dirtyFlags & 0x58L) != 0 && !safeUnboxModelSyncStatusSyncSucceeded) ? (View.GONE) : (View.VISIBLE));
            // True only when the status reports nothing at all, which is the one case where the
            // authenticated message may show.
            noModelSyncStatus = !safeUnboxModelSyncStatusSyncSucceeded;
            modelStartSyncViewVISIBLEViewGONE = ((showModelStartSync) ? (View.VISIBLE) : (View.GONE));
            if((dirtyFlags & 0x59L) != 0) {
                if(noModelSyncStatus) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
        }

        int modelAuthenticationSucceededViewVISIBLEViewGONE = 0;
        // authenticationSucceeded is needed here only when there is no sync state (bit 0x400). If
        // the LiveData is now null, the value read earlier is reused.
        if ((dirtyFlags & 0x400L) != 0) {

                if (model != null) {
                    // read model.authenticationSucceeded
                    modelAuthenticationSucceeded = model.getAuthenticationSucceeded();
                }
            updateLiveDataRegistration(0, modelAuthenticationSucceeded);

            safeUnboxModelAuthenticationSucceeded = ViewDataBinding.safeUnbox(modelAuthenticationSucceeded != null
                    ? modelAuthenticationSucceeded.getValue() : modelAuthenticationSucceededGetValue);
        }
        if ((dirtyFlags & 0x59L) != 0) {
            // Any running, failed or succeeded sync hides the authenticated message, so it and the
            // status text are not shown together.
            if (!noModelSyncStatus) {
                safeUnboxModelAuthenticationSucceeded = false;
            }
            if((dirtyFlags & 0x59L) != 0) {
                if(safeUnboxModelAuthenticationSucceeded) {
                        dirtyFlags |= 0x40000000L;
                }
                else {
                        dirtyFlags |= 0x20000000L;
                }
            }
            modelAuthenticationSucceededViewVISIBLEViewGONE = ((safeUnboxModelAuthenticationSucceeded) ? (View.VISIBLE) : (View.GONE));
        }

        // Views are written only when their inputs changed; these two depend on
        // authenticationSucceeded as well as the sync status.
        if ((dirtyFlags & 0x59L) != 0) {

            this.mboundView4.setVisibility(modelAuthenticationSucceededViewVISIBLEViewGONE);
            this.mboundView6.setVisibility(modelStartSyncViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x58L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView5, modelSyncStatusStatusText);
            this.mboundView5.setVisibility(modelSyncStatusViewVISIBLEViewGONE);
            // Both buttons are disabled while a sync runs, so neither a second sync nor finishing
            // can start mid-sync.
            this.mboundView6.setEnabled(notModelSyncStatusSyncInProgress);
            this.mboundView8.setEnabled(notSafeUnboxModelSyncStatusSyncInProgress);
            this.mboundView8.setVisibility(modelSyncStatusSyncSucceededViewVISIBLEViewGONE);
            // A progress of -1 switches the bar to indeterminate; any other value goes to
            // setProgress unchanged.
            this.progress.setIndeterminate(modelSyncStatusProgressIntMinus1);
            this.progress.setProgress(modelSyncStatusProgress);
            this.progress.setVisibility(modelSyncStatusSyncInProgressViewVISIBLEViewINVISIBLE);
        }
        // Listeners are set only on a full rebind because they never change; the activity they
        // call is looked up at each click.
        if ((dirtyFlags & 0x40L) != 0) {

            this.mboundView6.setOnClickListener(mCallback2);
            this.mboundView7.setOnClickListener(mCallback3);
            this.mboundView8.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x54L) != 0) {

            this.mboundView7.setVisibility(modelAuthenticationRequiredViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x56L) != 0) {

            // Uses the combined required-and-not-failed value worked out above.
            this.mboundView2.setVisibility(modelAuthenticationRequiredNotFailedViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x52L) != 0) {

            this.mboundView3.setVisibility(modelAuthenticationFailedViewVISIBLEViewGONE);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case reads mActivity at click time, so a click with no activity set does nothing.
        switch(sourceId) {
            case 1: {
                // activity
                de.velneto.triptracker.ui.sync.dropbox.DropboxSyncActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;



                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    activity.startSynchronization();
                }
                break;
            }
            case 2: {
                // activity
                de.velneto.triptracker.ui.sync.dropbox.DropboxSyncActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;



                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    activity.startAuthentication();
                }
                break;
            }
            case 3: {
                // activity
                de.velneto.triptracker.ui.sync.dropbox.DropboxSyncActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;



                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    activity.finish();
                }
                break;
            }
        }
    }
}
