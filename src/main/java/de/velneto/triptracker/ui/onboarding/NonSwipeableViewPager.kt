/*
 * A ViewPager whose user swiping can be switched off at runtime by a flag. While the flag is set,
 * touch events are consumed without reaching the pager's scrolling logic, and they are never
 * intercepted from child views.
 */
package de.velneto.triptracker.ui.onboarding

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

/**
 * View pager whose swiping can be disabled / enabled
 */
class NonSwipeableViewPager @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    /**
     * Checked on every touch event, so changing it takes effect immediately.
     */
    public var isSwipeDisabled = false

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return if (isSwipeDisabled) {
            // Never allow swipe
            true
        } else {
            super.onTouchEvent(ev)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (isSwipeDisabled) {
            // Never allowing swiping
            false
        } else {
            super.onInterceptTouchEvent(ev)
        }
    }
}
