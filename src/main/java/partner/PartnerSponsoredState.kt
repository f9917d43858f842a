/*
 * Pairs a partner id with whether that partner is sponsored.
 */
package partner

import app.placement.PartnerId2

data class PartnerSponsoredState(val id: PartnerId2, val isSponsored: Boolean)
