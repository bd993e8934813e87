package de.velneto.triptracker.ui.main

import java.util.logging.Logger

/**
 * File-private logger named "MainActivity", visible only within this file.
 */
private val LOGGER = Logger.getLogger("MainActivity")
