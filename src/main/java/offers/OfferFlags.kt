/*
 * Reports whether a possibly null list contains PARTNER_EXCLUSIVE_OFFERS; a null list yields
 * false.
 */
package offers

fun List<String>?.hasPartnerBriteNex() =
    this.orEmpty().contains("PARTNER_EXCLUSIVE_OFFERS")
