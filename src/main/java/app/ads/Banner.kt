/*
 * Holds a banner's asset type, desktop and mobile asset URLs, and an optional title, action text
 * and target list.
 */
package app.ads

data class Banner(
    val assetType: String,
    val assetUrlDesktop: String,
    val assetUrlMobile: String,
    val title: String?,
    val actionText: String?,
    val targets: List<Target>?
)
