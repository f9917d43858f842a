package loyalty.errors

import app.linkify.FormatArg
import app.linkify.UiText
import com.renvalio.app.R
import com.renvalio.menu.domain.MembershipError

/**
 * Turns a failed loyalty card link or unlink into the message the card sheets show under their
 * field or button. An unlink error names the card's brand.
 */
class LoyaltyErrorMapper {

    fun toMessage(error: MembershipError): UiText = when (error) {
        is MembershipError.InvalidMembershipNumber -> UiText.fromResource(R.string.menu_loyalty_error_invalid_card_number)
        is MembershipError.UnLinkError -> UiText.fromResource(
            R.string.menu_loyalty_error_unlink_card,
            FormatArg.StringArg(error.brandTitle)
        )
        is MembershipError.GeneralError -> UiText.fromResource(R.string.menu_loyalty_error_general)
    }
}
