package de.velneto.triptracker.extension

import java.util.logging.Level
import java.util.logging.Logger

/**
 * Safely logs a message. The message will be calculated only
 * if logging in this level is enabled.
 *
 * @param messageProvider A function, which will be invoked to produce the log message.
 */
inline fun Logger.info(messageProvider: () -> String) {
    // The call inside resolves to the member info(String), not to this extension, so it does not
    // recurse. The lambda runs only when INFO is loggable.
    if (isLoggable(Level.INFO)) info(messageProvider())
}
