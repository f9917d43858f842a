/*
 * Converts one OrderResponse into an Order by handing each nested section to its own injected
 * mapper. Missing id, friendlyId, tenant and timestamp become empty strings. OrderHistoryMapper
 * calls mapOrder once per order with the same API name and conversation id, so every order in a
 * page gets apiInfo built from those two values.
 */
package order.mapping

import app.basket5.Order
import app.conversation.requests.ConversationRequestFactory
import app.order.mapper.BasketInfoMapper
import app.order.mapper.BenefitMapper
import app.order.mapper.ConsumerInfoMapper
import app.order.mapper.MembershipMapper
import app.order.mapper.OrderInfoMapper
import app.order.mapper.PaymentInfoMapper
import app.order.mapper.RestaurantInfoMapper
import app.order.mapper.ReviewInfoMapper
import app.order.mapper.StatusInfoMapper
import com.renvalio.ordersapi.data.remote.model.OrderResponse

class OrderMapper(
  private val orderInformationMapper: OrderInfoMapper,
  private val basketInfoMapper: BasketInfoMapper,
  private val benefitMapper: BenefitMapper,
  private val restaurantInfoMapper: RestaurantInfoMapper,
  private val reviewInfoMapper: ReviewInfoMapper,
  private val statusInfoMapper: StatusInfoMapper,
  private val consumerInfoMapper: ConsumerInfoMapper,
  private val paymentInfoMapper: PaymentInfoMapper,
  private val orderApiInfoFactory: ConversationRequestFactory,
  private val membershipMapper: MembershipMapper
) {

  fun mapOrder(input: OrderResponse, apiName: String, apiConversationId: String?) =
    Order(
      id = input.id ?: "",
      friendlyId = input.friendlyId ?: "",
      tenant = input.tenant ?: "",
      information = orderInformationMapper.mapOrder(input.information),
      basketInfo = basketInfoMapper.mapBasketInfo(input.basketInfo),
      benefits = input.benefits?.map { benefitMapper.mapBenefit(it) },
      restaurantInfo = restaurantInfoMapper.mapRestaurantInfo(input.restaurantInfo),
      reviewInfo = reviewInfoMapper.mapReviewInfo(input.reviewInfo),
      statusInfo = statusInfoMapper.mapStatusInfo(input.statusInfo),
      consumerInfo = consumerInfoMapper.mapConsumerInfo(input.consumerInfo),
      paymentInfo = paymentInfoMapper.mapPaymentInfo(input.paymentInfo),
      timestamp = input.timestamp ?: "",
      isTakeawayOrder = input.metadata.fulfillmentMethod.equals(
        "takeaway",
        ignoreCase = true
      ),
      shouldRefreshTokenOnOrderDetailsPage = input.shouldRefreshTokenOnOrderDetailsPage
        ?: false,
      apiInfo = orderApiInfoFactory.createRequest(
        apiName = apiName,
        conversationId = apiConversationId
      ),
      memberships = input.memberships?.map { membershipMapper.mapMembership(it) } ?: emptyList()
    )
}
