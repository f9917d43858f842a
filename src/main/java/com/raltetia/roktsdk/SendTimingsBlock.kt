/*
 * Wraps the implementation's suspending sendTimings call in an object that callers run with
 * function-call syntax.
 */
package com.raltetia.roktsdk

import kotlinx.coroutines.CoroutineScope

internal class SendTimingsBlock(
    private val implementation: RoktInternalImplementation,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        implementation.sendTimings()
    }
}
