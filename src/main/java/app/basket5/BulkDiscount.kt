/*
 * Groups a list of PartnerOfferType values as the benefits of a BulkDiscount.
 */
package app.basket5

import app.order.codes.PartnerOfferType

data class BulkDiscount(val benefits: List<PartnerOfferType>)
