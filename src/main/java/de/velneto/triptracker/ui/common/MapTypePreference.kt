/*
 * A preference that holds a MapType, persists it as the string form from SettingsRepository, and
 * shows the type's label as the summary and its image in a widget. A click opens a dialog with a
 * MapTypeRecyclerView, offline maps turned off and the current type preselected. A pick closes the
 * dialog and is applied, persisted and rebound only if callChangeListener accepts its string form.
 * setValue keeps value and summary in step.
 */
package de.velneto.triptracker.ui.common

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import de.velneto.triptracker.R
import de.velneto.triptracker.databinding.FragmentSettingsMapTypeSelectionBinding
import de.velneto.triptracker.repository.SettingsRepository
import de.velneto.triptracker.ui.map.MapType
import de.velneto.triptracker.ui.map.MapTypeRecyclerView

class MapTypePreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : Preference(context, attrs) {

    /**
     * Fallback type until onSetInitialValue runs; the init block builds the first summary from it.
     */
    private var value: MapType = MapType.GOOGLE_ROADMAP

    init {
        setWidgetLayoutResource(R.layout.map_type_preference_preview)
        updateSummary()
    }

    /**
     * All changes to value go through here, so the summary is never left showing the label of an
     * earlier type.
     */
    private fun setValue(value: MapType) {
        this.value = value
        updateSummary()
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder?) {
        super.onBindViewHolder(holder)
        (holder?.findViewById(R.id.map_type_image) as? ImageView)?.apply {
            @DrawableRes val drawable: Int? = value.getImageResource(this@MapTypePreference.context)
            // When the type has no image, the drawable is cleared so a recycled view does not keep
            // the previous picture.
            drawable?.let { setImageResource(it) } ?: setImageDrawable(null)
        }
    }

    private fun updateSummary() {
        summary = value.getLabel(context)
    }

    override fun onClick() {
        super.onClick()
        showDialog(context)
    }

    override fun onGetDefaultValue(a: TypedArray?, index: Int): Any {
        // The XML default is read as a string, the same form that is persisted.
        return a?.getString(index) ?: super.onGetDefaultValue(a, index)
    }

    override fun onSetInitialValue(restoreValue: Boolean, defaultValue: Any?) {
        val settingsRepository = SettingsRepository.get()
        if (restoreValue) {
            // On restore, an XML default string is passed as the fallback. Otherwise the current
            // value's string form is used.
            if (defaultValue is String) {
                setValue(settingsRepository.getMapType(key, defaultValue))
            } else {
                setValue(settingsRepository.getMapType(key, settingsRepository.getMapTypeStringValue(value)))
            }
        } else {
            (defaultValue as? String)?.also {
                // Without restore, only a String default is applied and written back. Any other
                // default leaves value unchanged and persists nothing.
                setValue(settingsRepository.getMapType(it))
                persistMapType(value)
            }
        }
    }

    private fun persistMapType(mapType: MapType) {
        val settingsRepository = SettingsRepository.get()
        persistString(settingsRepository.getMapTypeStringValue(mapType))
    }

    private fun showDialog(context: Context) {
        val binding = FragmentSettingsMapTypeSelectionBinding.inflate(LayoutInflater.from(context))

        // offline maps are not possible here
        binding.recycler.setOfflineMapsEnabled(false)

        // show currently selected mapType
        binding.recycler.setSelectedMapType(value)

        // Declared before the builder so the selection listener below can dismiss it.
        lateinit var dialog: AlertDialog
        dialog = AlertDialog.Builder(context)
            .setCancelable(true)
            .setTitle(title)
            .setView(binding.root)
            .setNegativeButton(android.R.string.cancel, null)
            .create()

        binding.recycler.onMapTypeSelectedListener = (object : MapTypeRecyclerView.OnMapTypeSelectedListener {
            override fun onMapTypeSelected(mapType: MapType) {
                dialog.dismiss()
                val newMapTypeStringValue = SettingsRepository.get().getMapTypeStringValue(mapType)
                // The change listener receives the persisted string form, not the MapType itself.
                if (callChangeListener(newMapTypeStringValue)) {
                    setValue(mapType)
                    persistMapType(mapType)
                    // notifyChanged rebinds the view, so onBindViewHolder shows the new type's
                    // image.
                    notifyChanged()
                }
            }
        })

        dialog.show()
    }
}
