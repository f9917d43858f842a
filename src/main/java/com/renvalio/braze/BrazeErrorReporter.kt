/*
 * Sends Braze-related errors to the Kirk logger as attribute maps. Every entry carries the Module
 * and Message keys plus extra data supplied by the caller.
 */
package com.renvalio.braze

import com.renvalio.kirk.Kirk
import logging.LogAttributes

class BrazeErrorReporter(
    private val kirk: Kirk,
) {

    fun reportInitFailure(id: String) {
        reportError("Failed to init BrazeId") {
            it["id"] = id
        }
    }

    private fun reportError(message: String, addExtraData: (HashMap<String, Any>) -> Unit) {

        val logAttributes = LogAttributes()

        logAttributes.attributes["Module"] = "Braze"
        logAttributes.attributes["Message"] = message

        // The extras are added after the fixed keys, so a caller that writes Module or Message
        // overwrites them.
        addExtraData.invoke(logAttributes.attributes)

        kirk.log(logAttributes)
    }
}
