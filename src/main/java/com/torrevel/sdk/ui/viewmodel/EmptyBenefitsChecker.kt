package com.torrevel.sdk.ui.viewmodel

import com.torrevel.sdk.data.api.models.BenefitsListResponse

/**
 * Checks if the BenefitsListResponse contains no meaningful content
 * (empty products list and no banner).
 */
fun isEmptyResponse(response: BenefitsListResponse): Boolean {
    return response.hasNoProductsAndNoBanner()
}

private fun BenefitsListResponse.hasNoProductsAndNoBanner(): Boolean {
    // A null list or null products list counts as not empty, because the comparison needs true.
    return list?.products?.isEmpty() == true && banner == null
}
