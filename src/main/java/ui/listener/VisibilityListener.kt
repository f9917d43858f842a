/*
 * A callback pair for something being shown or hidden.
 */
package ui.listener

interface VisibilityListener {
    fun onShow()
    fun onHide()
}
