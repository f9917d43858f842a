/*
 * Pairs a required FAQ heading with its list of entries.
 */
package garterex

public data class GarteRexFaqBoxDomain(
    val faqTitle: String,
    val faqList: List<GarteRexFaqDomain>,
)
