package com.renvalio.serp.restaurantslist.ui.composable.list

import app.placement.Direction

/**
 * Suspend wrapper that maps the column side to a [Direction] and passes an empty
 * string to [action]; [restaurantFound] is not used.
 */
internal class ListItemSuspendInvoker(
    private val action: suspend (PartnerImpression, Direction, String, Int) -> Unit,

    ) {

    /**
     * isRightOfColumn true gives Direction.RIGHT and false gives Direction.LEFT; requestId passes
     * through unchanged, and this suspends as long as action does.
     */
    suspend fun invokeWithState(
        partnerImpression: PartnerImpression,
        isRightOfColumn: Boolean,
        restaurantFound: Boolean,
        requestId: Int
    ) {
        action(
            partnerImpression,
            if (isRightOfColumn) Direction.RIGHT else Direction.LEFT,
            "",
            requestId
        )
    }
}
