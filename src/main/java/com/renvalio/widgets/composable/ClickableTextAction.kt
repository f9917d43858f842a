package com.renvalio.widgets.composable

/**
 * Equality compares lambda references, so newly created lambdas never compare equal.
 */
private data class ClickableTextAction(val onTermsAndConditions: () -> Unit, val onPrivacyPolicy: () -> Unit)
