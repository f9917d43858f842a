package app.assistant

import java.lang.Deprecated as ComposableAnnotation

@ComposableAnnotation
object AssistantConstants {
    /**
     * Held by a singleton object, so this mutable list is shared process-wide.
     */
    private val buffer = mutableListOf<Any>()
}
