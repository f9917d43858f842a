/*
 * Terms text paired with one required, non-null link.
 */
package garterex

public data class GarteRexTermsDomain(
    val text: String,
    val link: GarteRexLinkDomain,
)
