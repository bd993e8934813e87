/*
 * Declares the views and bindable values of the title-value-units element layout, along with
 * static entry points that inflate that layout or attach to an existing view. The inflate and bind
 * overloads without a component forward to the ones that take DataBindingUtil's default component.
 * Those overloads cast the result of inflateInternal or bind to this type. The concrete subclass
 * supplies the setters.
 */
package de.velneto.triptracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.velneto.triptracker.R;

public abstract class ElementTitleValueUnitsBinding extends ViewDataBinding {

    /**
     * The four view references are fixed at construction and marked non-null; subclasses pass in
     * the views found in the layout.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView units;

    @NonNull
    public final TextView value;

    /**
     * These back the getters, stay null until a setter assigns them, and are written only by
     * subclasses.
     */
    @Bindable
    protected String mTitle;

    @Bindable
    protected String mValue;

    @Bindable
    protected String mUnits;

    /**
     * The listener for clicks on the element; null means there is none.
     */
    @Bindable
    protected View.OnClickListener mOnClick;

    /**
     * The argument order is container, title, units, value, and a subclass must pass its views in
     * that order whatever their slot order in the layout.
     */
    protected ElementTitleValueUnitsBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout container, TextView title, TextView units, TextView value) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.title = title;
        this.units = units;
        this.value = value;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getValue() {
        return mValue;
    }

    public String getUnits() {
        return mUnits;
    }

    public View.OnClickListener getOnClick() {
        return mOnClick;
    }

    /**
     * These are abstract. The concrete binding in this package implements them by storing the
     * value, marking it dirty and requesting a rebind.
     */
    public abstract void setTitle(@Nullable String title);

    public abstract void setUnits(@Nullable String units);

    public abstract void setValue(@Nullable String value);

    public abstract void setOnClick(@Nullable View.OnClickListener OnClick);

    @NonNull
    public static ElementTitleValueUnitsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ElementTitleValueUnitsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates element_title_value_units and casts the binding that inflateInternal returns;
        // attachToRoot decides whether root receives the inflated view.
        return ((ElementTitleValueUnitsBinding) (ViewDataBinding.<ElementTitleValueUnitsBinding>inflateInternal(inflater, R.layout.element_title_value_units, root, attachToRoot, component)));
    }

    @NonNull
    public static ElementTitleValueUnitsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ElementTitleValueUnitsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Works like the four-argument overload with no parent and attachToRoot false, so the
        // caller must attach the returned root view.
        return ((ElementTitleValueUnitsBinding) (ViewDataBinding.<ElementTitleValueUnitsBinding>inflateInternal(inflater, R.layout.element_title_value_units, null, false, component)));
    }

    public static ElementTitleValueUnitsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ElementTitleValueUnitsBinding bind(@NonNull View view, @Nullable Object component) {
        // Delegates to ViewDataBinding's bind using this layout's id, then casts the result.
        return (ElementTitleValueUnitsBinding) bind(component, view, R.layout.element_title_value_units);
    }
}
