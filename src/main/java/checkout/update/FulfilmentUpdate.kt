/*
 * Fulfilment change pairing a required time with an optional location and table.
 */
package checkout.update

import com.renvalio.checkout.api.model.response.CheckoutLocation
import com.renvalio.checkout.api.model.response.Table
import com.renvalio.checkout.api.model.response.Time

data class FulfilmentUpdate(
    val time: Time,
    val location: CheckoutLocation?,
    val table: Table?,
)
