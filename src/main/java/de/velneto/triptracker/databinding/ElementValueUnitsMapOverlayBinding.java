/*
 * Declares the view handles and bindable inputs for a layout that shows a value and its units
 * inside a clickable ConstraintLayout, plus static factories that build a binding from a
 * LayoutInflater or an existing view. The getters return the protected fields directly. The
 * setters are abstract, so the concrete binding can set its dirty bits and schedule a rebind.
 * Every factory uses the element_value_units_map_overlay layout and, when no component is given,
 * DataBindingUtil's default component.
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

public abstract class ElementValueUnitsMapOverlayBinding extends ViewDataBinding {
    /**
     * The view handles are final and set once in the constructor from the views the subclass
     * found.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout container;
    @NonNull
    public final TextView units;
    @NonNull
    public final TextView value;
    /**
     * These fields hold the last value set even before it reaches the views; the getters return
     * them, not the TextView contents.
     */
    @Bindable
    protected String mValue;
    @Bindable
    protected String mUnits;
    @Bindable
    protected float mValueTextSize;
    @Bindable
    protected android.view.View.OnClickListener mOnClick;

    /**
     * _localFieldCount is the number of observable fields the base class tracks; the subclass
     * shown passes 0.
     */
    protected ElementValueUnitsMapOverlayBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout container
        , TextView units
        , TextView value
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.units = units;
        this.value = value;
    }
    public abstract void setValue(@Nullable String Value);
    @Nullable
    public String getValue() {
        return mValue;
    }
    public abstract void setUnits(@Nullable String Units);
    @Nullable
    public String getUnits() {
        return mUnits;
    }
    public abstract void setValueTextSize(float ValueTextSize);
    public float getValueTextSize() {
        return mValueTextSize;
    }
    public abstract void setOnClick(@Nullable android.view.View.OnClickListener OnClick);
    @Nullable
    public android.view.View.OnClickListener getOnClick() {
        return mOnClick;
    }

    @NonNull
    public static ElementValueUnitsMapOverlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component; when attachToRoot is true, the inflated view is added to
        // root.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ElementValueUnitsMapOverlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<ElementValueUnitsMapOverlayBinding>inflateInternal(inflater, R.layout.element_value_units_map_overlay, root, attachToRoot, component);
    }
    @NonNull
    public static ElementValueUnitsMapOverlayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ElementValueUnitsMapOverlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the inflated view is detached and gets no layout params from a
        // parent.
        return androidx.databinding.ViewDataBinding.<ElementValueUnitsMapOverlayBinding>inflateInternal(inflater, R.layout.element_value_units_map_overlay, null, false, component);
    }
    public static ElementValueUnitsMapOverlayBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ElementValueUnitsMapOverlayBinding bind(@NonNull View view, @Nullable Object component) {
        // The result is cast to this type, so view must be the root of the
        // element_value_units_map_overlay layout.
        return (ElementValueUnitsMapOverlayBinding)bind(component, view, R.layout.element_value_units_map_overlay);
    }
}
