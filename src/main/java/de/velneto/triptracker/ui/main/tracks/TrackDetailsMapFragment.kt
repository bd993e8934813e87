/*
 * Shows a track's map inside the details screen by forwarding the parent TrackDetailsFragment's
 * map type and content to a child MapFragment. It reuses the parent's view model rather than
 * creating one. The map is fed once directly after inflation and then through LiveData observers
 * for later changes.
 */
package de.velneto.triptracker.ui.main.tracks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import de.velneto.triptracker.R
import de.velneto.triptracker.databinding.FragmentTrackDetailsMapBinding
import de.velneto.triptracker.ui.common.BaseFragment
import de.velneto.triptracker.ui.map.MapFragment
import java.util.logging.Logger

class TrackDetailsMapFragment : BaseFragment<FragmentTrackDetailsMapBinding>() {
    private var mapFragment: MapFragment? = null

    private var model: TrackDetailsViewModel? = null

    companion object {
        private val LOGGER = Logger.getLogger("TrackDetailsMapFragment")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // If the parent is not a TrackDetailsFragment, model stays null and the map receives no
        // data.
        model = (parentFragment as? TrackDetailsFragment)?.model
        model?.let { model ->
            model.mapType.observe(viewLifecycleOwner, Observer { mapType -> mapFragment?.setMapType(mapType) })
            model.mapContent.observe(viewLifecycleOwner, Observer { mapContent -> mapFragment?.setMapContent(mapContent) })
        }

        val binding = FragmentTrackDetailsMapBinding.inflate(inflater, container, false).also { binding ->
            binding.model = model
            this.binding = binding
        }

        // The child map fragment is looked up only after inflation. The observers call it with ?.,
        // so any update arriving while it is null is skipped.
        mapFragment = childFragmentManager.findFragmentById(R.id.map) as? MapFragment

        // Pushes the values the model already holds right away instead of waiting for the
        // observers.
        model?.mapType?.value?.let { mapType -> mapFragment?.setMapType(mapType) }
        model?.mapContent?.value?.let { mapContent -> mapFragment?.setMapContent(mapContent) }

        return binding.root
    }
}
