/*
 * Forwards a click callback unchanged to the given view's setClickListener.
 */
package app.menu.itemselector2

class ClickListenerBinder {
    fun bind(view: ClickableView, clickListener: () -> Unit) {
        view.setClickListener(clickListener)
    }
}
