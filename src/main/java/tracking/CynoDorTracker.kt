package tracking

import app.analytics.context.ProductContextMapper
import app.analytics.product.ReleaseV101V103V104
import app.snowplow2.LimitQuantityReachedEvent
import analytics.events.QuantityLimitExceedEvent
import com.renvalio.analytics.tracker.JetEventTracker

/**
 * The function type is delegated to a lambda, so invoking an instance always returns
 * "CynoDorTracker".
 */
class CynoDorTracker internal constructor(
    private val tracker: JetEventTracker,
    private val productContextFactory: ProductContextMapper,
) : () -> String by { "CynoDorTracker" } {

    // All three methods send the same QuantityLimitExceedEvent carrying only a product context.
    // The page subtype passed in does not change the event sent.
    fun trackQuantityRestricted(data: LimitQuantityReachedEvent.BasketPage) {
        tracker.trackEvent(
            QuantityLimitExceedEvent(
                productContext = productContextFactory.buildProductContext(
                    version = ReleaseV101V103V104.VERSION_1_0_4,
                    context = data.productContextData,
                ),
            ),
        )
    }

    fun trackQuantityRestrictionCleared(data: LimitQuantityReachedEvent.ItemSelector2) {
        tracker.trackEvent(
            QuantityLimitExceedEvent(
                productContext = productContextFactory.buildProductContext(
                    version = ReleaseV101V103V104.VERSION_1_0_4,
                    context = data.productContextData,
                ),
            ),
        )
    }

    fun trackQuantityRestrictionUpdated(data: LimitQuantityReachedEvent.MenuItem2) {
        tracker.trackEvent(
            QuantityLimitExceedEvent(
                productContext = productContextFactory.buildProductContext(
                    version = ReleaseV101V103V104.VERSION_1_0_4,
                    context = data.productContextData,
                ),
            ),
        )
    }
}
