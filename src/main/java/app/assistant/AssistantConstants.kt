/*
 * Deprecated singleton that holds only a private, mutable list of arbitrary objects.
 */
package app.assistant

import java.lang.Deprecated

@Deprecated
object AssistantConstants {
    private val buffer = mutableListOf<Any>()
}
