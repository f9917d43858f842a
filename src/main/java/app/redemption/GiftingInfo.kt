/*
 * Title and description pair, used by Success for expiration and invalid-gifting info.
 */
package app.redemption

data class GiftingInfo(
    val title: String,
    val description: String
)
