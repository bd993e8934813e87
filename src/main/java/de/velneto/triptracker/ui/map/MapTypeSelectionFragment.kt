/*
 * A bottom sheet for picking a map style. It enables offline styles in the list, highlights the
 * style the shared MapViewModel reports, and on a tap closes itself and stores the choice in
 * SettingsRepository.
 */
package de.velneto.triptracker.ui.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.velneto.triptracker.databinding.FragmentMapTypeSelectionBinding
import de.velneto.triptracker.repository.SettingsRepository
import de.velneto.triptracker.ui.common.BaseBottomSheetDialogFragment
import de.velneto.triptracker.ui.main.map.MapViewModel

class MapTypeSelectionFragment : BaseBottomSheetDialogFragment(),
    MapTypeRecyclerView.OnMapTypeSelectedListener {
    private lateinit var binding: FragmentMapTypeSelectionBinding
    private lateinit var model: MapViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Without an attached activity there is no shared model, so no view is created.
        val model = MapViewModel.getModel(activity ?: return null)
        // LiveData delivers only once the view lifecycle has started, so binding is assigned
        // before this runs.
        model.mapType.observe(viewLifecycleOwner) { mapType: MapType? ->
            binding.recycler.setSelectedMapType(mapType)
        }
        this.model = model
        binding = FragmentMapTypeSelectionBinding.inflate(inflater, container, false)
        binding.setLifecycleOwner(viewLifecycleOwner)
        binding.recycler.onMapTypeSelectedListener = this
        // Offline styles are added before the initial selection, so an offline current style is
        // already listed and gets highlighted.
        binding.recycler.setOfflineMapsEnabled(true)
        binding.recycler.setSelectedMapType(model.mapType.value)
        return binding.getRoot()
    }

    override fun onMapTypeSelected(mapType: MapType) {
        dismissAllowingStateLoss()
        val settings = SettingsRepository.get()
        settings.setMapType(mapType)
    }
}
