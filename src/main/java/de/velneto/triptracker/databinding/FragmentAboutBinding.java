/*
 * Holds the handles to the about screen's four TextViews and its ConstraintLayout, plus two
 * bindable inputs: a version string and the AboutFragment that receives clicks. The setters are
 * abstract so the concrete binding can track dirty state, and the getters return the stored
 * fields. All the static inflate and bind methods use the fragment_about layout and fall back to
 * DataBindingUtil's default component when none is given.
 */
package de.velneto.triptracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.velneto.triptracker.R;
import de.velneto.triptracker.ui.main.more.AboutFragment;

public abstract class FragmentAboutBinding extends ViewDataBinding {
    @NonNull
    public final TextView aboutCopyright;
    @NonNull
    public final TextView aboutName;
    @NonNull
    public final TextView aboutUrl;
    @NonNull
    public final TextView aboutVersion;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout container;
    /**
     * The version TextView shows this value after the next binding pass; getVersion returns it
     * even before that pass.
     */
    @Bindable
    protected String mVersion;
    /**
     * This fragment receives clicks on the name and version views; while it is null, those clicks
     * do nothing.
     */
    @Bindable
    protected AboutFragment mFragment;

    protected FragmentAboutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView aboutCopyright
        , TextView aboutName
        , TextView aboutUrl
        , TextView aboutVersion
        , androidx.constraintlayout.widget.ConstraintLayout container
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.aboutCopyright = aboutCopyright;
        this.aboutName = aboutName;
        this.aboutUrl = aboutUrl;
        this.aboutVersion = aboutVersion;
        this.container = container;
    }
    public abstract void setVersion(@Nullable String Version);
    @Nullable
    public String getVersion() {
        return mVersion;
    }
    public abstract void setFragment(@Nullable AboutFragment Fragment);
    @Nullable
    public AboutFragment getFragment() {
        return mFragment;
    }

    @NonNull
    public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false and a non-null root, root only supplies layout params, and the
        // caller must add the view.
        return androidx.databinding.ViewDataBinding.<FragmentAboutBinding>inflateInternal(inflater, R.layout.fragment_about, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<FragmentAboutBinding>inflateInternal(inflater, R.layout.fragment_about, null, false, component);
    }
    public static FragmentAboutBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentAboutBinding bind(@NonNull View view, @Nullable Object component) {
        // The result is cast to this type, so view must be the root of the fragment_about layout.
        return (FragmentAboutBinding)bind(component, view, R.layout.fragment_about);
    }
}
