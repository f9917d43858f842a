/*
 * View contract that adds performAction() on top of the VisibilityListener callbacks.
 */
package app.ui.mood

import ui.listener.VisibilityListener

internal interface ActionView : VisibilityListener {
    fun performAction()
}
