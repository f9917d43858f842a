/*
 * Contract for a view that accepts a no-argument click callback.
 */
package app.menu.itemselector2

interface ClickableView {
    fun setClickListener(clickListener: () -> Unit)
}
