/*
 * Contract for a view that shows label text or hides the label.
 */
package app.menu.itemselector2

interface LabelView {
    fun setLabelText(text: String)
    fun hideLabel()
}
