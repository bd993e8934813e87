/*
 * Base type for the terms page binding. It holds the acceptance checkbox and offers static ways to
 * inflate fragment_onboarding_terms_conditions or bind a view that is already inflated. The
 * overloads without a component pass DataBindingUtil's default component to the deprecated ones,
 * which hand the layout id to ViewDataBinding.
 */
package de.velneto.triptracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.velneto.triptracker.R;

/**
 * Binding for fragment_onboarding_terms_conditions: the acceptance checkbox, which the page reads
 * when Next is pressed. It has no variables.
 */
public abstract class FragmentOnboardingTermsConditionsBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkbox;

  /**
   * The local field count goes to ViewDataBinding unchanged; the Impl subclass passes 0 because it
   * observes nothing.
   */
  protected FragmentOnboardingTermsConditionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkbox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkbox = checkbox;
  }

  @NonNull
  public static FragmentOnboardingTermsConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOnboardingTermsConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id makes inflateInternal build the binding that belongs to this layout.
    return ViewDataBinding.<FragmentOnboardingTermsConditionsBinding>inflateInternal(inflater, R.layout.fragment_onboarding_terms_conditions, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOnboardingTermsConditionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOnboardingTermsConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and detached, so the caller must add the root view to a hierarchy
    // itself.
    return ViewDataBinding.<FragmentOnboardingTermsConditionsBinding>inflateInternal(inflater, R.layout.fragment_onboarding_terms_conditions, null, false, component);
  }

  public static FragmentOnboardingTermsConditionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOnboardingTermsConditionsBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding that ViewDataBinding returns for this layout id; view is expected to be
    // the root of fragment_onboarding_terms_conditions.
    return (FragmentOnboardingTermsConditionsBinding)bind(component, view, R.layout.fragment_onboarding_terms_conditions);
  }
}
