/*
 * Shows the compass screen, bound to the activity-wide CompassViewModel and the shared Formatter.
 * Tapping the coordinates cycles SettingsRepository's coordinate format. The format observer then
 * re-emits the current location so the bound views redraw it in the new format.
 */
package de.velneto.triptracker.ui.main.more

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import de.velneto.triptracker.databinding.FragmentCompassBinding
import de.velneto.triptracker.repository.SettingsRepository
import de.velneto.triptracker.ui.common.BaseFragment
import de.velneto.triptracker.util.Formatter

class CompassFragment : BaseFragment<FragmentCompassBinding>() {

    private val settingsRepository: SettingsRepository = SettingsRepository.get()
    private var model: CompassViewModel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        model = CompassViewModel.getModel(requireActivity())

        settingsRepository.coordinateFormat.observe(viewLifecycleOwner, Observer {
            // Assigning the value to itself notifies observers without changing the location, so
            // the binding reformats it.
            model?.location?.value = model?.location?.value
        })

        val binding = FragmentCompassBinding.inflate(inflater, container, false)
        binding.formatter = Formatter.get()
        binding.model = model
        binding.fragment = this
        this.binding = binding
        return binding.root
    }

    fun onCoordinateClicked(){
        // Throws if coordinateFormat holds no value yet.
        val currentFormat = settingsRepository.coordinateFormat.value!!
        // Steps to the next enum constant and wraps from the last constant back to the first.
        val newFormat = SettingsRepository.CoordinateFormat.values()[(currentFormat.ordinal + 1) % SettingsRepository.CoordinateFormat.values().size]
        settingsRepository.setCoordinateFormat(newFormat)
    }
}
