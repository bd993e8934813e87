/*
 * Abstract binding for one row of the offline maps list, holding three bindable values. The map
 * supplies the label, sizes and download progress, the formatter turns byte counts into size text,
 * and the view holder takes clicks on the row. The setters are abstract and implemented in
 * OfflineMapsListItemBindingImpl, which stores each value and schedules a rebind; the getters
 * return the stored fields. No view fields are exposed, and the static inflate and bind overloads
 * all resolve R.layout.offline_maps_list_item.
 */
package de.velneto.triptracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.velneto.triptracker.R;
import de.velneto.triptracker.repository.MapsForgeMapRepository;
import de.velneto.triptracker.ui.main.map.mapsforge.MapsForgeOfflineMapsFragment;
import de.velneto.triptracker.util.Formatter;

/**
 * Row of the offline maps list: label, sizes and download progress of one map. A click on the row
 * goes to the view holder.
 */
public abstract class OfflineMapsListItemBinding extends ViewDataBinding {
  /**
   * Needed to build the size text; while it is null the subclass sets no size string.
   */
  @Bindable
  protected Formatter mFormatter;

  /**
   * Source of label, progress and sizes; null clears the label and hides the progress bar.
   */
  @Bindable
  protected MapsForgeMapRepository.MapsForgeMap mMap;

  /**
   * Read when the row is clicked, not during a bind.
   */
  @Bindable
  protected MapsForgeOfflineMapsFragment.MapAdapter.MapViewHolder mViewHolder;

  /**
   * No views are passed up, as the subclass keeps all bound views private.
   */
  protected OfflineMapsListItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setFormatter(@Nullable Formatter formatter);

  @Nullable
  public Formatter getFormatter() {
    return mFormatter;
  }

  public abstract void setMap(@Nullable MapsForgeMapRepository.MapsForgeMap map);

  @Nullable
  public MapsForgeMapRepository.MapsForgeMap getMap() {
    return mMap;
  }

  public abstract void setViewHolder(@Nullable MapsForgeOfflineMapsFragment.MapAdapter.MapViewHolder viewHolder);

  @Nullable
  public MapsForgeOfflineMapsFragment.MapAdapter.MapViewHolder getViewHolder() {
    return mViewHolder;
  }

  @NonNull
  public static OfflineMapsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OfflineMapsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<OfflineMapsListItemBinding>inflateInternal(inflater, R.layout.offline_maps_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static OfflineMapsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OfflineMapsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<OfflineMapsListItemBinding>inflateInternal(inflater, R.layout.offline_maps_list_item, null, false, component);
  }

  public static OfflineMapsListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OfflineMapsListItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (OfflineMapsListItemBinding)bind(component, view, R.layout.offline_maps_list_item);
  }
}
