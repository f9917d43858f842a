/*
 * The closed set of analytics actions that MigrationTracker maps to form events.
 */
package com.renvalio.onboarding.ui.ltkwyflow

sealed class MigrationAction {
    data object Acknowledge : MigrationAction()
    data object ScreenView : MigrationAction()
}
