package evtevex

import androidx.compose.runtime.internal.StabilityInferred
import com.privomex.analytics.model.cust.ContextFulfillmentV1_0_0

/**
* Provides contextual properties for the Braze tracker
*/
@StabilityInferred(parameters = 1)
data class PostOrderTrackingContext(
    val orderId: String,
    val orderStatus: String?,
    val orderTimestamp: String,
    val orderTotal: Double,
    val partnerId: String,
    val fulfillmentMethod: ContextFulfillmentV1_0_0.Method,
    val apiName: String?,
    val conversationId: String?,
)
