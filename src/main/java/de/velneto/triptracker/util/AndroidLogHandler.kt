/*
 * Sends java.util.logging records to Android's logcat, using the logger name as the tag and a
 * priority derived from the record's Level by threshold. Each record is turned into text by one
 * shared formatter; nothing is buffered here, so close and flush have no work to do.
 */
package de.velneto.triptracker.util

import android.util.Log
import java.io.PrintWriter
import java.io.StringWriter
import java.util.logging.Formatter
import java.util.logging.Handler
import java.util.logging.Level
import java.util.logging.LogRecord

class AndroidLogHandler : Handler() {

    override fun publish(record: LogRecord) {
        val level = getAndroidLevel(record.level)
        val tag = record.loggerName
        // A RuntimeException from Log.println is caught and logged under a fixed tag, so a logging
        // failure never propagates to the caller.
        try {
            Log.println(level, tag, formatter.format(record))
        } catch (e: RuntimeException) {
            Log.e("AndroidHandler", "Error logging message.", e)
        }
    }

    override fun close() {
        // Do Nothing
    }

    override fun flush() {
        // Do Nothing
    }

    init {
        formatter = THE_FORMATTER
    }

    companion object {
        private val THE_FORMATTER: Formatter = object : Formatter() {
            override fun format(r: LogRecord): String {
                val t = r.thrown
                // The raw message is returned without parameter substitution, so placeholders such
                // as {0} appear literally.
                return if (t == null) {
                    r.message
                } else {
                    val sw = StringWriter()
                    val pw = PrintWriter(sw, false)
                    sw.write(r.message)
                    sw.write("\n")
                    // The stack trace follows the message and a newline in the same buffer, and
                    // the flush makes sure it has all reached sw before toString.
                    t.printStackTrace(pw)
                    pw.flush()
                    sw.toString()
                }
            }
        }

        // This mapping to Android log levels is not very clean.
        // We could set up a table instead if needed.
        internal fun getAndroidLevel(level: Level): Int {
            // Thresholds are checked from high to low: CONFIG (700) is below INFO (800) but at
            // least FINE (500), so it maps to DEBUG, while FINER (400) and FINEST map to VERBOSE.
            val value = level.intValue()
            return when {
                value >= Level.SEVERE.intValue() -> {
                    Log.ERROR
                }
                value >= Level.WARNING.intValue() -> {
                    Log.WARN
                }
                value >= Level.INFO.intValue() -> {
                    Log.INFO
                }
                value >= Level.FINE.intValue() -> {
                    Log.DEBUG
                }
                else -> {
                    Log.VERBOSE
                }
            }
        }
    }
}
