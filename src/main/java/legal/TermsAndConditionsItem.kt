package legal

/**
 * Terms and conditions version of a [LegalItem].
 */
internal class TermsAndConditionsItem : LegalItem(LegalItemType.TermsAndConditions)
