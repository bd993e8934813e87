/*
 * Declares the views and bindable strings of the horizontal title-value-units element, along with
 * static methods that inflate its layout or attach to an existing view. It has the same view set
 * as the vertical element but no click listener. The overloads without a component forward to the
 * ones that use DataBindingUtil's default component, and those cast the result to this type. A
 * subclass supplies the setters.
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

public abstract class ElementTitleValueUnitsHorizontalBinding extends ViewDataBinding {

    /**
     * Non-null view references, fixed at construction.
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
     * These stay null until a setter assigns them, and the getters return whatever was stored
     * last.
     */
    @Bindable
    protected String mTitle;

    @Bindable
    protected String mValue;

    @Bindable
    protected String mUnits;

    /**
     * The views arrive in the order container, title, units, value, and the subclass supplies the
     * local field count.
     */
    protected ElementTitleValueUnitsHorizontalBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout container, TextView title, TextView units, TextView value) {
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

    /**
     * Abstract. The subclass in this package stores the value, sets its dirty bit and requests a
     * rebind.
     */
    public abstract void setTitle(@Nullable String title);

    public abstract void setUnits(@Nullable String units);

    public abstract void setValue(@Nullable String value);

    @NonNull
    public static ElementTitleValueUnitsHorizontalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ElementTitleValueUnitsHorizontalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates element_title_value_units_horizontal and casts the binding that inflateInternal
        // returns; attachToRoot true adds the inflated view to root.
        return ((ElementTitleValueUnitsHorizontalBinding) (ViewDataBinding.<ElementTitleValueUnitsHorizontalBinding>inflateInternal(inflater, R.layout.element_title_value_units_horizontal, root, attachToRoot, component)));
    }

    @NonNull
    public static ElementTitleValueUnitsHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ElementTitleValueUnitsHorizontalBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // There is no parent and nothing is attached, so the caller must add the root view itself.
        return ((ElementTitleValueUnitsHorizontalBinding) (ViewDataBinding.<ElementTitleValueUnitsHorizontalBinding>inflateInternal(inflater, R.layout.element_title_value_units_horizontal, null, false, component)));
    }

    public static ElementTitleValueUnitsHorizontalBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ElementTitleValueUnitsHorizontalBinding bind(@NonNull View view, @Nullable Object component) {
        // Attaches to a view already inflated from the horizontal layout, using that layout's id.
        return (ElementTitleValueUnitsHorizontalBinding) bind(component, view, R.layout.element_title_value_units_horizontal);
    }
}
