/*
 * Shows the about screen with the version text and a hidden switch for debugging: four or more
 * taps on the version within five seconds, then a tap on the name inside that same window, flips
 * the debugging setting and shows a snackbar. onVersionClicked opens and counts the window, while
 * onNameClicked only reads it.
 */
package de.velneto.triptracker.ui.main.more

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.snackbar.Snackbar
import de.velneto.triptracker.R
import de.velneto.triptracker.databinding.FragmentAboutBinding
import de.velneto.triptracker.repository.SettingsRepository
import de.velneto.triptracker.ui.common.BaseFragment

class AboutFragment : BaseFragment<FragmentAboutBinding>() {

    /**
     * Start of the current tap window. At 0 the elapsed time is far above MAX_TIME_MILLIS, so name
     * taps are ignored until the version is tapped.
     */
    private var firstClickTime: Long = 0
    private var versionClickCounter: Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = FragmentAboutBinding.inflate(inflater, container, false)
        binding.fragment = this
        binding.version = getString(R.string.about_version_name_and_code,
                "5.2", 257)
        this.binding = binding
        return binding.root
    }

    fun onNameClicked() {
        if (System.currentTimeMillis() - firstClickTime > MAX_TIME_MILLIS) {
            return
        }
        if (versionClickCounter >= 4) {
            // Resetting means the next toggle needs a fresh series of version taps.
            firstClickTime = 0
            versionClickCounter = 0
            val enableDebugging = !SettingsRepository.get().isEnableDebugging
            SettingsRepository.get().setEnableDebugging(enableDebugging)

            binding?.root?.let {
                Snackbar.make(it, "Debug settings enabled: $enableDebugging", Snackbar.LENGTH_SHORT).show()
            }
        }
    }

    fun onVersionClicked() {
        val currentTimeMillis = System.currentTimeMillis()
        // A tap after the window has expired starts a new window and counts as its first tap.
        if (currentTimeMillis - firstClickTime > MAX_TIME_MILLIS) {
            firstClickTime = currentTimeMillis
            versionClickCounter = 0
        }
        versionClickCounter += 1
    }

    companion object {
        private const val MAX_TIME_MILLIS: Int = 5000
    }
}
