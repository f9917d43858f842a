/*
 * Checks at runtime whether a class can be loaded by name, logging a hint and returning false when
 * it cannot.
 */
package app.reflection

import app.logging.InternalLogger

fun isClassAvailable(className: String): Boolean =
    try {
        Class.forName(className)
        true
    } catch (cause: ClassNotFoundException) {
        InternalLogger.log("Could not find $className. If expected, import the dependency into your app.")
        false
    }
