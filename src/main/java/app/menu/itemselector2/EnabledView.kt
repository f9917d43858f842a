/*
 * Contract for a view whose enabled state a binder can set.
 */
package app.menu.itemselector2

interface EnabledView {
    fun setEnabled(isEnabled: Boolean)
}
