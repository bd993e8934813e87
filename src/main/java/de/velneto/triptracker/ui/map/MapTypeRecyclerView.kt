/*
 * Shows map styles as a list of preview images that can be selected, and forwards taps to a single
 * listener. An inner adapter owns the list and the current selection, and the view's setters only
 * delegate to it. Each change sends the narrowest notification it can: two item refreshes for a
 * new selection, or one range insert or remove when offline styles are toggled. Every row bind
 * reads the adapter's selection to decide its highlight. A tap goes from a row's image view
 * through onMapTypeSelected to the listener, which may be null.
 */
package de.velneto.triptracker.ui.map

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.velneto.triptracker.databinding.MapStyleListItemBinding
import de.velneto.triptracker.repository.SettingsRepository

class MapTypeRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private val mapTypeAdapter = MapTypeAdapter()
    var onMapTypeSelectedListener: OnMapTypeSelectedListener? = null

    init {
        adapter = mapTypeAdapter
    }

    /**
     * Called by each row's click handler; a tap with no listener set is dropped.
     */
    fun onMapTypeSelected(mapType: MapType) {
        onMapTypeSelectedListener?.onMapTypeSelected(mapType)
    }

    fun setSelectedMapType(mapType: MapType?) {
        mapTypeAdapter.selectedMapType = mapType
    }

    fun getSelectedMapType(): MapType? = mapTypeAdapter.selectedMapType

    fun setOfflineMapsEnabled(offlineMapsEnabled: Boolean) {
        mapTypeAdapter.offlineMapsEnabled = offlineMapsEnabled
    }

    fun getOfflineMapsEnabled(): Boolean = mapTypeAdapter.offlineMapsEnabled

    fun interface OnMapTypeSelectedListener {
        fun onMapTypeSelected(mapType: MapType)
    }

    private inner class MapTypeAdapter : RecyclerView.Adapter<MapTypeViewHolder>() {
        /**
         * Starts with the six online styles in picker order; offline styles are only ever appended
         * after these, which the range notifications below rely on.
         */
        private val mapTypes: MutableList<MapType> = mutableListOf(
            MapType.GOOGLE_ROADMAP,
            MapType.GOOGLE_HYBRID,
            MapType.GOOGLE_SATELLITE,
            MapType.GOOGLE_TERRAIN,
            MapType.OSM,
            MapType.OCM,
        )
        var selectedMapType: MapType? = null
            set(value) {
                // Repeating the current value does nothing; otherwise only the old and new rows
                // are rebound, and a type not in the list, such as NO_MAP, triggers no refresh for
                // its side.
                if (field == value) return
                val old = field
                field = value
                if (old != null && mapTypes.contains(old)) {
                    notifyItemChanged(mapTypes.indexOf(old))
                }
                if (value != null && mapTypes.contains(value)) {
                    notifyItemChanged(mapTypes.indexOf(value))
                }
            }
        var offlineMapsEnabled: Boolean = false
            set(value) {
                if (field == value) return
                field = value
                // Offline map types are appended to / removed from the end of the list
                if (value) {
                    mapTypes.add(MapType.MAPSFORGE_ELEVATE)
                    mapTypes.add(MapType.MAPSFORGE_ELEMENTS)
                    mapTypes.add(MapType.MAPSFORGE_HIGH_CONTRAST)
                    if (SettingsRepository.get().isUseVectorTileMap) {
                        mapTypes.add(MapType.VTM_ROADMAP)
                        mapTypes.add(MapType.VTM_HIGH_CONTRAST)
                        // With six base items, the three Mapsforge and two VTM styles land at
                        // indices 6 to 10, so the insert starts at index 6 with count 5.
                        notifyItemRangeInserted(mapTypes.indexOf(MapType.MAPSFORGE_ELEVATE), 5)
                    } else {
                        notifyItemRangeInserted(mapTypes.indexOf(MapType.MAPSFORGE_ELEVATE), 3)
                    }
                } else {
                    mapTypes.remove(MapType.MAPSFORGE_ELEVATE)
                    mapTypes.remove(MapType.MAPSFORGE_ELEMENTS)
                    mapTypes.remove(MapType.MAPSFORGE_HIGH_CONTRAST)
                    if (SettingsRepository.get().isUseVectorTileMap) {
                        mapTypes.remove(MapType.VTM_ROADMAP)
                        mapTypes.remove(MapType.VTM_HIGH_CONTRAST)
                        // After removal the list is back to its base size, which is exactly where
                        // the removed block began; for example, size 6 reports indices 6 to 10
                        // removed.
                        notifyItemRangeRemoved(mapTypes.size, 5)
                    } else {
                        notifyItemRangeRemoved(mapTypes.size, 3)
                    }
                }
            }

        override fun getItemCount(): Int = mapTypes.size

        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): MapTypeViewHolder {
            val binding = MapStyleListItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return MapTypeViewHolder(binding)
        }

        override fun onBindViewHolder(holder: MapTypeViewHolder, position: Int) {
            val mapType = mapTypes[position]
            holder.setMapType(mapType)
        }
    }

    inner class MapTypeViewHolder(private val binding: MapStyleListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun setMapType(mapType: MapType) {
            binding.setSelected(mapType == mapTypeAdapter.selectedMapType)
            val context = binding.root.context
            binding.setLabel(mapType.getLabel(context))
            val resId = mapType.getImageResource(context)
            // Clearing the image when there is no preview keeps a recycled holder from showing the
            // previous row's picture.
            if (resId != null) {
                binding.imageView.setImageResource(resId)
            } else {
                binding.imageView.setImageDrawable(null)
            }
            binding.imageView.setOnClickListener { onMapTypeSelected(mapType) }
        }
    }
}
