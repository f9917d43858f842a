/*
 * Holds one shared composable lambda rendering DeliveryEta with fixed minute values, created once
 * when the object loads.
 */
package composables

import androidx.compose.runtime.Composable
import com.privomex.assistant.sdk.clients.assistant.model.DeliveryEtaMinutes

object DeliveryEtaSingletons {
    @Suppress("ktlint:standard:property-naming")
    val deliveryEtaContent: @Composable () -> Unit = {
        DeliveryEta(deliveryEtaMinutes = DeliveryEtaMinutes(min = 10, max = 20, mean = 30))
    }
}
