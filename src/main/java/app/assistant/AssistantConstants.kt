package app.assistant

import util.ComposableAnnotation

@ComposableAnnotation
object AssistantConstants {
    /**
     * Held by a singleton object, so this mutable list is shared process-wide.
     */
    private val buffer = mutableListOf<Any>()
}
