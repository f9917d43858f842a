/*
 * Carries one card shown on a named screen, with an optional post-order tracking context.
 */
package mivitia

import app.offers.braze.MiviTiaCard
import evtevex.PostOrderTrackingContext

internal data class MiviTiaCardVisibleEvent(
  val miviTiaCard: MiviTiaCard,
  val screenName : String,
  val trackingContext: PostOrderTrackingContext?
) : MiviTiaCardType()
