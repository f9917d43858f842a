package legal

/**
 * The list of legal items supported.
 */
internal enum class LegalItemType(var itemName: String) {
    /**
     * These itemName strings are the values LegalItem puts into the intent extra.
     */
    TermsAndConditions("deep_link_terms_and_conditions"),
    PrivacyPolicy("deep_link_privacy_policy"),
    CookiesPolicy("deep_link_cookies_policy")
}
