/*
 * Declares a LifecycleService subclass that adds no members of its own.
 */
package de.velneto.triptracker.service.mapsforge

import androidx.lifecycle.LifecycleService

class MapsForgeDownloaderService : LifecycleService()
