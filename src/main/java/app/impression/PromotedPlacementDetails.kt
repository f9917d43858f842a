/*
 * Holds the fields logged for one promoted placement impression: the partner, the sponsored flag,
 * positions in the partner and candidate lists, optional coordinates and the delivery area. It
 * also holds the sorting and result mode, the select and display times, the conversation and the
 * platform.
 */
package app.impression

import app.model2.ConversationId
import app.model2.FetchTimestamp
import app.placement.Latitude
import app.placement.Longitude
import app.placement.PartnerId2 as PartnerId
import app.placement.Position
import functional.types.Option2 as Option

data class PromotedPlacementDetails(
    val partnerId: PartnerId,
    val isSponsored: Boolean,
    val positionInPartnerList: Position,
    val positionInCandidateList: Position,
    val latitude: Option<Latitude>,
    val longitude: Option<Longitude>,
    val deliveryArea: String,
    val isSortApplied: Boolean,
    val resultMode: ResultMode,
    val selectTime: FetchTimestamp,
    val displayTime: FetchTimestamp,
    val conversationId: ConversationId,
    val platform: String
)
