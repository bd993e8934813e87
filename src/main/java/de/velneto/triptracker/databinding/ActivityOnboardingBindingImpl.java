/*
 * Concrete onboarding binding that shows or hides the skip, exit, next and finish buttons from
 * four Boolean LiveData values on the view model, and routes their clicks to the activity.
 * mDirtyFlags records what changed: bits 0x1, 0x2, 0x4 and 0x8 stand for the finish, skip, exit
 * and next LiveData, 0x10 for the model, 0x20 for the activity and 0x40 for a full refresh. The
 * setters and onFieldChange set bits and request a rebind. executeBindings later swaps the flags
 * out under the lock and updates only the views whose bits are set. Each button gets its own
 * OnClickListener built with a numeric id, and that id sends the click back through
 * _internalCallbackOnClick.
 */
package de.velneto.triptracker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import de.velneto.triptracker.R;

public class ActivityOnboardingBindingImpl extends ActivityOnboardingBinding implements de.velneto.triptracker.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Only views that have no expressions are looked up by id here; the root and the four buttons
    // fill slots 0 to 4, making nine slots in total.
    sViewsWithIds.put(R.id.image, 5);
    sViewsWithIds.put(de.velneto.speedo.android.R.id.viewpager, 6);
    sViewsWithIds.put(R.id.worm_dots_indicator, 7);
    sViewsWithIds.put(R.id.buttons, 8);
  }
  // listeners
  @Nullable
  private final android.view.View.OnClickListener mCallback67;
  @Nullable
  private final android.view.View.OnClickListener mCallback65;
  @Nullable
  private final android.view.View.OnClickListener mCallback68;
  @Nullable
  private final android.view.View.OnClickListener mCallback66;

  public ActivityOnboardingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Nine slots: the root at 0, the buttons at 1 to 4, and the ids from sViewsWithIds at 5 to 8.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private ActivityOnboardingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 4 is the number of observed local fields, one for each LiveData registered in
    // executeBindings under ids 0 to 3.
    super(bindingComponent, root, 4
        , (android.widget.FrameLayout) bindings[8]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.Button) bindings[2]
        , (android.widget.Button) bindings[4]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.Button) bindings[3]
        , (android.widget.Button) bindings[1]
        , (de.velneto.triptracker.ui.onboarding.NonSwipeableViewPager) bindings[6]
        , (com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator) bindings[7]
        );
    this.container.setTag(null);
    this.exitButton.setTag(null);
    this.finishButton.setTag(null);
    this.nextButton.setTag(null);
    this.skipButton.setTag(null);
    setRootTag(root);
    // listeners
    mCallback67 = new de.velneto.triptracker.generated.callback.OnClickListener(this, 3);
    mCallback65 = new de.velneto.triptracker.generated.callback.OnClickListener(this, 1);
    mCallback68 = new de.velneto.triptracker.generated.callback.OnClickListener(this, 4);
    mCallback66 = new de.velneto.triptracker.generated.callback.OnClickListener(this, 2);
    // Sets the full-refresh bit, so the first pass attaches the click listeners and reads whatever
    // model is present.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x40 on its own still runs every LiveData block, because each mask (0x51, 0x52, 0x54,
      // 0x58) includes it.
      mDirtyFlags = 0x40L;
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
    // An unknown id leaves both fields unchanged and returns false, so the caller can tell that
    // the variable is not part of this layout.
    boolean variableSet = true;
    // 10: model, 1: activity
    if (10 == variableId) {
      setModel((de.velneto.triptracker.ui.onboarding.OnboardingViewModel) variable);
    }
    else if (1 == variableId) {
      setActivity((de.velneto.triptracker.ui.onboarding.OnboardingActivity) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setModel(@Nullable de.velneto.triptracker.ui.onboarding.OnboardingViewModel Model) {
    this.mModel = Model;
    synchronized(this) {
      // 0x10 is in all four LiveData masks, so a new model makes every LiveData be read again and
      // registered again.
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(10);
    super.requestRebind();
  }
  public void setActivity(@Nullable de.velneto.triptracker.ui.onboarding.OnboardingActivity Activity) {
    this.mActivity = Activity;
    synchronized(this) {
      // 0x20 is in none of the masks in executeBindings, because the activity is only read when a
      // click arrives and no view depends on it.
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateLiveDataRegistration: 0 is finish, 1 skip, 2 exit
    // and 3 next. Returning true makes the base class schedule a rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeModelFinishEnabled((MutableLiveData<java.lang.Boolean>) object, fieldId);
      case 1 :
        return onChangeModelSkipEnabled((MutableLiveData<java.lang.Boolean>) object, fieldId);
      case 2 :
        return onChangeModelExitEnabled((MutableLiveData<java.lang.Boolean>) object, fieldId);
      case 3 :
        return onChangeModelNextEnabled((MutableLiveData<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  /**
   * Sets bit 0x1 so that the next pass reads only the finish value again; any fieldId other than 0
   * is ignored.
   */
  private boolean onChangeModelFinishEnabled(MutableLiveData<java.lang.Boolean> ModelFinishEnabled, int fieldId) {
    // any property changed
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  /**
   * Same pattern, with bit 0x2 for the skip button.
   */
  private boolean onChangeModelSkipEnabled(MutableLiveData<java.lang.Boolean> ModelSkipEnabled, int fieldId) {
    // any property changed
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  /**
   * Same pattern, with bit 0x4 for the exit button.
   */
  private boolean onChangeModelExitEnabled(MutableLiveData<java.lang.Boolean> ModelExitEnabled, int fieldId) {
    // any property changed
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  /**
   * Same pattern, with bit 0x8 for the next button.
   */
  private boolean onChangeModelNextEnabled(MutableLiveData<java.lang.Boolean> ModelNextEnabled, int fieldId) {
    // any property changed
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // A missing model or LiveData leaves the value null, safeUnbox turns null into false, and that
    // button is then hidden.
    long dirtyFlags = 0;
    int modelFinishEnabledViewVISIBLEViewGONE = 0;
    int modelSkipEnabledViewVISIBLEViewGONE = 0;
    java.lang.Boolean modelFinishEnabledGetValue = null;
    int modelExitEnabledViewVISIBLEViewGONE = 0;
    int modelNextEnabledViewVISIBLEViewGONE = 0;
    androidx.lifecycle.MutableLiveData<java.lang.Boolean> modelFinishEnabled = null;
    androidx.lifecycle.MutableLiveData<java.lang.Boolean> modelSkipEnabled = null;
    java.lang.Boolean modelSkipEnabledGetValue = null;
    java.lang.Boolean modelExitEnabledGetValue = null;
    boolean modelFinishEnabledGetValueBoolean = false;
    androidx.lifecycle.MutableLiveData<java.lang.Boolean> modelExitEnabled = null;
    androidx.lifecycle.MutableLiveData<java.lang.Boolean> modelNextEnabled = null;
    java.lang.Boolean modelNextEnabledGetValue = null;
    synchronized(this) {
      // The flags are copied and cleared under the lock, so a change arriving during this pass
      // sets new bits and causes another rebind instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // batch finished
    de.velneto.triptracker.ui.onboarding.OnboardingViewModel model = mModel;
    de.velneto.triptracker.ui.onboarding.OnboardingActivity activity = mActivity;

    // 0x5f is the union of the four LiveData bits, the model bit and the full-refresh bit; when
    // none of them is set, no LiveData is touched.
    if ((dirtyFlags & 0x5fL) != 0) {


      // Example: the finish LiveData changing from true to false sets 0x1 through onFieldChange.
      // 0x51 then matches here while 0x52, 0x54 and 0x58 do not, so only the finish button is
      // recomputed and set to GONE.
      if ((dirtyFlags & 0x51L) != 0) {

        if (model != null) {
          // read model.finishEnabled
          modelFinishEnabled = model.getFinishEnabled();
        }
        // Called even when the LiveData is null, so that swapping the model drops the observer on
        // the previous LiveData. Slot 0 sends later changes to onChangeModelFinishEnabled.
        updateLiveDataRegistration(0, modelFinishEnabled);


        if (modelFinishEnabled != null) {
          // read model.finishEnabled.getValue()
          modelFinishEnabledGetValue = modelFinishEnabled.getValue();
        }


        // read safeUnbox(model.finishEnabled.getValue())
        modelFinishEnabledGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(modelFinishEnabledGetValue);
        if((dirtyFlags & 0x51L) != 0) {
          if(modelFinishEnabledGetValueBoolean) {
                  dirtyFlags |= 0x4000L;
          }
          else {
                  dirtyFlags |= 0x2000L;
          }
        }
        // GONE rather than INVISIBLE, so a hidden button gives up its space in the layout.
        if(!modelFinishEnabledGetValueBoolean) {
            modelFinishEnabledViewVISIBLEViewGONE = android.view.View.GONE;
        } else {
            modelFinishEnabledViewVISIBLEViewGONE = android.view.View.VISIBLE;
        }
      }

      if ((dirtyFlags & 0x52L) != 0) {

        if (model != null) {
          // read model.skipEnabled
          modelSkipEnabled = model.getSkipEnabled();
        }
        // Slot 1 sends changes to the skip LiveData to onChangeModelSkipEnabled.
        updateLiveDataRegistration(1, modelSkipEnabled);


        if (modelSkipEnabled != null) {
          // read model.skipEnabled.getValue()
          modelSkipEnabledGetValue = modelSkipEnabled.getValue();
        }


        // read safeUnbox(model.skipEnabled.getValue())
        boolean modelSkipEnabledGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(modelSkipEnabledGetValue);
        if((dirtyFlags & 0x52L) != 0) {
          if(modelSkipEnabledGetValueBoolean) {
                  dirtyFlags |= 0x1000L;
          }
          else {
                  dirtyFlags |= 0x800L;
          }
        }
        if(!modelSkipEnabledGetValueBoolean) {
            modelSkipEnabledViewVISIBLEViewGONE = android.view.View.GONE;
        } else {
            modelSkipEnabledViewVISIBLEViewGONE = android.view.View.VISIBLE;
        }
      }

      if ((dirtyFlags & 0x54L) != 0) {

        if (model != null) {
          // read model.exitEnabled
          modelExitEnabled = model.getExitEnabled();
        }
        // Slot 2 sends changes to the exit LiveData to onChangeModelExitEnabled.
        updateLiveDataRegistration(2, modelExitEnabled);


        if (modelExitEnabled != null) {
          // read model.exitEnabled.getValue()
          modelExitEnabledGetValue = modelExitEnabled.getValue();
        }


        // read safeUnbox(model.exitEnabled.getValue())
        boolean modelExitEnabledGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(modelExitEnabledGetValue);
        if((dirtyFlags & 0x54L) != 0) {
          if(modelExitEnabledGetValueBoolean) {
                  dirtyFlags |= 0x100L;
          }
          else {
                  dirtyFlags |= 0x80L;
          }
        }
        if(!modelExitEnabledGetValueBoolean) {
            modelExitEnabledViewVISIBLEViewGONE = android.view.View.GONE;
        } else {
            modelExitEnabledViewVISIBLEViewGONE = android.view.View.VISIBLE;
        }
      }

      if ((dirtyFlags & 0x58L) != 0) {

        if (model != null) {
          // read model.nextEnabled
          modelNextEnabled = model.getNextEnabled();
        }
        // Slot 3 sends changes to the next LiveData to onChangeModelNextEnabled.
        updateLiveDataRegistration(3, modelNextEnabled);


        if (modelNextEnabled != null) {
          // read model.nextEnabled.getValue()
          modelNextEnabledGetValue = modelNextEnabled.getValue();
        }


        // read safeUnbox(model.nextEnabled.getValue())
        boolean modelNextEnabledGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(modelNextEnabledGetValue);
        if((dirtyFlags & 0x58L) != 0) {
          if(modelNextEnabledGetValueBoolean) {
                  dirtyFlags |= 0x400L;
          }
          else {
                  dirtyFlags |= 0x200L;
          }
        }
        // The same mapping as the other buttons, with true giving VISIBLE and false or null giving
        // GONE; only the test is written the other way round.
        if(modelNextEnabledGetValueBoolean) {
            modelNextEnabledViewVISIBLEViewGONE = android.view.View.VISIBLE;
        } else {
            modelNextEnabledViewVISIBLEViewGONE = android.view.View.GONE;
        }
      }
    }
    // batch finished
    if ((dirtyFlags & 0x54L) != 0) {

      // Each setVisibility is guarded by the same mask that computed its value, so only values
      // freshly computed in this pass are applied.
      this.exitButton.setVisibility(modelExitEnabledViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x51L) != 0) {

      this.finishButton.setVisibility(modelFinishEnabledViewVISIBLEViewGONE);
    }
    // The listeners depend on no data, so they are attached only on a full refresh; the activity
    // they call is read at click time, not at bind time.
    if ((dirtyFlags & 0x40L) != 0) {

      this.exitButton.setOnClickListener(mCallback66);
      this.finishButton.setOnClickListener(mCallback68);
      this.nextButton.setOnClickListener(mCallback67);
      this.skipButton.setOnClickListener(mCallback65);
    }
    if ((dirtyFlags & 0x58L) != 0) {

      this.nextButton.setVisibility(modelNextEnabledViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x52L) != 0) {

      this.skipButton.setVisibility(modelSkipEnabledViewVISIBLEViewGONE);
    }
  }
  // Listener Stub Implementations
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // sourceId is the id each listener was built with. mActivity is read into a local once, so the
    // null check and the call see the same object. A null activity means the click is ignored, and
    // ids other than 1 to 4 have no effect.
    switch(sourceId) {
      case 1: {
        // localize variables for thread safety
        // activity
        de.velneto.triptracker.ui.onboarding.OnboardingActivity activity = mActivity;
        // activity != null
        boolean activityJavaLangObjectNull = false;
        // activity.onSkipClicked()
        boolean activityJavaLangObjectNull1 = false;



        activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {




          activityJavaLangObjectNull1 = true;
        }
        if (activityJavaLangObjectNull1) {
          // Skip button, listener id 1.
          activity.onSkipClicked();
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        // activity
        de.velneto.triptracker.ui.onboarding.OnboardingActivity activity = mActivity;
        // activity != null
        boolean activityJavaLangObjectNull = false;
        // activity.onExitClicked()
        boolean activityJavaLangObjectNull1 = false;



        activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {




          activityJavaLangObjectNull1 = true;
        }
        if (activityJavaLangObjectNull1) {
          // Exit button, listener id 2.
          activity.onExitClicked();
        }
        break;
      }
      case 3: {
        // localize variables for thread safety
        // activity
        de.velneto.triptracker.ui.onboarding.OnboardingActivity activity = mActivity;
        // activity != null
        boolean activityJavaLangObjectNull = false;
        // activity.onNextClicked()
        boolean activityJavaLangObjectNull1 = false;



        activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {




          activityJavaLangObjectNull1 = true;
        }
        if (activityJavaLangObjectNull1) {
          // Next button, listener id 3.
          activity.onNextClicked();
        }
        break;
      }
      case 4: {
        // localize variables for thread safety
        // activity
        de.velneto.triptracker.ui.onboarding.OnboardingActivity activity = mActivity;
        // activity != null
        boolean activityJavaLangObjectNull = false;
        // activity.onFinishClicked()
        boolean activityJavaLangObjectNull1 = false;



        activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {




          activityJavaLangObjectNull1 = true;
        }
        if (activityJavaLangObjectNull1) {
          // Finish button, listener id 4.
          activity.onFinishClicked();
        }
        break;
      }
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
