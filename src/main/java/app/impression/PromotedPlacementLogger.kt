/*
 * Builds one promoted placement record from the search state and hands it to the supplied
 * callback. The logger keeps no state and does nothing beyond that one callback call.
 */
package app.impression

import app.banner.mapping.createDefaultRestaurantSearchId
import app.model2.ConversationId
import app.model2.FetchTimestamp
import app.model2.Location2 as Location
import app.placement.PartnerId2 as PartnerId
import app.placement.Position
import app.placement.PostalCode
import app.search2.latitudes
import app.search2.longitudes
import app.search2.text

object PromotedPlacementLogger {
    /**
     * currentTime defaults to createDefaultRestaurantSearchId(), which Kotlin evaluates anew on
     * each call that omits it. That time becomes the record's select time, while displayTime is
     * passed through unchanged.
     */
    fun logPromotedPlacement(
        logPromotedPlacement: (PromotedPlacementDetails) -> Unit,
        partnerId: PartnerId,
        postalCode: PostalCode,
        positionInPartnerList: Position,
        positionInCandidateList: Position,
        isSponsored: Boolean,
        location: Location,
        isSortApplied: Boolean,
        isAnyFiltersApplied: Boolean,
        conversationId: ConversationId,
        displayTime: FetchTimestamp,
        currentTime: FetchTimestamp = createDefaultRestaurantSearchId(),
    ) {
        // Coordinates come from the location and the delivery area from the postal code text. The
        // result mode is Filtered when sorting or any filter is applied, so no sort with one
        // filter gives Filtered; it is Organic only when both are false. The platform is always
        // android.
        logPromotedPlacement(
            PromotedPlacementDetails(
                partnerId = partnerId,
                isSponsored = isSponsored,
                positionInPartnerList = positionInPartnerList,
                positionInCandidateList = positionInCandidateList,
                latitude = location.latitudes(),
                longitude = location.longitudes(),
                deliveryArea = postalCode.text(),
                isSortApplied = isSortApplied,
                resultMode = if (isSortApplied || isAnyFiltersApplied) ResultMode.Filtered else ResultMode.Organic,
                selectTime = currentTime,
                displayTime = displayTime,
                conversationId = conversationId,
                platform = "android",
            )
        )
    }
}
