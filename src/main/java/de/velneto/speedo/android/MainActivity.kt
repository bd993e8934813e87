/*
 * Launch activity that takes all its behaviour from OnboardingActivity and adds nothing.
 */
package de.velneto.speedo.android

import de.velneto.triptracker.ui.onboarding.OnboardingActivity

class MainActivity: OnboardingActivity()
