/*
 * A screen for editing one track's name, activity type and tags. onCreateView reads the track from
 * the navigation arguments, gets the view model and observes three LiveData values: all tags, the
 * track's own tags, and the track itself. A chip is created per tag name once both tag lists have
 * arrived. availableTags and tagChips are shared between the observers, the tag text field and the
 * save path. Choosing save runs applyChanges, which diffs the edits against the stored values,
 * writes any changes in one database transaction and then pops the back stack.
 */
package de.velneto.triptracker.ui.main.tracks

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.navigation.findNavController
import com.google.android.material.chip.Chip
import de.velneto.triptracker.R
import de.velneto.triptracker.TripTrackerApplication
import de.velneto.triptracker.databinding.FragmentTrackEditBinding
import de.velneto.triptracker.db.model.ActivityType
import de.velneto.triptracker.db.model.Tag
import de.velneto.triptracker.db.model.Track
import de.velneto.triptracker.ui.common.BaseFragment
import de.velneto.triptracker.ui.common.BindingAdapters
import java.util.logging.Logger
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class TrackEditFragment : BaseFragment<FragmentTrackEditBinding>() {
    /**
     * Filled from the arguments and replaced on each track emission; applyChanges compares the
     * edits against this object and writes it back.
     */
    private lateinit var track: Track
    private var model: TrackEditViewModel? = null
    /**
     * This order is also the spinner's order, so a spinner position indexes straight into this
     * list.
     */
    private val activityTypes = ActivityType.activityTypesSortedForUi(TripTrackerApplication.getInstance())
    private val availableTags = mutableListOf<Tag>()
    /**
     * Keyed by tag name, so a typed tag whose name already has a chip reuses that chip instead of
     * adding a second one.
     */
    private val tagChips = mutableMapOf<String, Chip>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        arguments?.let {
            track = TrackEditFragmentArgs.fromBundle(it).track
        }

        // The track must already be set from the arguments here, because its id selects the model.
        val newModel = TrackEditViewModel.getModel(this, track.id)
        // Both tag observers try to build chips because either list may arrive first;
        // addChipsForTags does nothing until the track's tags are known.
        newModel.availableTags.observe(viewLifecycleOwner, Observer { tags ->
            availableTags.addAll(tags)
            addChipsForTags()
        })
        newModel.trackTags.observe(viewLifecycleOwner, Observer {
            addChipsForTags()
        })
        // executePendingBindings pushes the new name into the view first, so selectAll then
        // selects the real text.
        newModel.track.observe(viewLifecycleOwner, Observer {
            track = it
            newModel.trackName.value = it.name
            binding?.executePendingBindings()
            binding?.trackName?.selectAll()
            val index = activityTypes.indexOf(it.activityType)
            binding?.trackActivityType?.setSelection(index)
        })
        model = newModel
        setHasOptionsMenu(true)

        // Without an attached context no view is built and null is returned.
        val context = this.context ?: return null
        val bnd = FragmentTrackEditBinding.inflate(inflater, container, false)
        bnd.fragment = this
        bnd.model = model
        bnd.trackName.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                bnd.trackName.selectAll()
            }
        }

        // Labels are mapped in activityTypes order, so spinner item i shows activityTypes[i].
        val activityTypeStrings = activityTypes.map { context.getString(BindingAdapters.activityTypeStringId(it)) }.toTypedArray()
        val adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, activityTypeStrings)
        bnd.trackActivityType.adapter = adapter
        // Sets the initial selection from the argument track before the LiveData emits.
        val index = activityTypes.indexOf(track.activityType)
        bnd.trackActivityType.setSelection(index)

        binding = bnd
        return binding?.root
    }

    /**
     * Focuses the name field and asks for the soft keyboard, so the user can type at once on each
     * resume.
     */
    override fun onResume() {
        super.onResume()
        val fragmentBinding = binding ?: return
        fragmentBinding.trackName.requestFocus()
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(fragmentBinding.trackName, InputMethodManager.SHOW_IMPLICIT)
    }

    @Synchronized
    private fun addChipsForTags() {
        // Waits for the track's own tags, so each chip starts checked exactly when the track has
        // that tag. Chips already shown keep the user's choice.
        val trackTags = model?.trackTags?.value ?: return
        availableTags.filter { tagChips[it.name] == null }.forEach { addChipForTag(it, trackTags.contains(it)) }
    }

    /**
     * If a chip with this name exists, only its checked state is set. Otherwise a chip is inflated
     * and registered, and the tag is added to availableTags so applyChanges sees it. Example:
     * typing "hike" while a "hike" chip exists just checks that chip.
     */
    private fun addChipForTag(tag: Tag, check: Boolean) {
        val chip = tagChips[tag.name]
        if (chip != null) {
            chip.isChecked = check
        } else {
            val newChip = LayoutInflater.from(requireContext()).inflate(R.layout.track_edit_tag_chip, null) as Chip
            newChip.text = tag.name
            newChip.isChecked = check
            // Tags not yet stored (id 0) are placed first
            if (tag.id == 0L) {
                binding?.trackTags?.addView(newChip, 0)
            } else {
                binding?.trackTags?.addView(newChip)
            }
            tagChips[tag.name] = newChip
            if (!availableTags.contains(tag)) {
                availableTags.add(tag)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.track_edit, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.track_save -> {
                applyChanges()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun applyChanges() {
        // Text left in the tag field without pressing Done still becomes a checked chip before
        // saving.
        binding?.trackTag?.text?.toString()?.trim()?.let { tag ->
            if (tag.isNotEmpty()) {
                addChipForTag(Tag(0, tag), true)
            }
        }

        GlobalScope.launch {
            val newName = model?.trackName?.value
            // Starts from the stored type and is replaced by the spinner's selection when one is
            // available.
            var newActivityType: ActivityType = model?.track?.value?.activityType ?: ActivityType.UNKNOWN
            binding?.trackActivityType?.selectedItemPosition?.let {
                newActivityType = activityTypes[it]
            }
            val newTags = availableTags.filter { tagChips[it.name]?.isChecked ?: false }

            val oldTags = model?.trackTags?.value ?: listOf()
            val nameChanged = newName != null && newName != track.name
            val activityTypeChanged = newActivityType != track.activityType
            // Example: stored tags {a, b} and checked chips {b, c} give tagsToDelete {a} and
            // tagsToAdd {c}; this relies on Tag equality.
            val tagsToDelete = oldTags.filter { newTags.contains(it).not() }
            val tagsToAdd = newTags.filter { oldTags.contains(it).not() }

            // With no change, nothing is written and modified keeps its old value.
            if (nameChanged || activityTypeChanged || tagsToDelete.isNotEmpty() || tagsToAdd.isNotEmpty()) {
                track.modified = System.currentTimeMillis()
                if (nameChanged || activityTypeChanged) {
                    track.name = newName
                    track.activityType = newActivityType
                    // When the edited track is the one being recorded, the in-memory recording
                    // track gets the same name and type, so it matches what is stored.
                    if (track.id == model?.recordingTrack?.value?.id) {
                        model?.recordingTrack?.value?.let {
                            it.name = newName
                            it.activityType = newActivityType
                        }
                    }
                }

                val tripTrackerDatabase =
                    TripTrackerApplication.getInstance().tripTrackerDatabase
            // The track update, removed links, new tag rows and new links are committed together;
            // each new tag row is written before its link to the track.
            tripTrackerDatabase.runInTransactionWithRetry {
                tripTrackerDatabase.trackDao().update(track)

                for (toDelete in tagsToDelete) {
                    tripTrackerDatabase.trackTagDao().delete(track.id, toDelete.id)
                }
                for (toAdd in tagsToAdd) {
                    tripTrackerDatabase.tagDao().insertIfRequired(toAdd)
                    tripTrackerDatabase.trackTagDao().insertIfRequired(track, toAdd)
                }
            }
        }
        // Still inside the coroutine, so leaving the screen waits for the write and is moved back
        // onto the UI thread.
        activity?.runOnUiThread {
                view?.let {
                    val navController = it.findNavController()
                    navController?.apply {
                        popBackStack()
                    }
                }
            }
        }
    }

    /**
     * On Done, a non-blank entry becomes a checked chip and the field is cleared. Other actions
     * return false, so the default handling still applies.
     */
    fun onTagEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            val value = v.text.toString().trim()
            if (value.isNotEmpty()) {
                addChipForTag(Tag(0, value), true)
            }
            v.text = ""
            return true
        }
        return false
    }

    companion object {
        private val LOGGER = Logger.getLogger(TrackEditFragment::class.java.simpleName)

        /**
         * Packs the track into the same arguments bundle that onCreateView reads.
         */
        fun newInstance(track: Track): TrackEditFragment {
            val trackEditFragmentArgs = TrackEditFragmentArgs(track)
            val trackEditFragment = TrackEditFragment()
            trackEditFragment.arguments = trackEditFragmentArgs.toBundle()
            return trackEditFragment
        }
    }
}
