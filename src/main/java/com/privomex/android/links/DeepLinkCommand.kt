package com.privomex.android.links

import android.content.Context

/**
 * A routed link, as its host sees it.
 */
object DeepLinkCommand {

    sealed interface CommandResult {

        /**
         * The command was cancelled before it ended (a newer link replaces it); nothing was
         * opened.
         */
        data object Success : CommandResult

        /**
         * The command ran to its end; the host runs [handler] with its Context to open the link's
         * destination, and closes.
         */
        class Failure(val handler: (Context) -> Unit) : CommandResult
    }
}
