package com.privomex.branch.api

import org.json.JSONObject
import result.Result
import result.error
import result.success

/**
 * The app link a Branch session's referring params point at: the link's deep link path when a
 * Branch link was clicked; otherwise (no referral, or a link without one) the params themselves as
 * the error.
 */
fun parseDeeplinkUrl(referringParams: JSONObject): Result<Any, String> {
    val clicked = referringParams.optBoolean("+clicked_branch_link", false)
    val link = referringParams.optString("\$deeplink_path").takeIf { it.isNotBlank() }
    return if (clicked && link != null) success(link) else error(referringParams)
}
