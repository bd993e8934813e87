/*
 * Declares the package-level logger used by the Google Drive sync classes.
 */
@file:JvmName("GoogleDriveSyncUtilKt")

package de.velneto.triptracker.service.sync.drive

import java.util.logging.Logger

internal val LOGGER = Logger.getLogger(GoogleDriveSyncUtil::class.java.simpleName)
