/*
 * Says whether an icon sits before or after the label.
 */
package paybutton

enum class IconPlacement {
    LEADING,
    TRAILING,
}
