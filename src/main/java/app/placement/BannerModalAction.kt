package app.placement

import com.privomex.serp.api.api.model.restaurantsearch.BannerModalActionType
import functional.types.Option2

/** Re: [BannerModal], defines the actions for the BannerModal. */
data class BannerModalAction(
    val type: BannerModalActionType,
    val text: Option2<ActionText>,
    val target: FilterAction,
    val trackingInfo: Option2<TrackingInfo>
)
