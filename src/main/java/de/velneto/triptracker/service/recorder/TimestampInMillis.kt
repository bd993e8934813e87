package de.velneto.triptracker.service.recorder

/**
 * A point in time in milliseconds since the epoch, as System.currentTimeMillis() gives it.
 */
typealias TimestampInMillis = Long
