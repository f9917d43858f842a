/*
 * Enumerates three card actions as singletons, each exposing a name string equal to its own object
 * name.
 */
package app.loyalty.state

sealed interface CardAction2 {
    val name: String

    data object LinkCard : CardAction2 {
        override val name: String = "LinkCard"
    }

    data object UnlinkCard : CardAction2 {
        override val name: String = "UnlinkCard"
    }

    data object ViewCard : CardAction2 {
        override val name: String = "ViewCard"
    }
}
