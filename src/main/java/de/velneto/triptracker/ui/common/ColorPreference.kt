/*
 * A preference that stores a color as an Int, shows it in a preview widget and lets the user
 * change it through ColorPicker. A picked color is stored and persisted only if callChangeListener
 * accepts it. notifyChanged then rebinds the preview with the new color.
 */
package de.velneto.triptracker.ui.common

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import de.velneto.triptracker.R

class ColorPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : Preference(context, attrs) {

    /**
     * Current color as an ARGB int. It stays 0 until a persisted or default value is loaded.
     */
    private var value: Int = 0

    init {
        setWidgetLayoutResource(R.layout.dialog_color_preview)
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder?) {
        super.onBindViewHolder(holder)
        // Both the inner view and the outer view are painted with the same color.
        holder?.findViewById(R.id.color_view)?.setBackgroundColor(value)
        holder?.findViewById(R.id.color_outer_view)?.setBackgroundColor(value)
    }

    override fun onClick() {
        super.onClick()
        ColorPicker.showDialog(context, title, object : ColorPicker.OnColorSelectedListener {
            override fun onColorSelected(color: Int) {
                if (callChangeListener(color)) {
                    value = color
                    persistInt(color)
                    notifyChanged()
                }
            }
        })
    }

    override fun onGetDefaultValue(a: TypedArray?, index: Int): Any {
        // If the XML attribute has no integer, the current value is the fallback, which at this
        // stage is normally 0.
        return a?.getInteger(index, value) ?: super.onGetDefaultValue(a, index)
    }

    override fun onSetInitialValue(restoreValue: Boolean, defaultValue: Any?) {
        if (restoreValue) {
            // Restoring keeps the current value when nothing has been persisted under the key.
            value = getPersistedInt(value)
        } else {
            (defaultValue as? Int)?.let {
                value = it
                persistInt(value)
            }
        }
    }
}
