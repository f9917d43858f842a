/*
 * Carries the details of one displayed banner: its id, type and primary action, plus a modal and a
 * list position, either of which may be absent.
 */
package app.impression

import app.placement.BannerAction
import app.placement.BannerId
import app.placement.BannerModal
import app.placement.BannerPosition
import com.privomex.serp.api.api.model.restaurantsearch.BannerType
import functional.types.Option2 as Option

data class BannerImpression(
    val bannerId: BannerId,
    val bannerType: BannerType,
    val bannerPrimaryAction: BannerAction,
    val bannerModal: Option<BannerModal>,
    val bannerPosition: Option<BannerPosition>
)
