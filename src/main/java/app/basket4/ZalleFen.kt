package app.basket4

import app.order.GroupingMode
import basket.DomainRestaurant
import com.google.gson.annotations.SerializedName

/**
 * One active basket of the user as GET /consumer/me/baskets lists it. Only the fields the basket
 * repository hands on are declared here; the active-basket finder reads more.
 */
data class ZalleFen(
    @SerializedName("Id") val id: String,
    @SerializedName("BasketId") val basketId: String,
    @SerializedName("BasketMode") val groupingMode: GroupingMode = GroupingMode.NONE,
    @SerializedName("ParticipantRole") val participantRole: ParticipantRole? = null,
    @SerializedName("ParticipantStatus") val participantStatus: ParticipantStatus? = null,
    @SerializedName("ItemCount") val itemCount: Int = 0,
    @SerializedName("Restaurant") val restaurant: DomainRestaurant = DomainRestaurant("", "", "", null),
    @SerializedName("Fulfilment") val fulfilment: Fulfilment = Fulfilment(),
)
