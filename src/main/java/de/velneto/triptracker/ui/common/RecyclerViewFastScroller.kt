/*
 * Wraps a RecyclerView in a RelativeLayout and overlays a draggable scroll handle and a text popup
 * on its right edge. Adding a RecyclerView child attaches an OnScrollListener. Each scroll slides
 * the handle in, places it by the visible item range and schedules it to slide out after a delay.
 * Dragging the handle turns its top margin into an adapter position, scrolls there and asks the
 * adapter, if it implements OnFastScrollerPopupUpdate, for popup text. Each hide method cancels
 * and clears the matching show animator, and showScrollHandle and showPopup cancel the matching
 * hide animator. A non-null animator field means that direction is already running.
 */
package de.velneto.triptracker.ui.common

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.velneto.triptracker.R
import java.util.logging.Logger

private val LOGGER = Logger.getLogger(RecyclerViewFastScroller::class.java.simpleName)

/**
 * With JvmOverloads, layout inflation can call the two-argument form; defStyleAttr and defStyleRes
 * go both to RelativeLayout and to the styled-attribute lookup in init.
 */
class RecyclerViewFastScroller @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr, defStyleRes) {

    // Found by casting the RecyclerView's adapter, so an adapter implements this to supply text
    // during drags; with any other adapter, each drag update ends in hidePopup.
    interface OnFastScrollerPopupUpdate {
        /**
         * Returns the popup text for the given adapter position, or null to hide the popup.
         */
        fun onFastScrollerPopupUpdate(position: Int): String?
    }

    private var scrollHandle: ImageView
    private var popup: TextView
    // Right margin the handle rests at when shown; the hidden position is the negative handle
    // width, which pushes it past the right edge.
    private var scrollHandleMarginRight: Int = 0
    // Set only when the handle drawable is a StateListDrawable, so the pressed state can be set on
    // touch down and cleared on release.
    private var scrollHandleStateListDrawable: StateListDrawable? = null
    // Non-null while sliding in is the current direction; showScrollHandle returns early while it
    // is set, and hideScrollHandle cancels it and sets it to null.
    private var scrollHandleShowAnimator: ValueAnimator? = null
    private var scrollHandleHideAnimator: ValueAnimator? = null
    private var recyclerView: RecyclerView? = null
    private var popupShowAnimator: ValueAnimator? = null
    private var popupHideAnimator: ValueAnimator? = null
    // Adapters with fewer items than this never make the handle visible; the XML attributes can
    // change it.
    private var minimumNumberOfItems: Int = 10
    private lateinit var scrollHandleLayoutParams: RelativeLayout.LayoutParams
    private lateinit var popupLayoutParams: RelativeLayout.LayoutParams
    // True from the first ACTION_MOVE until ACTION_UP or CANCEL, so onScrolled does not pull the
    // handle away from the finger.
    private var draggingScrollHandle: Boolean = false

    private val onTouchListener = object : OnTouchListener {
        // Touch y at ACTION_DOWN relative to the handle; each move adds the offset from this grab
        // point to the current top margin.
        private var y: Float = 0.toFloat()

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    scrollHandleStateListDrawable?.state = PRESSED_STATE_SET
                    // Stops a pending auto-hide from sliding the handle out while it is held.
                    cancelHideScrollHandle()
                    y = event.y
                }
                MotionEvent.ACTION_MOVE -> {
                    cancelHideScrollHandle()
                    draggingScrollHandle = true
                    val dy = event.y - y
                    val recyclerViewTemp = recyclerView ?: return true
                    // Clamps the handle to the track between 0 and list height minus handle
                    // height, e.g. topMargin 100, dy 30, list 1000, handle 100: min(max(130, 0),
                    // 900) = 130.
                    val targetY = Math.min(Math.max(scrollHandleLayoutParams.topMargin + dy.toInt(), 0), recyclerViewTemp.height - scrollHandle.height)
                    //Set scroll handle location
                    scrollHandleLayoutParams.topMargin = targetY
                    scrollHandle.setLayoutParams(scrollHandleLayoutParams)
                    //Get index of adapter
                    val adapterTemp = recyclerViewTemp.adapter ?: return true
                    val totalAdapterItemCount = adapterTemp.itemCount
                    if (totalAdapterItemCount <= 0) return true
                    // Maps the track fraction to an index, e.g. 50 items at targetY 130 of 900: 50
                    // * 0.144 = 7; at targetY 900 it gives 50, which the next line clamps to 49.
                    val targetIndex = (totalAdapterItemCount * (targetY / (recyclerViewTemp.height - scrollHandle.height).toFloat())).toInt()
                    val targetIndexSanitized = Math.min(Math.max(targetIndex, 0), totalAdapterItemCount - 1)
                    recyclerViewTemp.scrollToPosition(targetIndexSanitized)
                    updatePopup(targetIndexSanitized)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    scrollHandleStateListDrawable?.state = EMPTY_STATE_SET
                    // Releasing restarts the auto-hide countdown and fades the popup out.
                    deferHideScrollHandle()
                    hidePopup()
                    draggingScrollHandle = false
                }
            }
            return true
        }
    }

    private val onScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Every scroll, including one caused by a drag, shows the handle and restarts its hide
            // timer.
            showScrollHandle()
            // During a drag the touch listener has already placed the handle, and recomputing it
            // from the visible items would make it jump.
            if (draggingScrollHandle) return

            updateScrollHandlePosition()
        }
    }

    init {

        // setup defaults
        scrollHandle = ImageView(context)
        scrollHandle.id = android.R.id.icon
        scrollHandle.setOnTouchListener(onTouchListener)
        // Starts hidden; showScrollHandle makes it visible once the adapter has enough items.
        scrollHandle.visibility = View.GONE
        popup = TextView(context, null, 0, 0)
        popup.visibility = View.GONE
        // Alpha 0 lets the first show animator fade in from zero.
        popup.alpha = 0f
        scrollHandleLayoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        scrollHandleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
        scrollHandleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
        scrollHandleLayoutParams.rightMargin = -scrollHandle.width
        popupLayoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        popupLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, scrollHandle.id)
        popupLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, scrollHandle.id)

        // Without XML attributes the handle gets no drawable and the default values above stay in
        // place.
        if (attrs != null) {
            // Load attributes
            val a = context.theme.obtainStyledAttributes(
                    attrs, R.styleable.RecyclerViewFastScroller, defStyleAttr, defStyleRes)
            scrollHandleMarginRight = a.getDimensionPixelSize(1, 0)
            minimumNumberOfItems = a.getInt(2, 10)

            val handleDrawable = a.getDrawable(0)
            // Only a StateListDrawable can show the pressed state; other drawables are still
            // shown, but without touch feedback.
            if (handleDrawable is StateListDrawable) scrollHandleStateListDrawable = handleDrawable
            scrollHandle.setImageDrawable(handleDrawable)

            val popupTextAppearance = a.getResourceId(4, 0)
            // The popup is created again so the text appearance resource can be passed as both
            // default style attribute and style resource, which is why visibility and alpha are
            // set again below.
            popup = TextView(context, null, popupTextAppearance, popupTextAppearance)
            popup.background = a.getDrawable(3)
            popup.visibility = View.GONE
            popup.alpha = 0f

            // Recycle typed array
            a.recycle()

            // Apply changes
            scrollHandleLayoutParams.rightMargin = scrollHandleMarginRight
            scrollHandle.layoutParams = scrollHandleLayoutParams
        }

        // The layout editor has no real data, so handle and popup are shown statically with
        // placeholder text and added as children without a RecyclerView.
        if (isInEditMode) {
            popup.visibility = View.VISIBLE
            popup.alpha = 1f
            scrollHandle.visibility = View.VISIBLE
            scrollHandleLayoutParams.rightMargin = scrollHandleMarginRight
            scrollHandle.layoutParams = scrollHandleLayoutParams
            popup.text = "Popup"
            setupRecyclerView(null)
        }
    }

    // A RecyclerView added as a child, from XML or from code, becomes the list the scroller
    // tracks; other children are ignored.
    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        (child as? RecyclerView)?.let(this::setupRecyclerView)
    }

    override fun onViewRemoved(child: View?) {
        super.onViewRemoved(child)
        // Removing the tracked list detaches the scroll listener and removes every child, handle
        // and popup included.
        if (child == recyclerView) tearDownRecyclerView()
    }

    // Kept as one instance so removeCallbacks can cancel exactly the hide that was posted.
    private val hideScrollHandleRunnable = object : Runnable {
        override fun run() {
            hideScrollHandle()
        }
    }

    private val scrollHandleAnimatorUpdateListener = object : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            // The handle animators come from ofInt over the right margin, so any other value type
            // is ignored.
            val amt = animation.animatedValue as? Int ?: return
            scrollHandleLayoutParams.rightMargin = amt
            scrollHandle.layoutParams = scrollHandleLayoutParams
        }
    }

    private val popupAnimatorUpdateListener = object : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            val alpha = animation.animatedValue as? Float ?: return
            popup.alpha = alpha
            // At alpha 0 the popup is set to GONE so it no longer draws or takes layout space.
            if (popup.alpha == 0f && popup.visibility != View.GONE) {
                popup.visibility = View.GONE
            } else if (popup.visibility != View.VISIBLE) {
                popup.visibility = View.VISIBLE
            }
        }
    }

    // Handle and popup are added only when they have no parent, because addView throws for a view
    // that already has one; recyclerView is null in edit mode.
    private fun setupRecyclerView(recyclerView: RecyclerView?) {
        this.recyclerView = recyclerView
        recyclerView?.addOnScrollListener(onScrollListener)
        if (scrollHandle.parent == null) addView(scrollHandle, scrollHandleLayoutParams)
        if (popup.parent == null) addView(popup, popupLayoutParams)
    }

    private fun updateScrollHandlePosition() {
        val recyclerView = recyclerView ?: return
        val adapter = recyclerView.adapter ?: return
        val layoutManager = recyclerView.layoutManager

        recyclerView.layoutManager ?: return

        // Only LinearLayoutManager and its subclasses are handled; other layout managers leave the
        // handle where it is.
        when (layoutManager) {
            is LinearLayoutManager -> {
                // Uses the middle visible item, e.g. first 10 and last 20 give 15; with 100 items,
                // list 1000 and handle 100, the top margin is 0.15 * 900 = 135.
                val y = (layoutManager.findFirstVisibleItemPosition() + layoutManager.findLastVisibleItemPosition()) / 2
                val absPos = y.toFloat() / adapter.itemCount
                val target = absPos * (recyclerView.height - scrollHandle.height)
                scrollHandleLayoutParams.topMargin = target.toInt()
                scrollHandle.layoutParams = scrollHandleLayoutParams
            }
            else -> Unit
        }
    }

    private fun tearDownRecyclerView() {
        recyclerView?.removeOnScrollListener(onScrollListener)
        recyclerView = null
        removeAllViews()
    }

    private fun showScrollHandle() {
        val itemCount = recyclerView?.adapter?.itemCount ?: 0

        // A missing adapter counts as zero items, so the handle stays hidden.
        if (itemCount < minimumNumberOfItems) return

        scrollHandle.visibility = VISIBLE
        deferHideScrollHandle()

        scrollHandleHideAnimator?.cancel()
        scrollHandleHideAnimator = null

        if (scrollHandleShowAnimator != null) {
            // We're already showing
            return
        }

        // Starts from the current margin, so a show that interrupts a half-finished hide continues
        // from where it is instead of jumping.
        scrollHandleShowAnimator = ObjectAnimator.ofInt(scrollHandleLayoutParams.rightMargin, scrollHandleMarginRight)
        scrollHandleShowAnimator?.let {
            it.addUpdateListener(scrollHandleAnimatorUpdateListener)
            it.start()
        }
    }

    private fun cancelHideScrollHandle() {
        handler?.removeCallbacks(hideScrollHandleRunnable)
    }

    private fun deferHideScrollHandle() {
        cancelHideScrollHandle()
        // After 2000 ms without another scroll or touch the handle slides out; while the view is
        // detached handler is null and nothing is posted.
        handler?.postDelayed(hideScrollHandleRunnable, 2000)
    }

    private fun hideScrollHandle() {
        scrollHandleShowAnimator?.cancel()
        scrollHandleShowAnimator = null

        if (scrollHandleHideAnimator != null) {
            // We're already hiding
            return
        }

        // Animating to the negative width moves the handle past the right edge; its visibility
        // stays VISIBLE.
        scrollHandleHideAnimator = ObjectAnimator.ofInt(scrollHandleLayoutParams.rightMargin, -scrollHandle.width)
        scrollHandleHideAnimator?.let {
            it.addUpdateListener(scrollHandleAnimatorUpdateListener)
            it.start()
        }
    }

    private val hidePopupRunnable = object : Runnable {
        override fun run() {
            hidePopup()
        }
    }

    private fun updatePopup(itemIndex: Int) {
        // Only the first drag update starts the fade-in; later updates only change the text.
        if (popupShowAnimator == null) {
            popupShowAnimator = ObjectAnimator.ofFloat(popup.alpha, 1f)
            popupShowAnimator?.let {
                it.addUpdateListener(popupAnimatorUpdateListener)
                it.start()
            }
        }
        // A null result, or an adapter that does not implement the interface, fades the popup out
        // instead of showing stale text.
        val listener = recyclerView?.adapter as? OnFastScrollerPopupUpdate
        (listener?.onFastScrollerPopupUpdate(itemIndex))?.let {
            popup.text = it
            showPopup()
        } ?: hidePopup()

    }

    private fun showPopup() {
        // Cancels a running fade-out so the fade-in starts from the popup's current alpha.
        cancelHidePopup()

        if (popupShowAnimator == null) {
            popupShowAnimator = ObjectAnimator.ofFloat(popup.alpha, 1f)
            popupShowAnimator?.let {
                it.addUpdateListener(popupAnimatorUpdateListener)
                it.start()
            }
        }
    }

    private fun cancelHidePopup() {
        popupHideAnimator?.cancel()
        popupHideAnimator = null

        handler?.removeCallbacks(hidePopupRunnable)
    }

    private fun hidePopup() {
        popupShowAnimator?.cancel()
        popupShowAnimator = null

        if (popupHideAnimator != null) {
            // We're already hiding
            return
        }

        // Fades out from the current alpha, so a hide that interrupts a half-finished show does
        // not jump to full opacity first.
        popupHideAnimator = ObjectAnimator.ofFloat(popup.alpha, 0f)
        popupHideAnimator?.let {
            it.addUpdateListener(popupAnimatorUpdateListener)
            it.start()
        }
    }
}
