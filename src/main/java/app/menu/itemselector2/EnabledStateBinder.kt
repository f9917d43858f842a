/*
 * Passes an enabled flag unchanged to the given view's setEnabled.
 */
package app.menu.itemselector2

class EnabledStateBinder {
    fun bind(isEnabled: Boolean, view: EnabledView) {
        view.setEnabled(isEnabled)
    }
}
