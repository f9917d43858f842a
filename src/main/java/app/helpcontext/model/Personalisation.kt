package app.helpcontext.model

import com.google.gson.annotations.SerializedName
import orders.model.OrderSummary

/**
 * Every parameter has a default, so a no-argument constructor exists and Gson keeps these defaults
 * for absent keys. A key sent as JSON null still overwrites the default with null, so orderActions
 * and _modals stay nullable.
 */
data class Personalisation(

    /**
     * Details of the order that the context should be applied to.
     *
     * This may be `null`.
     */
    @SerializedName("latestOrder") val latestOrder: OrderSummary? = null,

    /**
     * An "action" for calling the restaurant.
     *
     * Note: This is nullable.
     */
    @SerializedName("callRestaurantAction") val callRestaurantAction: Action2? = null,

    /**
     * Whether or not the [latestOrder] failed to load.
     *
     * Defaults to `false`.
     */
    @SerializedName("latestOrderLoadError") val isLatestOrderLoadError: Boolean = false,

    /**
     * A list of "order actions" to present for the order being considered.
     *
     * Note: This can be `null`; defaults to an empty list.
     */
    @SerializedName("orderActions") val orderActions: List<Action2>? = emptyList(),

    /**
     * The fee applied when cancelling the order.
     *
     * Defaults to zero.
     */
    @SerializedName("cancellationFee") val cancellationFee: Double = 0.0,

    /**
     * A [Map] - with the [Map.key] being the [StepResponse.id] and the [Map.value] being the [StepResponse]
     * itself.
     *
     * Note: This can be `null` - read it through [modals].
     */
    @SerializedName("modals") private val _modals: Map<String, StepResponse>? = null,

    /**
     * An "action" that opens the chat for the given order.
     */
    @SerializedName("chatBotAction") val chatBotAction: Action2? = null,
) {

  /**
   * Never `null` - falls back to an empty map.
   */
  val modals: Map<String, StepResponse>
    get() = _modals ?: emptyMap()

}
