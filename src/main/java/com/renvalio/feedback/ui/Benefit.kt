package com.renvalio.feedback.ui

import app.feedback4.DialogFragmentProvider

/** What the passive feedback form's load tells the screen. */
sealed interface Benefit {
    data class FormLoaded(val formClient: DialogFragmentProvider) : Benefit

    data object FormFailed : Benefit
}
