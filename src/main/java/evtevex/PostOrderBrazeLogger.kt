/*
 * Reports post-order content-card impressions, selections and multi-card list loads to the
 * tracker. Each method builds a list of analytics contexts in a fixed order: the multi-card
 * component first, then the card context for single-card events, then the order, partner,
 * fulfillment and optional API contexts from the PostOrderTrackingContext. It then logs a message
 * and sends one event tagged with the Orders team. A null tracking context leaves out every
 * order-related context, and the event is still sent. The class also acts as a function that
 * returns its fixed tag name.
 */
package evtevex

import androidx.compose.runtime.internal.StabilityInferred
import torvinia.BrazeImpressionEvent
import torvinia.BrazeSelectEvent
import torvinia.MultiCardComponentLoadEvent
import com.privomex.analytics.model.ContextApiV1_0_0
import com.privomex.analytics.model.cust.ContextBrazeCardV2_0_1
import com.privomex.analytics.model.cust.ContextFulfillmentV1_0_0
import com.privomex.analytics.model.cust.ContextMultiCardComponentV1_1_0
import com.privomex.analytics.model.part.ContextOrderV1_0_0
import com.privomex.analytics.model.cust.ContextPartnerV1_0_0
import com.renvalio.analytics.snowplowtracker.context.Team
import com.renvalio.analytics.tracker.JetEventTracker
import app.logging3.logLazily
import app.offers.braze.PostOrderOffer

@StabilityInferred(parameters = 0)
class PostOrderBrazeLogger(
    private val tracker: JetEventTracker,
) : () -> String {
    /**
     * Holds a reference to getLoggerTag, so calling it always yields the constant
     * "PostOrderBrazeLogger".
     */
    private val loggerName = ::getLoggerTag

    private fun getLoggerTag() = "PostOrderBrazeLogger"

    /**
     * Fulfils the () -> String supertype by returning the tag, so the instance itself can be
     * passed wherever a string-producing function is expected.
     */
    override fun invoke(): String = loggerName()

    fun trackImpression(
        miviTiaCard: PostOrderOffer,
        trackingContext: PostOrderTrackingContext?,
    ) {
        // A single-card impression always reports cardsCount = 1 in the component context, while
        // trackMultiCardLoad passes the caller's count.
        val contexts = buildList {
            add(
                ContextMultiCardComponentV1_1_0(
                    id = MULTI_CARD_AFTER_ORDER,
                    type = ContextMultiCardComponentV1_1_0.Type.LIST,
                    cardsCount = 1,
                ),
            )
            // The card type is the prefix plus the custom card type, e.g. custom type "survey"
            // gives "afterorder|survey", and a null type gives just "afterorder|". All action
            // fields are null because an impression records no action.
            add(
                ContextBrazeCardV2_0_1(
                    id = miviTiaCard.id,
                    type = "${CAMPAIGN_NAME_PREFIX}${miviTiaCard.customCardType ?: ""}",
                    actionType = null,
                    actionPercent = null,
                    actionTargetType = null,
                    campaignName = miviTiaCard.campaignName,
                ),
            )
            // With no tracking context, the event carries only the component and card contexts.
            trackingContext?.let {
                add(
                    ContextOrderV1_0_0(
                        id = it.orderId,
                        total = it.orderTotal,
                        status = it.orderStatus,
                        placedDateTime = it.orderTimestamp,
                    ),
                )
                add(ContextPartnerV1_0_0(id = it.partnerId))
                add(ContextFulfillmentV1_0_0(method = it.fulfillmentMethod))
                // The API context is added only when both apiName and conversationId are present,
                // so either one on its own is dropped.
                if (it.apiName != null && it.conversationId != null) {
                    add(
                        ContextApiV1_0_0(
                            name = it.apiName,
                            conversationId = it.conversationId,
                        ),
                    )
                }
            }
        }
        // The message is built inside a lambda, so its string is only created if logLazily invokes
        // it.
        logLazily { impressionMessage(miviTiaCard) }
        tracker.trackEvent(BrazeImpressionEvent(contexts = contexts, team = Team.Orders))
    }

    fun trackSelect(
        miviTiaCard: PostOrderOffer,
        trackingContext: PostOrderTrackingContext?,
    ) {
        val contexts = buildList {
            add(
                ContextMultiCardComponentV1_1_0(
                    id = MULTI_CARD_AFTER_ORDER,
                    type = ContextMultiCardComponentV1_1_0.Type.LIST,
                    cardsCount = 1,
                ),
            )
            // A selection differs from an impression only in this card context, which records the
            // primary CTA at 100 percent.
            add(
                ContextBrazeCardV2_0_1(
                    id = miviTiaCard.id,
                    type = "${CAMPAIGN_NAME_PREFIX}${miviTiaCard.customCardType ?: ""}",
                    actionType = ContextBrazeCardV2_0_1.ActionType.PRIMARY_CTA,
                    actionPercent = 100,
                    actionTargetType = miviTiaCard.url.ifEmpty { null }?.let {
                        listOf(ContextBrazeCardV2_0_1.ActionTargetTyp("url|$it"))
                    },
                    campaignName = miviTiaCard.campaignName,
                ),
            )
            trackingContext?.let {
                add(
                    ContextOrderV1_0_0(
                        id = it.orderId,
                        total = it.orderTotal,
                        status = it.orderStatus,
                        placedDateTime = it.orderTimestamp,
                    ),
                )
                add(ContextPartnerV1_0_0(id = it.partnerId))
                add(ContextFulfillmentV1_0_0(method = it.fulfillmentMethod))
                if (it.apiName != null && it.conversationId != null) {
                    add(
                        ContextApiV1_0_0(
                            name = it.apiName,
                            conversationId = it.conversationId,
                        ),
                    )
                }
            }
        }
        logLazily { selectMessage(miviTiaCard) }
        tracker.trackEvent(BrazeSelectEvent(contexts = contexts, team = Team.Orders))
    }

    /**
     * Reports how many cards the after-order list loaded. No card context is added, and the
     * order-related contexts follow the same null rules as in the single-card methods.
     */
    fun trackMultiCardLoad(cardsCount: Int, trackingContext: PostOrderTrackingContext?) {
        val contexts = buildList {
            add(
                ContextMultiCardComponentV1_1_0(
                    id = MULTI_CARD_AFTER_ORDER,
                    type = ContextMultiCardComponentV1_1_0.Type.LIST,
                    cardsCount = cardsCount,
                ),
            )
            trackingContext?.let {
                add(
                    ContextOrderV1_0_0(
                        id = it.orderId,
                        total = it.orderTotal,
                        status = it.orderStatus,
                        placedDateTime = it.orderTimestamp,
                    ),
                )
                add(ContextPartnerV1_0_0(id = it.partnerId))
                add(ContextFulfillmentV1_0_0(method = it.fulfillmentMethod))
                if (it.apiName != null && it.conversationId != null) {
                    add(
                        ContextApiV1_0_0(
                            name = it.apiName,
                            conversationId = it.conversationId,
                        ),
                    )
                }
            }
        }
        logLazily { multiCardMessage(cardsCount) }
        tracker.trackEvent(MultiCardComponentLoadEvent(contexts = contexts, team = Team.Orders))
    }

    private fun impressionMessage(miviTiaCard: PostOrderOffer) =
        "Tracking event: BrazeImpression (cardId=${miviTiaCard.id}, campaignName=${miviTiaCard.campaignName})"

    private fun selectMessage(miviTiaCard: PostOrderOffer) =
        "Tracking event: BrazeSelect (cardId=${miviTiaCard.id}, campaignName=${miviTiaCard.campaignName})"

    private fun multiCardMessage(cardsCount: Int) =
        "Tracking event: MultiCardComponentLoad (cardsCount=$cardsCount)"

    companion object {
        /**
         * The same component id is used by all three events.
         */
        private const val MULTI_CARD_AFTER_ORDER = "after_order_content_card"
        private const val CAMPAIGN_NAME_PREFIX = "afterorder|"
    }
}
