/*
 * Holds typed references to the container, tab strip and view pager of the track details layout.
 * It offers two ways to obtain such a binding: inflating the layout fresh, optionally into a
 * parent, or binding a view already inflated from it. The overloads without a component fetch
 * DataBindingUtil's default component and delegate to the overload that takes one, so each path
 * ends in a single implementation.
 */
package de.velneto.triptracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import de.velneto.triptracker.R;

public abstract class FragmentTrackDetailsBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager viewpager;

  protected FragmentTrackDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout container, TabLayout tabs, ViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.tabs = tabs;
    this.viewpager = viewpager;
  }

  /**
   * attachToRoot follows LayoutInflater: with a parent and true the layout is added to it, while
   * with false the parent still supplies layout params.
   */
  @NonNull
  public static FragmentTrackDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTrackDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTrackDetailsBinding>inflateInternal(inflater, R.layout.fragment_track_details, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTrackDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTrackDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and no attach, so the returned root has no parent layout params until it is
    // added somewhere.
    return ViewDataBinding.<FragmentTrackDetailsBinding>inflateInternal(inflater, R.layout.fragment_track_details, null, false, component);
  }

  public static FragmentTrackDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTrackDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_track_details; the layout id tells the
    // base class which binding to create.
    return (FragmentTrackDetailsBinding)bind(component, view, R.layout.fragment_track_details);
  }
}
