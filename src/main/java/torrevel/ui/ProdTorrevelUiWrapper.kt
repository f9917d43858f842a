/*
 * Renders the SDK voucher benefits view, building the SDK config from the model's traffic numbers,
 * consumer and order data and debug flag.
 */
package torrevel.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.torrevel.sdk.TorrevelConfig
import com.torrevel.sdk.TorrevelSDK

class ProdTorrevelUiWrapper : TorrevelUiWrapper {
    @Composable
    override fun Render(torrevelUiModel: TorrevelUiModel, modifier: Modifier) {
        // Keyed on the whole data-class model, so the config is rebuilt only when the model
        // differs by equals, not on every recomposition.
        val config = remember(
            key1 = torrevelUiModel,
        ) {
            TorrevelConfig.Builder()
                .trafficSourceNumber(torrevelUiModel.trafficSourceNumber)
                .trafficMediumNumber(torrevelUiModel.trafficMediumNumber)
                .consumer(torrevelUiModel.consumerData)
                .order(torrevelUiModel.orderData)
                .debugMode(torrevelUiModel.isDebug)
                .build()
        }

        TorrevelSDK.VoucherBenefits(
            config = config,
            modifier = modifier
        )
    }
}
