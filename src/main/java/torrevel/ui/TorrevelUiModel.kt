/*
 * Holds what the wrapper needs to render the SDK view, including the wrapper itself; data-class
 * equality drives config caching in the prod wrapper.
 */
package torrevel.ui

import androidx.compose.runtime.Stable

import com.torrevel.sdk.data.api.models.ConsumerData
import com.torrevel.sdk.data.api.models.OrderData

@Stable
data class TorrevelUiModel(
    val trafficSourceNumber: Int,
    val trafficMediumNumber: Int,
    val consumerData: ConsumerData,
    val orderData: OrderData,
    val torrevelUiWrapper: TorrevelUiWrapper,
    val isDebug: Boolean,
)
