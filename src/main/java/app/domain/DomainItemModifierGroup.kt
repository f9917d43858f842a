/*
 * Describes a named modifier group with its choice limits and available modifiers.
 */
package app.domain

data class DomainItemModifierGroup(
    val id: String,
    val name: String,
    val minChoices: Int,
    val maxChoices: Int,
    val modifiers: List<DomainItemModifier>
)
