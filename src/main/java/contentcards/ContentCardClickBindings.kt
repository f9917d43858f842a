/*
 * Makes a view open a content card's deeplink when tapped, after filling in location placeholders
 * from a recent search and letting the content cards action listener decide first.
 */
package contentcards

import android.net.Uri
import android.view.View
import app.offers.braze.CardOffer
import com.braze.enums.Channel
import com.braze.support.toBundle
import com.braze.ui.BrazeDeeplinkHandler
import com.braze.ui.actions.UriAction
import com.braze.ui.contentcards.managers.BrazeContentCardsManager
import com.renvalio.location.api.model.domain.RecentSearch

fun <CARD : CardOffer> View.bindDeeplinkClick(
    card: CARD,
    recentSearch: RecentSearch?,
    deeplink: String = card.url,
    block: () -> Unit = {}
) {
    setOnClickListener {
        var url = deeplink
        if (recentSearch != null) {
            // Replaces the $LOCATION$, $LAT$ and $LON$ tokens with the postcode and coordinates;
            // without a recent search, the URL is used as given.
            url = url.replace("\$LOCATION\$", recentSearch.postcode)
                .replace("\$LAT\$", recentSearch.latitude.toString())
                .replace("\$LON\$", recentSearch.longitude.toString())
        }
        val extras = card.card.extras.toBundle()
        val openUrlExternal = card.card.openUriInWebView
        val contentCardsActionListener =
            BrazeContentCardsManager.instance.contentCardsActionListener
        // When no action listener is registered, the tap does nothing.
        if (contentCardsActionListener != null) {
            val action = UriAction(Uri.parse(url), extras, openUrlExternal, Channel.CONTENT_CARD)
            val shouldDismiss =
                contentCardsActionListener.onContentCardClicked(context, card.card, action)
            // The deeplink opens and block runs only when the listener returns false; a true
            // result ends the click handling.
            if (!shouldDismiss) {
                BrazeDeeplinkHandler.getInstance().gotoUri(context, action)
                block()
            }
        }
    }
}
