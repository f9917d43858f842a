/*
 * Maps each MigrationAction to a form analytics call under one shared page name. Acknowledge
 * becomes a form submit and ScreenView a form view; the when covers every case, so a new action
 * needs a branch here.
 */
package com.renvalio.onboarding.ui.ltkwyflow

import com.renvalio.analytics.form.FormFrameworkEventTracker

class MigrationTracker(
    private val formFrameworkEventTracker: FormFrameworkEventTracker
) {
    fun trackEvent(event: MigrationAction) {
        when (event) {
            MigrationAction.Acknowledge ->
                formFrameworkEventTracker.trackFormSubmit("migrationWelcomePage")

            MigrationAction.ScreenView ->
                formFrameworkEventTracker.trackFormView("migrationWelcomePage")
        }
    }
}
