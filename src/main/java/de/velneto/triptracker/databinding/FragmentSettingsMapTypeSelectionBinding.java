/*
 * Base type for bindings of the fragment_settings_map_type_selection layout. It holds the root
 * ConstraintLayout and a MapTypeRecyclerView, and declares no bindable variables. The static
 * inflate and bind overloads lead to the library's inflateInternal or bind with
 * R.layout.fragment_settings_map_type_selection, using the default DataBindingComponent when none
 * is given.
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

import de.velneto.triptracker.R;
import de.velneto.triptracker.ui.map.MapTypeRecyclerView;

public abstract class FragmentSettingsMapTypeSelectionBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final MapTypeRecyclerView recycler;

  /**
   * The two view references arrive already cast by the subclass; _localFieldCount goes to
   * ViewDataBinding unchanged.
   */
  protected FragmentSettingsMapTypeSelectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout container, MapTypeRecyclerView recycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.recycler = recycler;
  }

  @NonNull
  public static FragmentSettingsMapTypeSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent and attachToRoot follow LayoutInflater rules; only the component is filled in
    // here.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingsMapTypeSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingsMapTypeSelectionBinding>inflateInternal(inflater, R.layout.fragment_settings_map_type_selection, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSettingsMapTypeSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload has no parent and never attaches, so the caller must add the returned root to
    // a hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingsMapTypeSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingsMapTypeSelectionBinding>inflateInternal(inflater, R.layout.fragment_settings_map_type_selection, null, false, component);
  }

  public static FragmentSettingsMapTypeSelectionBinding bind(@NonNull View view) {
    // Wraps a root view that was already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSettingsMapTypeSelectionBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentSettingsMapTypeSelectionBinding)bind(component, view, R.layout.fragment_settings_map_type_selection);
  }
}
