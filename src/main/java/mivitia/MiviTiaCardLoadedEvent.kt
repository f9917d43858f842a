/*
 * UI event dispatched on each card data emission, with optional tracking context.
 */
package mivitia

import evtevex.PostOrderTrackingContext

internal data class MiviTiaCardLoadedEvent(
    val trackingContext: PostOrderTrackingContext?,
) : MiviTiaCardType()
