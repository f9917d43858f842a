/*
 * Groups a terms-and-conditions callback and a privacy-policy callback into one value.
 */
package com.renvalio.widgets.composable

internal data class ClickableTextAction(val onTermsAndConditions: () -> Unit, val onPrivacyPolicy: () -> Unit)
