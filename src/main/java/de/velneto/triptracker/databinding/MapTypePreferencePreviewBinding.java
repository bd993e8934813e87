/*
 * Binds the map_type_preference_preview layout, exposing its ImageView as mapTypeImage and
 * declaring no bindable variables. All inflate and bind overloads end in
 * ViewDataBinding.inflateInternal or bind with R.layout.map_type_preference_preview. The overloads
 * without a component argument use DataBindingUtil.getDefaultComponent().
 * MapTypePreferencePreviewBindingImpl supplies the image view through the protected constructor.
 */
package de.velneto.triptracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.velneto.triptracker.R;

/**
 * Binding for map_type_preference_preview, the preview image of the map type preference. It has
 * no variables.
 */
public abstract class MapTypePreferencePreviewBinding extends ViewDataBinding {
  /**
   * Final and set once in the constructor; it is the only view this binding exposes.
   */
  @NonNull
  public final ImageView mapTypeImage;

  protected MapTypePreferencePreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView mapTypeImage) {
    super(_bindingComponent, _root, _localFieldCount);
    // The local field count is passed up unchanged, while the image view comes from the subclass's
    // mapping.
    this.mapTypeImage = mapTypeImage;
  }

  @NonNull
  public static MapTypePreferencePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapTypePreferencePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates into root only when attachToRoot is true; root may also be null.
    return ViewDataBinding.<MapTypePreferencePreviewBinding>inflateInternal(inflater, R.layout.map_type_preference_preview, root, attachToRoot, component);
  }

  @NonNull
  public static MapTypePreferencePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapTypePreferencePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root, the layout parameters on the layout's root element have no parent to be
    // resolved against.
    return ViewDataBinding.<MapTypePreferencePreviewBinding>inflateInternal(inflater, R.layout.map_type_preference_preview, null, false, component);
  }

  public static MapTypePreferencePreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MapTypePreferencePreviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from map_type_preference_preview.
    return (MapTypePreferencePreviewBinding)bind(component, view, R.layout.map_type_preference_preview);
  }
}
