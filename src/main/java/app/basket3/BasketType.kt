/*
 * Enumerates the two basket kinds, SINGLE and GROUP.
 */
package app.basket3

public enum class BasketType {
    SINGLE,
    GROUP
}
