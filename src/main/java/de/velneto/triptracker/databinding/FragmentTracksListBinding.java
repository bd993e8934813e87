/*
 * Base type for the track list screen binding. It exposes the RecyclerView and provides static
 * inflate and bind entry points for fragment_tracks_list. The overloads without a component
 * delegate to the deprecated ones, which take an explicit component.
 */
package de.velneto.triptracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.velneto.triptracker.R;

/**
 * Binding for fragment_tracks_list. It exposes the track list and has no variables.
 */
public abstract class FragmentTracksListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  /**
   * The list is final and non-null, and is set once from the slot the subclass passes in.
   */
  protected FragmentTracksListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
  }

  @NonNull
  public static FragmentTracksListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated view to root right away.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTracksListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal uses the layout id to build this layout's binding class.
    return ViewDataBinding.<FragmentTracksListBinding>inflateInternal(inflater, R.layout.fragment_tracks_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTracksListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTracksListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached and without a parent; the caller must add the root to a hierarchy.
    return ViewDataBinding.<FragmentTracksListBinding>inflateInternal(inflater, R.layout.fragment_tracks_list, null, false, component);
  }

  public static FragmentTracksListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTracksListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of fragment_tracks_list; the result is cast to this type.
    return (FragmentTracksListBinding)bind(component, view, R.layout.fragment_tracks_list);
  }
}
