/*
 * Abstract binding for one map style row, holding two bindable values, the label and the selected
 * state, and exposing the preview ImageView so callers can set the image. The setters are
 * abstract. MapStyleListItemBindingImpl stores each value, marks it dirty and schedules a rebind,
 * while the getters here return the stored fields. The static inflate and bind overloads all
 * resolve R.layout.map_style_list_item, using the default component when none is given.
 */
package de.velneto.triptracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.velneto.triptracker.R;

/**
 * One map style in the map type list: a preview image, set by the caller, and the style's label.
 * The selected row is highlighted.
 */
public abstract class MapStyleListItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  /**
   * Written by setLabel in the subclass and read in executeBindings to set the row text.
   */
  @Bindable
  protected String mLabel;

  /**
   * Drives both the row background color and the row view's selected state on each bind.
   */
  @Bindable
  protected boolean mSelected;

  protected MapStyleListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
  }

  /**
   * Implementations store the value and request a rebind rather than touching views directly.
   */
  public abstract void setLabel(@Nullable String label);

  @Nullable
  public String getLabel() {
    return mLabel;
  }

  public abstract void setSelected(boolean selected);

  public boolean getSelected() {
    return mSelected;
  }

  @NonNull
  public static MapStyleListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapStyleListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates map_style_list_item into root, attaching only when attachToRoot is true.
    return ViewDataBinding.<MapStyleListItemBinding>inflateInternal(inflater, R.layout.map_style_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static MapStyleListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapStyleListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MapStyleListItemBinding>inflateInternal(inflater, R.layout.map_style_list_item, null, false, component);
  }

  public static MapStyleListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MapStyleListItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (MapStyleListItemBinding)bind(component, view, R.layout.map_style_list_item);
  }
}
