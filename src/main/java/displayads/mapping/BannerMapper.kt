/*
 * Converts a remote banner response into a Banner, copying each field unchanged and mapping every
 * target through TargetMapper; a null targets list stays null rather than becoming empty.
 */
package displayads.mapping

import app.ads.Banner
import com.renvalio.ordersapi.data.remote.model.displayads.BannerResponse

class BannerMapper(private val targetMapper: TargetMapper) {

    fun toBannerModel(input: BannerResponse): Banner {
        return Banner(
            assetType = input.assetType,
            assetUrlDesktop = input.assetUrlDesktop,
            assetUrlMobile = input.assetUrlMobile,
            title = input.title,
            actionText = input.actionText,
            targets = input.targets?.map(targetMapper::toTargetModel)
        )
    }

}
