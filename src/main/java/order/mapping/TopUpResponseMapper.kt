/*
 * Turns the HTTP response of a top-up request into a TopUpState. The status code is checked first,
 * and the body is read only for codes other than 202 and 410.
 */
package order.mapping

import retrofit2.Response
import api.tracking.getConversationId
import app.basket5.TopUpOrderApiInfo
import app.basket5.TopUpState
import app.order.mapper.TopUpPartnerMapper
import com.renvalio.ordersapi.data.remote.model.TopUpResponse

class TopUpResponseMapper(
  private val topUpRestaurantMapper: TopUpPartnerMapper
) {

  fun mapResponse(
    response: Response<TopUpResponse>
  ): TopUpState? {
    // A 202 gives NotReadyTopUp and a 410 gives ExpiredTopUp whatever the body holds. Any other
    // code without a body, such as an error response, returns null.
    return when (response.code()) {
      202 -> TopUpState.NotReadyTopUp
      410 -> TopUpState.ExpiredTopUp
      else -> response.body()?.let {
        TopUpState.TopUpInformation(
          orderId = it.orderId,
          expiresAt = it.expiresAt,
          topUpMinimumOrderValue = it.minimumOrderValue,
          partners = topUpRestaurantMapper.mapTopUpPartners(it.partners),
          apiInfo = TopUpOrderApiInfo(
            conversationId = response.getConversationId()
          )
        )
      }
    }
  }
}
