/*
 * Base type for the track converter onboarding binding. It holds the container and the progress
 * bar, plus a bindable view model reference. It also offers static inflate and bind entry points
 * for fragment_onboarding_track_converter. The overloads without a component supply
 * DataBindingUtil's default component and delegate to the deprecated ones.
 */
package de.velneto.triptracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.velneto.triptracker.R;
import de.velneto.triptracker.ui.onboarding.OnboardingTrackConverterViewModel;

/**
 * Base for fragment_onboarding_track_converter: a container with the conversion progress bar.
 */
public abstract class FragmentOnboardingTrackConverterBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ProgressBar progress;

  @Bindable
  protected OnboardingTrackConverterViewModel mModel;

  /**
   * Both views are final and set once here; _localFieldCount goes to ViewDataBinding unchanged.
   */
  protected FragmentOnboardingTrackConverterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout container, ProgressBar progress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.progress = progress;
  }

  /**
   * The implementing subclass decides which of its views are refreshed when the model changes.
   */
  public abstract void setModel(@Nullable OnboardingTrackConverterViewModel model);

  @Nullable
  public OnboardingTrackConverterViewModel getModel() {
    // Returns whatever is in mModel, which is null until a subclass assigns it.
    return mModel;
  }

  @NonNull
  public static FragmentOnboardingTrackConverterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the view stays detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOnboardingTrackConverterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentOnboardingTrackConverterBinding>inflateInternal(inflater, R.layout.fragment_onboarding_track_converter, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOnboardingTrackConverterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOnboardingTrackConverterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller adds the returned root to a hierarchy.
    return ViewDataBinding.<FragmentOnboardingTrackConverterBinding>inflateInternal(inflater, R.layout.fragment_onboarding_track_converter, null, false, component);
  }

  public static FragmentOnboardingTrackConverterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOnboardingTrackConverterBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view is expected to be the root of fragment_onboarding_track_converter; the result is
    // cast to this type.
    return (FragmentOnboardingTrackConverterBinding)bind(component, view, R.layout.fragment_onboarding_track_converter);
  }
}
