/*
 * Defines the abstract binding for the offline-maps layout, which exposes its container, floating
 * download button and RecyclerView as fields, along with three bindable variables: a view model, a
 * Formatter and the owning fragment. Subclasses implement the setters, and the static inflate and
 * bind methods create instances from R.layout.fragment_map_offline_maps.
 */
package de.velneto.triptracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.velneto.triptracker.R;
import de.velneto.triptracker.ui.main.map.mapsforge.MapsForgeOfflineMapsFragment;
import de.velneto.triptracker.ui.main.map.mapsforge.MapsForgeOfflineMapsViewModel;
import de.velneto.triptracker.util.Formatter;

public abstract class FragmentMapOfflineMapsBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FloatingActionButton fabDownloadMaps;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * These fields are written by the subclass setters and returned by the getters below; each may
   * be null until it is set.
   */
  @Bindable
  protected MapsForgeOfflineMapsViewModel mModel;

  @Bindable
  protected Formatter mFormatter;

  @Bindable
  protected MapsForgeOfflineMapsFragment mFragment;

  /**
   * The views come in already resolved from the layout, and _localFieldCount tells the base class
   * how many observable fields the subclass will track.
   */
  protected FragmentMapOfflineMapsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, FloatingActionButton fabDownloadMaps, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.fabDownloadMaps = fabDownloadMaps;
    this.recyclerView = recyclerView;
  }

  /**
   * Setting the model should schedule a rebind so the views reflect the new data.
   */
  public abstract void setModel(@Nullable MapsForgeOfflineMapsViewModel model);

  @Nullable
  public MapsForgeOfflineMapsViewModel getModel() {
    return mModel;
  }

  public abstract void setFormatter(@Nullable Formatter formatter);

  @Nullable
  public Formatter getFormatter() {
    return mFormatter;
  }

  public abstract void setFragment(@Nullable MapsForgeOfflineMapsFragment fragment);

  @Nullable
  public MapsForgeOfflineMapsFragment getFragment() {
    return mFragment;
  }

  /**
   * Uses the default binding component that DataBindingUtil provides, so callers do not need to
   * supply one.
   */
  @NonNull
  public static FragmentMapOfflineMapsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMapOfflineMapsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated layout is added to root or only uses root for its
    // layout parameters.
    return ViewDataBinding.<FragmentMapOfflineMapsBinding>inflateInternal(inflater, R.layout.fragment_map_offline_maps, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMapOfflineMapsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMapOfflineMapsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout is inflated detached and without parent layout parameters.
    return ViewDataBinding.<FragmentMapOfflineMapsBinding>inflateInternal(inflater, R.layout.fragment_map_offline_maps, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from fragment_map_offline_maps; the cast fails if the
   * view came from another layout.
   */
  @NonNull
  public static FragmentMapOfflineMapsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMapOfflineMapsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMapOfflineMapsBinding)bind(component, view, R.layout.fragment_map_offline_maps);
  }
}
