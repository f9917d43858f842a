package com.garsatia.core.util

import androidx.annotation.Keep

/**
 * These functions only return text. Nothing is written to any log.
 */
class LogUtils {

    @Keep
    companion object {

        /**
         * Returns the message unchanged.
         * @param message message to be returned
         */
        fun log(message: String?) = message

        fun log(tag: String, message: Any?) = message.toString()

        /**
         * A null throwable or a null message gives the fallback text.
         */
        fun log(ex: Throwable?) = ex?.message ?: "Network connection error"
    }
}
