/*
 * Contract for draft entries, giving a display label and a visibility flag.
 */
package app.draft

interface DraftItem {
    val label: String
    val isVisible: Boolean
}
