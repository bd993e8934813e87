/*
 * Declares the binding for the map type selection layout, which exposes its root ConstraintLayout
 * and a MapTypeRecyclerView and has no bindable variables. The static inflate and bind overloads
 * resolve fragment_map_type_selection through ViewDataBinding and cast the result to this type.
 * The shorter overloads supply DataBindingUtil's default component.
 */
package de.velneto.triptracker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.velneto.triptracker.ui.map.MapTypeRecyclerView;

public abstract class FragmentMapTypeSelectionBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout container;
    @NonNull
    public final MapTypeRecyclerView recycler;

    protected FragmentMapTypeSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.constraintlayout.widget.ConstraintLayout container
            , MapTypeRecyclerView recycler
            ) {
        // With no variables there is nothing to observe or rebind; the two views are only stored
        // for direct access by callers.
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.recycler = recycler;
    }
    @NonNull
    public static FragmentMapTypeSelectionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, so callers need not pass one.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentMapTypeSelectionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the new view is added to root. When a root is given it also
        // provides the layout params.
        return androidx.databinding.ViewDataBinding.<FragmentMapTypeSelectionBinding>inflateInternal(inflater, de.velneto.triptracker.R.layout.fragment_map_type_selection, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentMapTypeSelectionBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentMapTypeSelectionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must place the returned
        // root itself.
        return androidx.databinding.ViewDataBinding.<FragmentMapTypeSelectionBinding>inflateInternal(inflater, de.velneto.triptracker.R.layout.fragment_map_type_selection, null, false, component);
    }
    @NonNull
    public static FragmentMapTypeSelectionBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentMapTypeSelectionBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Binds a view that is already inflated. The cast assumes the view came from
        // fragment_map_type_selection.
        return (FragmentMapTypeSelectionBinding)bind(component, view, de.velneto.triptracker.R.layout.fragment_map_type_selection);
    }
}
