package com.renvalio.experiment.fullstack

import app.flags.FeatureFlag

/**
 * Feature calls go to the flag feature bound to MENU_DSA_CONTENT_REPORT_ENABLED.
 */
class MenuDsaContentReportFeature(factory: Feature.FeatureFactory) :
    Feature by factory.createFlagFeature(
        FeatureFlag.MENU_DSA_CONTENT_REPORT_ENABLED,
        "menu_dsa_content_report_enabled",
    ) {
    companion object
}
