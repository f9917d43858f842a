/*
 * Pairs a banner with its resolved bid id and an integer rank.
 */
package app.ads

data class Campaign(
    val resolvedBidId: String,
    val rank: Int,
    val banner: Banner
)
