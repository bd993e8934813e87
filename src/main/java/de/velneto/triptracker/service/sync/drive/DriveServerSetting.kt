package de.velneto.triptracker.service.sync.drive

import com.google.api.services.drive.Drive

/**
 * Points the Drive client at another server, named by the system property triptracker.drive.url
 * (its root URL, e.g. "http://127.0.0.1:8080/"). Without the property the client talks to Google
 * Drive; runs and tests set it to a Drive server on this machine.
 */
object DriveServerSetting {
    const val PROPERTY = "triptracker.drive.url"

    fun apply(builder: Drive.Builder): Drive.Builder =
        System.getProperty(PROPERTY)?.let { builder.setRootUrl(it) } ?: builder
}
