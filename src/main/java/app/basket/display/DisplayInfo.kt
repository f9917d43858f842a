/*
 * Only label is required; the other properties default to false or null.
 */
package app.basket.display

interface DisplayInfo {

    val label: String

    val isHighlighted: Boolean
        get() = false

    val displayOrder: Int?
        get() = null

    val badgeCount: Int?
        get() = null
}
