package legal

/**
 * Privacy policy version of a [LegalItem]
 */
internal object PrivacyPolicyItem : LegalItem(LegalItemType.PrivacyPolicy)
