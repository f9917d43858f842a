/*
 * Builds the create-group UI model and its invite button action. The action shares the group link
 * through the system share sheet, or calls a caller-supplied action when no link exists yet.
 */
package app.basket.group

import android.content.Context
import android.content.Intent
import app.basket4.Basket
import app.ordering.uimodel.ValviVanCreateGroupUiModel
import app.resources4.StringResources2

class GroupInviteSharer {
    fun createUiModel(
        basket: Basket?,
        learnMoreAction: () -> Unit,
        invitePeopleAction: () -> Unit,
    ): ValviVanCreateGroupUiModel {
        val groupSummary = basket?.groupSummary
        // The model's groupId comes from groupSummaryId. Both it and the URL are null when the
        // basket or its group summary is null.
        val displayName = groupSummary?.groupSummaryId
        val url = groupSummary?.url

        return ValviVanCreateGroupUiModel(
            groupUrl = url,
            groupId = displayName,
            basket = basket,
            learnMoreAction = learnMoreAction,
            invitePeopleAction = shareAction(basket, invitePeopleAction)
        )
    }

    private fun shareAction(
        basket: Basket?,
        invitePeopleAction: () -> Unit,
    ): (Context) -> Unit {
        // The link is read from the captured basket when the action runs, not when it is created.
        // A null or empty URL calls invitePeopleAction. Otherwise a plain-text ACTION_SEND intent
        // carrying the URL is wrapped in an untitled chooser and started from the given context.
        val shareAction: (Context) -> Unit = { context ->
            fun Context.sendGroupLink(url: String) {
                val sendIntent: Intent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, url)
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TITLE, resources.getString(StringResources2.group_ordering_create_group_invite_button))
                }
                val shareIntent = Intent.createChooser(sendIntent, null)
                startActivity(shareIntent)
            }

            basket?.groupSummary?.url
                .isNullOrEmpty()
                .let { groupIsNotSetup ->
                    when {
                        groupIsNotSetup -> invitePeopleAction()
                        else -> context.sendGroupLink(basket?.groupSummary?.url.orEmpty())
                    }
                }
        }
        return shareAction
    }
}
