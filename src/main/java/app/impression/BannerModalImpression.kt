/*
 * Describes one banner modal impression; unlike the banner record, the position here is required,
 * while the modal stays optional.
 */
package app.impression

import app.placement.BannerAction
import app.placement.BannerId
import app.placement.BannerModal
import app.placement.BannerPosition
import functional.types.Option2 as Option

data class BannerModalImpression(
    val bannerId: BannerId,
    val bannerPrimaryAction: BannerAction,
    val bannerModal: Option<BannerModal>,
    val bannerPosition: BannerPosition
)
