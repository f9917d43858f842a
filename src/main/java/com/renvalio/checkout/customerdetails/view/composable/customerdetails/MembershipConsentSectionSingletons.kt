package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import app.checkout.MembershipConsentState

/**
 * Each surface renders a fixed MembershipConsentState, and the handlers ignore their input, so
 * tapping never changes the consent shown.
 */
object MembershipConsentSectionSingletons {

    private fun onTermsCheckedChange(s: Boolean) {}

    private fun onTermsClick() {}

    /**
     * This is the baseline, checked and enabled. The surfaces below copy it and change only the
     * fields noted on them.
     */
    val termsConsentSurface: @Composable () -> Unit = {
        Surface(
            content = {
                MembershipConsentSection(
                    consentState = MembershipConsentState(
                        scheduleName = "UK_DELIVERY_PASS_SUBS_90DAYS",
                        displayDurationInDays = 90,
                        consentValue = true,
                        visible = true,
                        title = "I have read and agree to the terms and conditions for Meal Club+",
                        incentiveTile = "Terms and conditions" to "www.meal-service.example/terms-and-conditions",
                        disabled = false
                    ),
                    onTermsAcceptedCheckedChange = { onTermsCheckedChange(it) },
                    onTermsClick = { onTermsClick() }
                )
            }
        )
    }

    private fun onUncheckedCheckedChange(s: Boolean) {}

    private fun onUncheckedClick() {}

    /**
     * Differs from termsConsentSurface only in consentValue false and disabled true.
     */
    val uncheckedConsentSurface: @Composable () -> Unit = {
        Surface(
            content = {
                MembershipConsentSection(
                    consentState = MembershipConsentState(
                        scheduleName = "UK_DELIVERY_PASS_SUBS_90DAYS",
                        displayDurationInDays = 90,
                        consentValue = false,
                        visible = true,
                        title = "I have read and agree to the terms and conditions for Meal Club+",
                        incentiveTile = "Terms and conditions" to "www.meal-service.example/terms-and-conditions",
                        disabled = true
                    ),
                    onTermsAcceptedCheckedChange = { onUncheckedCheckedChange(it) },
                    onTermsClick = { onUncheckedClick() }
                )
            }
        )
    }

    private fun onNoLabelCheckedChange(s: Boolean) {}

    private fun onNoLabelClick() {}

    /**
     * Same as termsConsentSurface except that the first element of the incentiveTile pair is
     * empty.
     */
    val noLabelConsentSurface: @Composable () -> Unit = {
        Surface(
            content = {
                MembershipConsentSection(
                    consentState = MembershipConsentState(
                        scheduleName = "UK_DELIVERY_PASS_SUBS_90DAYS",
                        displayDurationInDays = 90,
                        consentValue = true,
                        visible = true,
                        title = "I have read and agree to the terms and conditions for Meal Club+",
                        incentiveTile = "" to "www.meal-service.example/terms-and-conditions",
                        disabled = false
                    ),
                    onTermsAcceptedCheckedChange = { onNoLabelCheckedChange(it) },
                    onTermsClick = { onNoLabelClick() }
                )
            }
        )
    }
}
