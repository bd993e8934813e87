/*
 * Declares the logger named after DropboxSyncService, shared across this package.
 */
@file:JvmName("DropboxSyncServiceKt")

package de.velneto.triptracker.service.sync.dropbox

import java.util.logging.Logger

internal val LOGGER = Logger.getLogger(DropboxSyncService::class.java.simpleName)
