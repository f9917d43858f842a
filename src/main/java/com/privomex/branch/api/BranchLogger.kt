package com.privomex.branch.api

import com.renvalio.kirk.Kirk
import logging.LogAttributes
import logging.LogLevel

/**
 * The Branch wrapper's messages (missing key, tracking level changes) in Kirk's log book, tagged
 * with Module Branch at INFO level, as the app support logger tags its own.
 */
class BranchLogger(private val kirk: Kirk) {

    fun log(message: String) {
        kirk.log(
            LogAttributes().apply {
                attributes["Module"] = "Branch"
                attributes["Message"] = message
                attributes["je_logtype"] = LogLevel.INFO.logType
            }
        )
    }
}
