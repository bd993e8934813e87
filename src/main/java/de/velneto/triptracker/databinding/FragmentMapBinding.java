/*
 * Declares the map screen binding: final references to the zoom, centering and fullscreen buttons,
 * the map download hint, the overlay container and two included value-units overlays, plus the
 * model, fragment and formatter variables. The constructor only stores the views it is given and
 * registers the two overlays as contained bindings. Variables are written through the abstract
 * setters and read back by the getters from the protected fields. The inflate and bind overloads
 * all target R.layout.fragment_map, and the ones without a component forward the default component
 * to the deprecated ones.
 */
package de.velneto.triptracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.velneto.triptracker.R;
import de.velneto.triptracker.ui.main.map.MapFragment;
import de.velneto.triptracker.ui.main.map.MapViewModel;
import de.velneto.triptracker.util.Formatter;

/**
 * Base for fragment_map: the map controls, the download hint and the two overlay includes.
 */
public abstract class FragmentMapBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout buttonOverlays;

  @NonNull
  public final ImageButton centerLocation;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageButton fullscreen;

  @NonNull
  public final ConstraintLayout mapControls;

  @NonNull
  public final Button mapDownloadDownload;

  @NonNull
  public final TextView mapDownloadInfo;

  @NonNull
  public final ConstraintLayout mapDownloadInstructionsContainer;

  /**
   * speed and trip1 are ElementValueUnitsMapOverlayBinding instances from included layouts, not
   * views, so they are registered as contained bindings below.
   */
  @NonNull
  public final ElementValueUnitsMapOverlayBinding speed;

  @NonNull
  public final ElementValueUnitsMapOverlayBinding trip1;

  @NonNull
  public final ImageButton zoomIn;

  @NonNull
  public final ImageButton zoomOut;

  /**
   * All three variables are null until an implementation of their setter writes them.
   */
  @Bindable
  protected MapViewModel mModel;

  @Bindable
  protected MapFragment mFragment;

  @Bindable
  protected Formatter mFormatter;

  protected FragmentMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout buttonOverlays, ImageButton centerLocation, ConstraintLayout container,
      ImageButton fullscreen, ConstraintLayout mapControls, Button mapDownloadDownload,
      TextView mapDownloadInfo, ConstraintLayout mapDownloadInstructionsContainer,
      ElementValueUnitsMapOverlayBinding speed, ElementValueUnitsMapOverlayBinding trip1,
      ImageButton zoomIn, ImageButton zoomOut) {
    // The local field count comes from the concrete binding unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonOverlays = buttonOverlays;
    this.centerLocation = centerLocation;
    this.container = container;
    this.fullscreen = fullscreen;
    this.mapControls = mapControls;
    this.mapDownloadDownload = mapDownloadDownload;
    this.mapDownloadInfo = mapDownloadInfo;
    this.mapDownloadInstructionsContainer = mapDownloadInstructionsContainer;
    this.speed = speed;
    // Linking the overlay to this binding routes its rebind requests through the parent, so both
    // overlays refresh together with the map screen.
    setContainedBinding(this.speed);
    this.trip1 = trip1;
    setContainedBinding(this.trip1);
    this.zoomIn = zoomIn;
    this.zoomOut = zoomOut;
  }

  public abstract void setModel(@Nullable MapViewModel model);

  @Nullable
  public MapViewModel getModel() {
    return mModel;
  }

  public abstract void setFragment(@Nullable MapFragment fragment);

  @Nullable
  public MapFragment getFragment() {
    return mFragment;
  }

  public abstract void setFormatter(@Nullable Formatter formatter);

  @Nullable
  public Formatter getFormatter() {
    return mFormatter;
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A null root means no parent, and attachToRoot is then ignored.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true and a non-null root, the inflated layout is added to that root.
    return ViewDataBinding.<FragmentMapBinding>inflateInternal(inflater, R.layout.fragment_map, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and never attaches the result.
    return ViewDataBinding.<FragmentMapBinding>inflateInternal(inflater, R.layout.fragment_map, null, false, component);
  }

  public static FragmentMapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMapBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of a fragment_map layout, as the mapper builds the
    // binding for that layout id.
    return (FragmentMapBinding)bind(component, view, R.layout.fragment_map);
  }
}
