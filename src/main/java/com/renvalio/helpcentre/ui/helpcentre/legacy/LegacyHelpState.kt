/*
 * Two states that carry no data: idle and empty.
 */
package com.renvalio.helpcentre.ui.helpcentre.legacy

sealed class LegacyHelpState {
    object IdleState : LegacyHelpState()
    object EmptyState : LegacyHelpState()
}
