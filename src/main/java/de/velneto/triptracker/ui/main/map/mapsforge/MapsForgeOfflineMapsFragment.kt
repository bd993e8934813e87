/*
 * Shows the offline map list held by an activity-scoped view model in a RecyclerView and lets the
 * user act on a map by tapping it. onCreateView wires the model's allMaps LiveData into
 * MapAdapter, whose diff callback decides which rows rebind. A row tap goes from MapViewHolder
 * through showMapOptionsMenu to a confirmation dialog, then to deleteMap or stopDownload. Those
 * call the repository and dismiss a progress dialog in the repository's callback. The download
 * button navigates to the browser destination, and initTapTargets shows a one-time prompt on that
 * button.
 */
package de.velneto.triptracker.ui.main.map.mapsforge

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.snackbar.Snackbar
import de.velneto.triptracker.R
import de.velneto.triptracker.databinding.FragmentMapOfflineMapsBinding
import de.velneto.triptracker.databinding.OfflineMapsListItemBinding
import de.velneto.triptracker.repository.MapsForgeMapRepository
import de.velneto.triptracker.ui.common.BaseFragment
import de.velneto.triptracker.ui.common.TapTargetSettings
import de.velneto.triptracker.util.DialogUtil
import de.velneto.triptracker.util.Formatter
import java.util.logging.Logger
import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt

class MapsForgeOfflineMapsFragment : BaseFragment<FragmentMapOfflineMapsBinding>() {

    companion object {
        private val LOGGER = Logger.getLogger("MapsForgeOfflineMapsFragment")
    }

    private var model: MapsForgeOfflineMapsViewModel? = null

    /**
     * Built once per fragment instance, so it outlives view recreation; each new view created in
     * onCreateView reattaches it and subscribes it to allMaps again.
     */
    private var adapter = MapAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val model = MapsForgeOfflineMapsViewModel.getModel(requireActivity())
        // Observing with the view lifecycle removes this observer when the view is destroyed, so a
        // recreated view does not add a second submitList observer.
        model.allMaps.observe(viewLifecycleOwner, Observer { offlineMaps -> this.adapter.submitList(offlineMaps) })
        this.model = model

        val formatter = Formatter(requireContext())

        val binding = FragmentMapOfflineMapsBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setFragment(this@MapsForgeOfflineMapsFragment)
        binding.formatter = formatter
        binding.model = this@MapsForgeOfflineMapsFragment.model


        // The adapter to wire the map list with the recycler view
        binding.recyclerView.adapter = adapter

        // Disable change animations
        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        // Stored in the base class field that initTapTargets, deleteMap and stopDownload later
        // read through binding?.
        this.binding = binding
        return this.binding?.root
    }

    /**
     * Shows the download-button prompt at most once: the displayed flag is set before the prompt
     * is added, so any later call returns false at once. Also returns false when the fragment has
     * no activity; otherwise it returns the base implementation's result.
     */
    override fun initTapTargets(): Boolean {
        activity?.let { activity ->
            if (TapTargetSettings.getInstance(activity).isTapTargetMapOfflineMapsDisplayed()) {
                return false
            } else {
                TapTargetSettings.getInstance(activity).setTapTargetMapOfflineMapsDisplayed(true)
            }

            addTapTargetPrompt(
                MaterialTapTargetPrompt.Builder(activity)
                    .setTarget(binding?.fabDownloadMaps)
                    .setPrimaryText(R.string.tap_map_offline_maps_primary_text)
                    .setSecondaryText(R.string.tap_map_offline_maps_secondary_text)
            )
            return super.initTapTargets()
        }
        return false
    }

    // --- Public methods ---
    fun onDownloadButtonClicked() {
        findNavController().navigate(
            MapsForgeOfflineMapsFragmentDirections.showBrowser()
        )
    }

    /**
     * Shows a progress dialog until the repository reports the deletion done, then dismisses it;
     * the snackbar is skipped if binding is null by then. Nothing happens when the fragment has no
     * context.
     */
    private fun deleteMap(map: MapsForgeMapRepository.MapsForgeMap) {
        val context = getContext() ?: return

        val dialog = DialogUtil.showProgressDialog(
            context,
            context.getString(R.string.map_download_delete_installed_map_progress),
            "")

        MapsForgeMapRepository.get().deleteMap(map) {
            dialog.dismiss()
            binding?.let { binding ->
                Snackbar.make(
                    binding.root,
                    R.string.map_download_delete_installed_map_done,
                    Snackbar.LENGTH_LONG
                ).show()
            }

        }
    }

    /**
     * Same flow as deleteMap, but asks the repository to stop the map's download instead.
     */
    private fun stopDownload(map: MapsForgeMapRepository.MapsForgeMap) {
        val context = getContext() ?: return
        val dialog = DialogUtil.showProgressDialog(
            context,
            context.getString(R.string.map_download_stop_download_map_progress),
            "")

        MapsForgeMapRepository.get().stopDownload(map) {
            dialog.dismiss()
            binding?.let { binding ->
                Snackbar.make(
                    binding.root,
                    R.string.map_download_stop_download_map_done,
                    Snackbar.LENGTH_LONG
                ).show()
            }

        }
    }

    // --- Private methods ---

    private fun showMapOptionsMenu(map: MapsForgeMapRepository.MapsForgeMap) {
        val context = getContext() ?: return
        // Installed maps offer deletion, every pending, downloading, paused, failed, downloaded or
        // installing map offers stopping, and a map that is not installed gets no dialog. Either
        // action runs only after the user confirms with OK.
        when(map.status) {
            MapsForgeMapRepository.Status.INSTALLED -> {
                DialogUtil.showCancelOkDialog(
                    context,
                    context.getString(R.string.map_download_delete_installed_map_title),
                    context.getString(R.string.map_download_delete_installed_map_description, map.label),
                    action = { action ->
                        if (action == DialogUtil.DialogAction.OK) {
                            deleteMap(map)
                        }
                    }
                )
            }
            MapsForgeMapRepository.Status.INSTALLING,
            MapsForgeMapRepository.Status.DOWNLOAD_PENDING,
            MapsForgeMapRepository.Status.DOWNLOADING,
            MapsForgeMapRepository.Status.DOWNLOAD_PAUSED,
            MapsForgeMapRepository.Status.DOWNLOAD_FAILED,
            MapsForgeMapRepository.Status.DOWNLOADED -> {
                DialogUtil.showCancelOkDialog(
                    context,
                    context.getString(R.string.map_download_stop_download_map_title),
                    context.getString(R.string.map_download_stop_download_map_description, map.label),
                    action = { action ->
                        if (action == DialogUtil.DialogAction.OK) {
                            stopDownload(map)
                        }
                    }
                )
            }
            MapsForgeMapRepository.Status.NOT_INSTALLED -> {}
        }

    }

    inner class MapAdapter : ListAdapter<MapsForgeMapRepository.MapsForgeMap, MapAdapter.MapViewHolder>(MapDiffUtilItemCallback()) {

        inner class MapViewHolder(private val binding: OfflineMapsListItemBinding) : RecyclerView.ViewHolder(binding.root) {
            /**
             * Hands the item layout the map, a formatter and this holder as viewHolder, replacing
             * whatever a recycled holder showed before.
             */
            fun setMap(mapsForgeMap: MapsForgeMapRepository.MapsForgeMap) {
                binding.formatter = Formatter(binding.root.context)
                binding.map = mapsForgeMap
                binding.viewHolder = this@MapViewHolder
            }

            /**
             * Uses the map last passed to setMap; before any bind the binding's map is null and
             * the tap does nothing.
             */
            fun onItemClicked() {
                this@MapViewHolder.binding.map?.let { mapsForgeMap ->
                    showMapOptionsMenu(mapsForgeMap)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MapViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = OfflineMapsListItemBinding.inflate(layoutInflater, parent, false)
            // Gives each row binding the fragment's view lifecycle as owner, which data binding
            // needs in order to observe LiveData used in the layout.
            binding.lifecycleOwner = viewLifecycleOwner
            return MapViewHolder(binding)
        }

        override fun onBindViewHolder(holder: MapViewHolder, position: Int) {
            holder.setMap(getItem(position))
        }

    }

    inner class MapDiffUtilItemCallback : DiffUtil.ItemCallback<MapsForgeMapRepository.MapsForgeMap>() {
        override fun areItemsTheSame(
            oldItem: MapsForgeMapRepository.MapsForgeMap,
            newItem: MapsForgeMapRepository.MapsForgeMap): Boolean {
                // Rows are matched by file, so a map whose file is unchanged keeps its row even
                // when its status or progress changes.
                return oldItem.file == newItem.file
        }

        override fun areContentsTheSame(
            oldItem: MapsForgeMapRepository.MapsForgeMap,
            newItem: MapsForgeMapRepository.MapsForgeMap): Boolean {
                // Content counts as the same only if equals holds and both the downloaded byte
                // count and progress match; progress going from 40 to 41 with all else equal still
                // rebinds that row.
                return oldItem == newItem
                        && oldItem.downloadedSizeBytes == newItem.downloadedSizeBytes
                        && oldItem.progress == newItem.progress
        }
    }


}
