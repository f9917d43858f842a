/*
 * Decides whether help push notifications apply by requiring notification permission first and
 * then the country-configured feature's safe enabled check.
 */
package com.renvalio.experiment.fullstack

import com.renvalio.experiment.fullstack.Feature.FeatureFactory
import app.permission.PermissionChecker

class HelpZendeskPushNotificationsFeature(
    factory: FeatureFactory,
    helpZendeskPushNotificationsFeatureConfig: AllCountriesEnabled,
    private val permissionsChecker: PermissionChecker
) : Feature by factory.createCountryFeature(
    "feature_help_zendesk_push_notifications",
    helpZendeskPushNotificationsFeatureConfig
) {

    suspend fun isPushNotificationsEnabledSafe(): Boolean {
        // Without permission the method returns false without asking the feature for its state.
        if (permissionsChecker.hasNotificationPermission()) {
            return isFeatureEnabledSafe()
        }

        return false
    }

    companion object
}
