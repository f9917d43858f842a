/*
 * Wraps a map from partner ids to lists of carousel ids.
 */
package partner

import app.placement.CarouselId
import app.placement.PartnerId2

data class SponsoredPartnerLayouts(val partnerLayouts: Map<PartnerId2, List<CarouselId>>)
