/*
 * Declares the binding for one onboarding page: the customContent frame plus four variables, the
 * owning fragment, a title, a text and a button label. The constructor stores only the frame. The
 * four variables start null and change through the abstract setters, while the getters read them
 * back. The inflate overloads inflate R.layout.fragment_onboarding, and bind wraps an existing
 * root of that layout; the overloads without a component pass the default one.
 */
package de.velneto.triptracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.velneto.triptracker.R;
import de.velneto.triptracker.ui.onboarding.OnboardingFragment;

/**
 * Shared page of the onboarding: title, text, an optional button and a slot for page specific
 * content. The button is shown only while buttonText is not null.
 */
public abstract class FragmentOnboardingBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout customContent;

  @Bindable
  protected OnboardingFragment mFragment;

  @Bindable
  protected String mTitle;

  /**
   * Text is a CharSequence rather than a String like the title, so styled text with spans can be
   * passed in.
   */
  @Bindable
  protected CharSequence mText;

  @Bindable
  protected String mButtonText;

  protected FragmentOnboardingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout customContent) {
    // _localFieldCount passes through unchanged to the base binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.customContent = customContent;
  }

  public abstract void setFragment(@Nullable OnboardingFragment fragment);

  @Nullable
  public OnboardingFragment getFragment() {
    return mFragment;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setText(@Nullable CharSequence text);

  @Nullable
  public CharSequence getText() {
    return mText;
  }

  public abstract void setButtonText(@Nullable String buttonText);

  @Nullable
  public String getButtonText() {
    return mButtonText;
  }

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A null root inflates without a parent, and attachToRoot then has no effect.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentOnboardingBinding>inflateInternal(inflater, R.layout.fragment_onboarding, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller places the returned root.
    return ViewDataBinding.<FragmentOnboardingBinding>inflateInternal(inflater, R.layout.fragment_onboarding, null, false, component);
  }

  public static FragmentOnboardingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOnboardingBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root of a fragment_onboarding layout, since the mapper builds the binding for
    // that layout id.
    return (FragmentOnboardingBinding)bind(component, view, R.layout.fragment_onboarding);
  }
}
