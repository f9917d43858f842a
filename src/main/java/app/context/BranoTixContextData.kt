/*
 * Optional auction id plus an id list; both have defaults, so the class can be built with no
 * arguments.
 */
package app.context

data class BranoTixContextData(
    val auctionId: String? = null,
    val ids: List<String> = listOf()
)
