/*
 * Holds the modifiers selected within one modifier group, keyed by id.
 */
package app.domain

data class BasketModifierGroup(
    val id: String,
    val modifiers: List<BasketModifier>
)
