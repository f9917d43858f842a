package tellenia

import app.config2.AppConfiguration

/**
 * Reuses telleNiaUrl, so the anchor follows the configured website URL.
 */
public fun howItWorksUrl(configuration: AppConfiguration) = "${telleNiaUrl(configuration)}#how-it-works"

public fun telleNiaUrl(configuration: AppConfiguration) = "${configuration.websiteUrl}/offers/stamp-cards"
