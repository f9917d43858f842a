/*
 * Holds campaigns keyed by string, plus a separate list of available campaign strings.
 */
package app.ads

data class DisplayAds(
    val campaigns: Map<String, Campaign>,
    val availableCampaigns: List<String>,
)
