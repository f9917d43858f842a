package legal

/**
 * Cookies policy version of a [LegalItem].
 */
internal class CookiesPolicyItem : LegalItem(LegalItemType.CookiesPolicy)
