/*
 * Declares a LifecycleService subclass that adds no members of its own.
 */
package de.velneto.triptracker.service.migrate

import androidx.lifecycle.LifecycleService

class MigrationService : LifecycleService()
