/*
 * Typed holder for the activity_onboarding layout. It keeps nine view references, namely the
 * button row, the root constraint layout, four buttons, an image, a non-swipeable pager and a worm
 * dots indicator, plus two bindable variables: a view model and the owning activity. Subclasses
 * must implement setModel and setActivity, while the getters only return whatever was last stored
 * in mModel and mActivity. Every static inflate and bind overload routes through ViewDataBinding
 * with the activity_onboarding layout id, and the forms without a component supply the default
 * binding component.
 */
package de.velneto.triptracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import de.velneto.triptracker.R;
import de.velneto.triptracker.ui.onboarding.NonSwipeableViewPager;
import de.velneto.triptracker.ui.onboarding.OnboardingActivity;
import de.velneto.triptracker.ui.onboarding.OnboardingViewModel;

public abstract class ActivityOnboardingBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout buttons;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Button exitButton;

  @NonNull
  public final Button finishButton;

  @NonNull
  public final ImageView image;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final Button skipButton;

  @NonNull
  public final NonSwipeableViewPager viewpager;

  @NonNull
  public final WormDotsIndicator wormDotsIndicator;

  /**
   * Marked bindable so that a change notification for the model id reaches observers; getModel
   * reads it back.
   */
  @Bindable
  protected OnboardingViewModel mModel;

  /**
   * Marked bindable like the model; the subclass reads it when a button is clicked.
   */
  @Bindable
  protected OnboardingActivity mActivity;

  /**
   * The subclass resolves and casts these views before passing them in; each field is assigned
   * once here and is final afterwards.
   */
  protected ActivityOnboardingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout buttons, ConstraintLayout container, Button exitButton, Button finishButton,
      ImageView image, Button nextButton, Button skipButton, NonSwipeableViewPager viewpager,
      WormDotsIndicator wormDotsIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttons = buttons;
    this.container = container;
    this.exitButton = exitButton;
    this.finishButton = finishButton;
    this.image = image;
    this.nextButton = nextButton;
    this.skipButton = skipButton;
    this.viewpager = viewpager;
    this.wormDotsIndicator = wormDotsIndicator;
  }

  /**
   * Implementations store the model and schedule a rebind, so that button visibility follows the
   * model's LiveData values.
   */
  public abstract void setModel(@Nullable OnboardingViewModel model);

  @Nullable
  public OnboardingViewModel getModel() {
    return mModel;
  }

  /**
   * Implementations store the activity that receives button clicks; with null, clicks do nothing.
   */
  public abstract void setActivity(@Nullable OnboardingActivity activity);

  @Nullable
  public OnboardingActivity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root; when it is false, root only
    // supplies layout params.
    return ViewDataBinding.<ActivityOnboardingBinding>inflateInternal(inflater, R.layout.activity_onboarding, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent, so the caller must attach the returned root view itself.
    return ViewDataBinding.<ActivityOnboardingBinding>inflateInternal(inflater, R.layout.activity_onboarding, null, false, component);
  }

  public static ActivityOnboardingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOnboardingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast only holds when view is the root of an activity_onboarding layout.
    return (ActivityOnboardingBinding)bind(component, view, R.layout.activity_onboarding);
  }
}
