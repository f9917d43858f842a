/*
 * Internal singleton implementing BasketEvent2 rather than extending BasketEvent; it carries no
 * data and compares equal only to itself.
 */
package app.basket.events


import app.basket.event.BasketEvent
internal object GoToStartNewGroupOrderScreen : BasketEvent2 {
    override fun equals(other: Any?): Boolean = other is GoToStartNewGroupOrderScreen
    override fun hashCode(): Int = 971727114
    override fun toString(): String = "GoToStartNewGroupOrderScreen"
}
