package ui.context

import session.SessionState

/**
 * Holds the SessionState it is given and starts with an empty mutable list of untyped items.
 */
internal class ComponentRegistry2(private val context: SessionState) {
    private val items: MutableList<Any> = mutableListOf()
}
