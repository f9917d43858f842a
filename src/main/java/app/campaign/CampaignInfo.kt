/*
 * Builds a campaign record from a parsed deep link. The link's URI, the launching activity's
 * referrer, the UTM query values and gclid are copied into mutable fields, which CampaignTracker
 * later reads to build an analytics event.
 */
package app.campaign

import android.app.Activity
import android.net.Uri
import com.renvalio.links.DeepLinkIntegration

class CampaignInfo {

    companion object {

        fun fromDeepLink(activity: Activity, link: DeepLinkIntegration.ParsedLink): CampaignInfo {
            val campaignInfo = CampaignInfo()
            val uri = link.uri
            campaignInfo.targetUri = uri
            campaignInfo.referrer = activity.referrer
            // getQueryParameter returns null when a parameter is absent. For a link ending in
            // ?utm_source=mail, source is "mail" and medium, campaign, content, term and gclid all
            // stay null.
            campaignInfo.source = uri.getQueryParameter("utm_source")
            campaignInfo.medium = uri.getQueryParameter("utm_medium")
            campaignInfo.campaign = uri.getQueryParameter("utm_campaign")
            campaignInfo.content = uri.getQueryParameter("utm_content")
            campaignInfo.term = uri.getQueryParameter("utm_term")
            campaignInfo.gclid = uri.getQueryParameter("gclid")
            return campaignInfo
        }

    }

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException. Only
     * fromDeepLink sets it; an instance made with the bare constructor has no target until
     * assigned.
     */
    lateinit var targetUri: Uri
    var referrer: Uri? = null
    var source: String? = null
    var medium: String? = null
    var campaign: String? = null
    var content: String? = null
    var term: String? = null
    var gclid: String? = null

}
