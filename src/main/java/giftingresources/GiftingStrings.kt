package giftingresources

/**
 * The string ids the gifting code reads as GiftingStrings.x are the app's R.string ids
 * (strings in res/values/strings.xml).
 */
typealias GiftingStrings = com.renvalio.app.R.string
