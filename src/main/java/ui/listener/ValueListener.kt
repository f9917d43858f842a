/*
 * A Listener over VisibilityListener that also accepts new values of type V.
 */
package ui.listener

import ui.base.Listener

interface ValueListener<M, in V> : Listener<VisibilityListener> {
    fun setValue(newValue: V)
}
