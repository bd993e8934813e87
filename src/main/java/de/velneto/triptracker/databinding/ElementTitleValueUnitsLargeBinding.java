/*
 * Declares the views and bindable values of the large title-value-units element, which adds a text
 * size for the value and a click listener to the basic element's three strings. The inflate
 * overloads without a component forward to the ones that use DataBindingUtil's default component.
 * Both inflate and bind cast their result to this type. The setters are abstract and left to a
 * subclass, so this class does not decide how the text size reaches the view.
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

public abstract class ElementTitleValueUnitsLargeBinding extends ViewDataBinding {

    /**
     * Non-null views handed in by the subclass constructor.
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
     * These stay null until set, and the getters return the value stored last.
     */
    @Bindable
    protected String mTitle;

    @Bindable
    protected String mValue;

    @Bindable
    protected String mUnits;

    /**
     * A primitive float, so it reads 0 until setValueTextSize is called; this class does not fix
     * its unit.
     */
    @Bindable
    protected float mValueTextSize;

    /**
     * May be null, which means there is no listener.
     */
    @Bindable
    protected View.OnClickListener mOnClick;

    /**
     * Takes the views in the order container, title, units, value.
     */
    protected ElementTitleValueUnitsLargeBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout container, TextView title, TextView units, TextView value) {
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

    public float getValueTextSize() {
        return mValueTextSize;
    }

    public View.OnClickListener getOnClick() {
        return mOnClick;
    }

    public abstract void setTitle(@Nullable String title);

    public abstract void setUnits(@Nullable String units);

    public abstract void setValue(@Nullable String value);

    /**
     * Takes a primitive float, so unlike the string setters it cannot be cleared to null.
     */
    public abstract void setValueTextSize(float valueTextSize);

    public abstract void setOnClick(@Nullable View.OnClickListener OnClick);

    @NonNull
    public static ElementTitleValueUnitsLargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ElementTitleValueUnitsLargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates element_title_value_units_large and casts the binding that is returned;
        // attachToRoot decides whether root receives the inflated view.
        return ((ElementTitleValueUnitsLargeBinding) (ViewDataBinding.<ElementTitleValueUnitsLargeBinding>inflateInternal(inflater, R.layout.element_title_value_units_large, root, attachToRoot, component)));
    }

    @NonNull
    public static ElementTitleValueUnitsLargeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ElementTitleValueUnitsLargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // There is no parent and attachToRoot is false, so the caller must add the root view.
        return ((ElementTitleValueUnitsLargeBinding) (ViewDataBinding.<ElementTitleValueUnitsLargeBinding>inflateInternal(inflater, R.layout.element_title_value_units_large, null, false, component)));
    }

    public static ElementTitleValueUnitsLargeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ElementTitleValueUnitsLargeBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an existing view from the large layout under that layout's id, then casts the
        // result.
        return (ElementTitleValueUnitsLargeBinding) bind(component, view, R.layout.element_title_value_units_large);
    }
}
