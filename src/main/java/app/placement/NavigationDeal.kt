/*
 * Pairs a deal id with a description that may be absent.
 */
package app.placement

import functional.types.Option2

data class NavigationDeal(
    val dealId: DealId,
    val description: Option2<Text>
)
