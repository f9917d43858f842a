/*
 * Pairs display text with the URL it points to.
 */
package garterex

public data class GarteRexLinkDomain(
    val text: String,
    val url: String,
)
