/*
 * Declares the logger named after DropboxSyncTask.
 */
@file:JvmName("DropboxSyncTaskKt")

package de.velneto.triptracker.service.sync.dropbox

import java.util.logging.Logger

internal val TASK_LOGGER = Logger.getLogger(DropboxSyncTask::class.java.simpleName)
