/*
 * Supplies three ready-made composables, each wrapping MembershipConsentSection in a Material 3
 * Surface with a fixed MembershipConsentState. The variants share the membership id, 90-day
 * duration, consent text and link target. All are required and show no error, and they differ only
 * in checked state or link label. Every checkbox and click callback goes to a private handler with
 * an empty body, so interacting with a rendered variant never changes its state.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import app.checkout.MembershipConsentState

object MembershipConsentSectionSingletons {

    /**
     * Discards the new value, so the state below is never updated from this object.
     */
    private fun onTermsCheckedChange(s: Boolean) {}

    /**
     * Link clicks end here with no effect.
     */
    private fun onTermsClick() {}

    /**
     * Baseline variant: checked, with both a label and a target in the consentLink pair.
     */
    val termsConsentSurface: @Composable () -> Unit = {
        Surface(
            content = {
                MembershipConsentSection(
                    membershipConsentState = MembershipConsentState(
                        membershipId = "UK_DELIVERY_PASS_SUBS_90DAYS",
                        membershipDuration = 90,
                        isChecked = true,
                        isRequired = true,
                        consentText = "I have read and agree to the terms and conditions for Meal Club+",
                        consentLink = "Terms and conditions" to "www.meal-service.example/terms-and-conditions",
                        displayError = false
                    ),
                    onCheckedChange = { onTermsCheckedChange(it) },
                    onClick = { onTermsClick() }
                )
            }
        )
    }

    /**
     * Each variant has its own handler pair, so one variant's callbacks can change without
     * affecting the others.
     */
    private fun onUncheckedCheckedChange(s: Boolean) {}

    private fun onUncheckedClick() {}

    /**
     * Differs from termsConsentSurface only in isChecked false.
     */
    val uncheckedConsentSurface: @Composable () -> Unit = {
        Surface(
            content = {
                MembershipConsentSection(
                    membershipConsentState = MembershipConsentState(
                        membershipId = "UK_DELIVERY_PASS_SUBS_90DAYS",
                        membershipDuration = 90,
                        isChecked = false,
                        isRequired = true,
                        consentText = "I have read and agree to the terms and conditions for Meal Club+",
                        consentLink = "Terms and conditions" to "www.meal-service.example/terms-and-conditions",
                        displayError = false
                    ),
                    onCheckedChange = { onUncheckedCheckedChange(it) },
                    onClick = { onUncheckedClick() }
                )
            }
        )
    }

    /**
     * Ignores its argument, like the other checked-change handlers here.
     */
    private fun onNoLabelCheckedChange(s: Boolean) {}

    /**
     * Receives clicks from the variant whose link label is empty and does nothing.
     */
    private fun onNoLabelClick() {}

    /**
     * Same as termsConsentSurface except that the first element of the consentLink pair is
     * empty.
     */
    val noLabelConsentSurface: @Composable () -> Unit = {
        Surface(
            content = {
                MembershipConsentSection(
                    membershipConsentState = MembershipConsentState(
                        membershipId = "UK_DELIVERY_PASS_SUBS_90DAYS",
                        membershipDuration = 90,
                        isChecked = true,
                        isRequired = true,
                        consentText = "I have read and agree to the terms and conditions for Meal Club+",
                        consentLink = "" to "www.meal-service.example/terms-and-conditions",
                        displayError = false
                    ),
                    onCheckedChange = { onNoLabelCheckedChange(it) },
                    onClick = { onNoLabelClick() }
                )
            }
        )
    }
}
