/*
 * Typed holder for the activity_offscreen_map layout: it exposes the layout's map container frame
 * and offers static factories that either inflate that layout or attach to a view already inflated
 * from it. Every inflate overload ends in ViewDataBinding.inflateInternal with the same layout id,
 * and bind ends in the base class bind lookup, so the instance returned comes from the library's
 * lookup for that layout id.
 */
package de.velneto.triptracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.velneto.triptracker.R;

public abstract class ActivityOffscreenMapBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor from the view the subclass resolved, and final afterwards.
   */
  @NonNull
  public final FrameLayout mapContainer;

  protected ActivityOffscreenMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout mapContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mapContainer = mapContainer;
  }

  @NonNull
  public static ActivityOffscreenMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component, which is null unless one was registered
    // with DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOffscreenMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout params and the inflated view is not
    // added to it.
    return ViewDataBinding.<ActivityOffscreenMapBinding>inflateInternal(inflater, R.layout.activity_offscreen_map, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOffscreenMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOffscreenMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent, so the root view gets no layout params from a container and the
    // caller must attach it.
    return ViewDataBinding.<ActivityOffscreenMapBinding>inflateInternal(inflater, R.layout.activity_offscreen_map, null, false, component);
  }

  public static ActivityOffscreenMapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOffscreenMapBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast only holds when view is the root of an activity_offscreen_map layout.
    return (ActivityOffscreenMapBinding)bind(component, view, R.layout.activity_offscreen_map);
  }
}
