/*
 * Models the rows of a legal screen as a closed set of types. Every subclass fixes one icon and
 * one title resource, and takes only the click action from its caller, so a row's icon always
 * matches its title.
 */
package app.legal

import app.legal.res.LegalStrings
import drawables.PieIconIds

/**
 * Icon and title are resource ids held as Int. onClick runs whatever the creator passed, so
 * tracking and navigation happen outside this class.
 */
sealed class LegalItem(
    val iconResource: Int,
    val titleResource: Int,
    val onClick: () -> Unit,
) {
    class AcknowledgementsItem(onClick: () -> Unit) : LegalItem(
        PieIconIds.ic_pie_corporate_hand_heart_large,
        LegalStrings.acknowledgements,
        onClick
    )

    /**
     * This is the only row whose click, in LegalScreenContent, comes straight from the caller
     * rather than from a built deep-link or licence action.
     */
    class CookieConsentItem(onClick: () -> Unit) : LegalItem(
        PieIconIds.ic_pie_technology_laptop_success_large,
        LegalStrings.cookie_consent,
        onClick
    )

    class CookiesPolicyItem(onClick: () -> Unit) : LegalItem(
        PieIconIds.ic_pie_documents_cookie_policy_large,
        LegalStrings.cookies_policy,
        onClick
    )

    class EulaItem(onClick: () -> Unit) : LegalItem(
        PieIconIds.ic_pie_people_user_shield_large,
        LegalStrings.eula,
        onClick
    )

    class OmnibusLegalItem(onClick: () -> Unit) : LegalItem(
        PieIconIds.ic_pie_misc_law_large,
        LegalStrings.omnibus_legal,
        onClick
    )

    class PrivacyPolicyItem(onClick: () -> Unit) : LegalItem(
        PieIconIds.ic_pie_documents_document_large,
        LegalStrings.privacy_policy,
        onClick
    )

    class TermsAndConditionsItem(onClick: () -> Unit) : LegalItem(
        PieIconIds.ic_pie_documents_terms_and_conditions_large,
        LegalStrings.terms_and_conditions,
        onClick
    )
}
