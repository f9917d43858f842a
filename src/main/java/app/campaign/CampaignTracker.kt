/*
 * Turns a CampaignInfo into one deep-link analytics event and logs it. The target path becomes the
 * screen name, and the campaign fields and referrer are attached as campaign parameters.
 */
package app.campaign

import android.app.Application
import com.renvalio.analytics.Analytics
import com.renvalio.analytics.tracking.DeepLinkEventFactory

class CampaignTracker(private val analytics: Analytics, private val application: Application) {

    fun trackCampaign(campaignInfo: CampaignInfo) {
        // A null referrer and a null path are sent as empty strings. The six campaign fields pass
        // through as they are, possibly null.
        val referrerString: String = if(campaignInfo.referrer != null) campaignInfo.referrer.toString() else ""
        val path: String = campaignInfo.targetUri.path ?: ""
        val event = DeepLinkEventFactory.create()
                .withDeepLinkScreenName(path)
                .withCampaignParams(
                        campaignInfo.source,
                        campaignInfo.medium,
                        campaignInfo.campaign,
                        campaignInfo.content,
                        campaignInfo.term,
                        campaignInfo.gclid,
                        referrerString)
                .build()
        analytics.logEvent(event)
    }

}
