/*
 * Thin suspend entry point that passes the response straight to handleSavedExperience.
 */
package com.raltetia.roktsdk

import com.raltetia.network.model.PartnerExperienceResponse

internal suspend fun RoktViewModel.processSavedExperience(response: PartnerExperienceResponse) {
    handleSavedExperience(response)
}
