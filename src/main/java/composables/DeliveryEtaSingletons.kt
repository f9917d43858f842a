package composables

import androidx.compose.runtime.Composable
import com.privomex.assistant.sdk.clients.assistant.model.DeliveryEtaMinutes

object DeliveryEtaSingletons {
    /**
     * One shared lambda with a fixed 10–20 range and orderDeliveryMinutes 30.
     */
    @Suppress("ktlint:standard:property-naming")
    val deliveryEtaContent: @Composable () -> Unit = {
        DeliveryEta(deliveryEta = DeliveryEtaMinutes(from = 10, to = 20, orderDeliveryMinutes = 30))
    }
}
