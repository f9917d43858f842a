/*
 * Lists the banner kinds that a ButtonBannerState's viewType can name.
 */
package app.banner

enum class BannerViewType {
    NEW_MESSAGES, SEE_LATEST, FAILED_BANNER
}
