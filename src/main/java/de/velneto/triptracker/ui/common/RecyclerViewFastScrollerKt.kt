package de.velneto.triptracker.ui.common

import java.util.logging.Logger

/**
 * Logger named after the fast scroller class's simple name.
 */
private val LOGGER = Logger.getLogger(RecyclerViewFastScroller::class.java.simpleName)
