package de.velneto.triptracker.ui.main.tracks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.chip.Chip
import de.velneto.triptracker.R
import de.velneto.triptracker.TripTrackerApplication
import de.velneto.triptracker.databinding.FragmentTracksSearchDialogBinding
import de.velneto.triptracker.db.model.ActivityType
import de.velneto.triptracker.db.model.Tag
import de.velneto.triptracker.repository.TracksSearchRepository
import de.velneto.triptracker.ui.common.BaseBottomSheetDialogFragment
import de.velneto.triptracker.ui.common.BindingAdapters

/**
 * Dialog that offers options for track search
 */
class TracksSearchDialogFragment : BaseBottomSheetDialogFragment() {
    /**
     * UI binding object
     */
    private var binding: FragmentTracksSearchDialogBinding? = null

    /**
     * View model
     */
    private var model: TrackSearchViewModel? = null

    /**
     * List of all available tags
     */
    private val availableTags = mutableListOf<Tag>()

    /**
     * Map for associating tags with the UI chip element
     */
    private val tagChips = mutableMapOf<Tag, Chip>()

    /**
     * List of all available activity types
     */
    private val availableActivityTypes = ActivityType.activityTypesSortedForUi(TripTrackerApplication.instance)

    /**
     * Map for associating activity types with the UI chip element
     */
    private val activityTypeChips = mutableMapOf<ActivityType, Chip>()

    /**
     * Observers are bound to the view lifecycle, so they stop when the view is destroyed and only
     * receive values while the view is started.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // start observing track name / tag changes
        TracksSearchRepository.get().searchFilter.observe(
            viewLifecycleOwner,
            { searchFilter -> updateModelFromSearchFilter(searchFilter) }
        )

        // create view model
        model = TrackSearchViewModel.getModel(this)
        model!!.availableTags.observe(
            viewLifecycleOwner,
            {
                // update available tags
                availableTags.clear()
                availableTags += it

                // update chips
                addChipsForTags(TracksSearchRepository.get().searchFilter.value)
            }
        )

        // inflate layout
        binding = FragmentTracksSearchDialogBinding.inflate(inflater, container, false).also {
            // set context of the binding
            it.lifecycleOwner = viewLifecycleOwner
            // set view model
            it.model = model
            // set dialog to be accessed by the binding
            it.fragment = this
        }

        // update initial state of activity type chips, this does not depend on tags
        addChipsForActivityTypes(TracksSearchRepository.get().searchFilter.value)

        // initialize UI elements
        updateModelFromSearchFilter(TracksSearchRepository.get().searchFilter.value)

        // return the root view of the binding
        return binding?.root
    }

    /**
     * Updates the name and tags of the model based on the stored search filter
     */
    @Synchronized
    private fun updateModelFromSearchFilter(filter: TracksSearchRepository.TracksSearchFilter?) {
        // update name
        model?.trackName?.postValue(filter?.name ?: "")

        // Activity type chips are rebuilt on every filter emission, so their check state follows
        // the stored filter and replaces any toggles not yet applied. This empties the whole
        // group, so the tag chips are added after it.
        addChipsForActivityTypes(filter)
        // update chips
        addChipsForTags(filter)
    }

    /**
     * Adds the chips of the tags to the view
     */
    @Synchronized
    private fun addChipsForTags(filter: TracksSearchRepository.TracksSearchFilter?) {
        // The tag chips share the group with the activity type chips, so only the tag chips are
        // replaced. Stored filters keep only tag ids, hence the match by id.
        tagChips.values.forEach { binding?.trackTags?.removeView(it) }
        tagChips.clear()
        availableTags.distinct().forEach { tag -> addChipForTag(tag, filter?.tags?.any { it.id == tag.id } ?: false) }
    }

    /**
     * Adds the chips of the activity types to the view
     */
    @Synchronized
    private fun addChipsForActivityTypes(filter: TracksSearchRepository.TracksSearchFilter?) {
        // remove all views from list
        binding?.trackTags?.removeAllViews()
        // Cleared together with the views so the map never points at chips that have been removed.
        activityTypeChips.clear()

        // add all activity types as chips
        ArrayList(availableActivityTypes).forEach {
            // A null filter, before any value has been posted, leaves every activity type chip
            // unchecked.
            addChipForActivityType(it, filter?.activityTypes?.contains(it) ?: false)
        }
    }

    /**
     * Adds a new tag chip
     *
     * @param tag The tag for which the chip is generated
     * @param checked True, if the tag is set
     */
    private fun addChipForTag(tag: Tag, checked: Boolean) {
        // Inflated without a parent; layout parameters come from the container when the chip is
        // added.
        val chip = LayoutInflater.from(requireContext()).inflate(
            R.layout.track_edit_tag_chip,
            null
        ) as Chip
        chip.text = tag.name
        chip.isChecked = checked

        // A tag with id 0 is placed first; all other tags are appended in arrival order.
        if (tag.id == 0L) {
            // add new chip to the top
            binding?.trackTags?.addView(chip, 0)
        } else {
            // add new chip to the associated view
            binding?.trackTags?.addView(chip)
        }
        tagChips[tag] = chip
    }

    /**
     * Adds a new activity type chip
     *
     * @param activityType The activity type for which the chip is generated
     * @param checked True, if the activity type is set
     */
    private fun addChipForActivityType(activityType: ActivityType, checked: Boolean) {
        val chip = LayoutInflater.from(requireContext()).inflate(
            R.layout.track_edit_tag_chip,
            null
        ) as Chip

        // bind activity type
        BindingAdapters.bindActivityType(chip, activityType)

        chip.isChecked = checked
        chip.setTextAppearanceResource(R.style.TextAppearance_Chip)

        // add new chip to the associated view
        binding?.trackTags?.addView(chip)

        activityTypeChips[activityType] = chip
    }

    /**
     * Applies the selected search filter
     */
    private fun applySearchFilter() {
        // get selected tags
        val selectedTags = availableTags.filter {
            // A tag without a chip counts as unchecked, so the filter only holds tags that are
            // shown and checked.
            tagChips[it]?.isChecked ?: false
        }

        // get selected activity types
        val selectedActivityTypes = availableActivityTypes.filter {
            // Selection is read from the chip check state, not kept separately, so the chip map
            // must match the chips currently shown.
            activityTypeChips[it]?.isChecked ?: false
        }

        // apply the filter
        TracksSearchRepository.get().searchFilter.postValue(
            TracksSearchRepository.TracksSearchFilter(
                model?.trackName?.value ?: "",
                selectedTags.toSet(),
                selectedActivityTypes.toSet()
            )
        )
    }

    /**
     * The filter is posted before dismissing; postValue delivers it to observers on the main
     * thread later, and the name comes from the model's current value.
     */
    fun onSearchButtonClicked() {
        // apply the filter
        applySearchFilter()

        // close dialog
        dismiss()
    }
}
