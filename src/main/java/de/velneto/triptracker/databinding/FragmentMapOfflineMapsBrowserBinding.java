/*
 * Declares the binding for the offline-maps browser layout: the root coordinator, a
 * ConstraintLayout container, a progress bar and a FixedWebView, plus a bindable fragment
 * reference that subclasses set through setFragment. Every static inflate and bind method resolves
 * the fragment_map_offline_maps_browser layout through ViewDataBinding and casts the result to
 * this type. The shorter overloads supply DataBindingUtil's default component.
 */
package de.velneto.triptracker.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.velneto.triptracker.ui.common.FixedWebView;
import de.velneto.triptracker.ui.main.map.mapsforge.MapsForgeOfflineMapsBrowserFragment;

public abstract class FragmentMapOfflineMapsBrowserBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout container;
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinator;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final FixedWebView webview;
    /**
     * Marked bindable so that changes can be announced to property observers. Subclasses write it,
     * and getFragment returns null until setFragment has been called.
     */
    @Bindable
    protected MapsForgeOfflineMapsBrowserFragment mFragment;

    protected FragmentMapOfflineMapsBrowserBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.constraintlayout.widget.ConstraintLayout container
            , androidx.coordinatorlayout.widget.CoordinatorLayout coordinator
            , ProgressBar progress
            , FixedWebView webview
            ) {
        // The local field count tells the base class how many observable slots to allocate. A
        // subclass with nothing observed passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.coordinator = coordinator;
        this.progress = progress;
        this.webview = webview;
    }
    public abstract void setFragment(@Nullable de.velneto.triptracker.ui.main.map.mapsforge.MapsForgeOfflineMapsBrowserFragment Fragment);
    @Nullable
    public de.velneto.triptracker.ui.main.map.mapsforge.MapsForgeOfflineMapsBrowserFragment getFragment() {
        return mFragment;
    }
    @NonNull
    public static FragmentMapOfflineMapsBrowserBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default binding component, so callers
        // need not supply one.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentMapOfflineMapsBrowserBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the inflated view is added to root. When a root is given it
        // also supplies the layout params.
        return androidx.databinding.ViewDataBinding.<FragmentMapOfflineMapsBrowserBinding>inflateInternal(inflater, de.velneto.triptracker.R.layout.fragment_map_offline_maps_browser, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentMapOfflineMapsBrowserBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentMapOfflineMapsBrowserBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view to a hierarchy itself.
        return androidx.databinding.ViewDataBinding.<FragmentMapOfflineMapsBrowserBinding>inflateInternal(inflater, de.velneto.triptracker.R.layout.fragment_map_offline_maps_browser, null, false, component);
    }
    @NonNull
    public static FragmentMapOfflineMapsBrowserBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentMapOfflineMapsBrowserBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Binds a view that is already inflated. The cast assumes the view came from this layout.
        return (FragmentMapOfflineMapsBrowserBinding)bind(component, view, de.velneto.triptracker.R.layout.fragment_map_offline_maps_browser);
    }
}
