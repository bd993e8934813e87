package de.velneto.triptracker.service.sync

import java.util.logging.Logger

private val LOGGER = Logger.getLogger("SyncTask")
