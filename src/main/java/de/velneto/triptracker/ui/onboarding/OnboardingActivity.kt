/*
 * Runs a fixed-order sequence of onboarding pages in a swipe-disabled pager before opening the
 * main screen. onCreate first stores any incoming view or send intent, then skips straight to
 * MainActivity in demo builds or when no page is needed; otherwise it builds the page list once
 * and binds it to the pager. Each page change pushes that page's skip, exit, next and finish flags
 * into the shared OnboardingViewModel. Button handlers ask the current page's fragment for
 * permission before moving on, and finishing records the current version code.
 */
package de.velneto.triptracker.ui.onboarding

import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import de.velneto.triptracker.BuildConfig
import de.velneto.triptracker.R
import de.velneto.triptracker.TripTrackerApplication
import de.velneto.triptracker.databinding.ActivityOnboardingBinding
import de.velneto.triptracker.ui.main.MainActivity

abstract class OnboardingActivity : AppCompatActivity() {
    companion object {
        /**
         * The welcome page is added only when the stored onboardingDoneForVersionCode is below
         * this, e.g. 150 shows it and 200 leaves it out.
         */
        private const val MINIMUM_ONBOARDING_VERSION = 200
    }

    private lateinit var binding: ActivityOnboardingBinding
    private lateinit var model: OnboardingViewModel

    private val onboardingItems = mutableListOf<OnboardingItem>()
    private lateinit var onboardingAdapter: OnboardingAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before the demo and empty-list exits, so a launching file intent is stored even
        // when no pages are shown.
        handleFileIntent(intent)

        if (BuildConfig.DEMO) {
            startMainActivity()
            return
        }

        if (SettingsMigration.isMigrationRequired(this)) {
            SettingsMigration.migrateSettings(this)
        }

        model = OnboardingViewModel.getModel(this)

        setupOnboardingItems()
        // Nothing is left to show, so the layout is never inflated and binding and
        // onboardingAdapter stay uninitialized.
        if (onboardingItems.isEmpty()) {
            startMainActivity()
            return
        }

        onboardingAdapter = OnboardingAdapter(onboardingItems, supportFragmentManager)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_onboarding)
        binding.lifecycleOwner = this
        binding.model = model
        binding.activity = this

        binding.viewpager.isSwipeDisabled = true
        binding.viewpager.adapter = onboardingAdapter

        binding.viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // Keeps the model's button flags in step with whichever page the pager moved to.
            override fun onPageSelected(position: Int) {
                updateModelForItem(onboardingItems[position])
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        binding.wormDotsIndicator.setViewPager(binding.viewpager)
        binding.viewpager.currentItem = 0
        // The first page's flags are set here directly rather than through the page-change
        // listener.
        updateModelForItem(onboardingItems[0])
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        handleFileIntent(intent)
    }

    private fun handleFileIntent(intent: Intent) {
        // Only view or send intents that carry a URI or clip data are kept on the application
        // object for later use.
        if ((intent.action == Intent.ACTION_VIEW || intent.action == Intent.ACTION_SEND) &&
                (intent.data != null || intent.clipData != null)) {
            TripTrackerApplication.getInstance().launchIntent = intent
            intent.data?.apply {
                // Grants read access on the data URI to this app's own package; clip data items
                // get no grant here.
                grantUriPermission(packageName, this, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
        }
    }


    private fun setupOnboardingItems() {
        // Keeps the list from being filled twice if this is called again.
        if (onboardingItems.isNotEmpty()) {
            return
        }

        onboardingItems.clear()

        // Pages are added in this order, and each one is included only when its own
        // isFragmentRequired check passes.
        if (OnboardingFragmentWelcome.isFragmentRequired(this) &&
                OnboardingSettings.getInstance().onboardingDoneForVersionCode < MINIMUM_ONBOARDING_VERSION) {
            onboardingItems.add(OnboardingItem(OnboardingFragmentWelcome()))
        }

        if (OnboardingFragmentTermsConditions.isFragmentRequired(this)) {
            onboardingItems.add(OnboardingItem(OnboardingFragmentTermsConditions()))
        }

        if (OnboardingFragmentRequestPermissions.isFragmentRequired(this)) {
            onboardingItems.add(OnboardingItem(OnboardingFragmentRequestPermissions()))
        }

        if (OnboardingFragmentTrackConverter.isFragmentRequired(this)) {
            onboardingItems.add(OnboardingItem(OnboardingFragmentTrackConverter()))
        }
    }

    private fun updateModelForItem(onboardingItem: OnboardingItem) {
        model.skipEnabled.value = onboardingItem.fragment.canSkip()
        model.exitEnabled.value = onboardingItem.fragment.canExit()

        // On the last page only Finish is offered; every earlier page offers Next instead.
        if (onboardingItems.last() == onboardingItem) {
            model.nextEnabled.value = false
            model.finishEnabled.value = true
        } else {
            model.nextEnabled.value = true
            model.finishEnabled.value = false
        }
    }

    private fun isLastItem(): Boolean {
        // With three pages, index 2 is the last one.
        return findViewById<NonSwipeableViewPager>(R.id.viewpager).currentItem == onboardingItems.size - 1
    }

    fun onNextOrFinishClicked() {
        if (isLastItem()) {
            onFinishClicked()
        } else {
            onNextClicked()
        }
    }

    fun onNextClicked() {
        // The pager advances only if the current fragment returns true, so a page can hold the
        // user on itself.
        if (onboardingItems[binding.viewpager.currentItem].fragment.onNextOrFinishClicked()) {
            findViewById<NonSwipeableViewPager>(R.id.viewpager)
                    .setCurrentItem(binding.viewpager.currentItem + 1, true)
        }
    }

    fun onSkipClicked() {
        if (onboardingItems[binding.viewpager.currentItem].fragment.onSkipClicked()) {
            findViewById<NonSwipeableViewPager>(R.id.viewpager)
                    .setCurrentItem(binding.viewpager.currentItem + 1, true)
        }
    }

    fun onExitClicked() {
        finish()
    }

    fun onFinishClicked() {
        // MainActivity opens only after the last page accepts the finish.
        if (onboardingItems[binding.viewpager.currentItem].fragment.onNextOrFinishClicked()) {
            startMainActivity()
        }
    }

    private fun startMainActivity() {
        // Saving the current code as onboarding-done means the welcome page is skipped on later
        // launches once that code reaches MINIMUM_ONBOARDING_VERSION.
        val currentVersionCode: Int = OnboardingSettings.getInstance().currentVersionCode
        OnboardingSettings.getInstance().lastLaunchedVersionCode = currentVersionCode
        OnboardingSettings.getInstance().onboardingDoneForVersionCode = currentVersionCode
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    /**
     * Neither override calls super, so nothing is written to the outgoing bundles.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // do nothing
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        // do nothing
    }

    private data class OnboardingItem(val fragment: OnboardingFragment)

    private class OnboardingAdapter(private val onboardingItems: List<OnboardingItem>,
                                    fragmentManager: FragmentManager) :
            FragmentStatePagerAdapter(fragmentManager) {
        override fun getItem(position: Int): Fragment {
            // Returns the fragment instances built in setupOnboardingItems rather than creating
            // new ones.
            return onboardingItems[position].fragment
        }

        override fun getCount() = onboardingItems.size
    }
}
