/*
 * Lists five size steps, from large down to extra small.
 */
package paybutton

enum class Size2 {
    LARGE,
    MEDIUM,
    SMALL,
    SMALL_ALT,
    EXTRA_SMALL,
}
