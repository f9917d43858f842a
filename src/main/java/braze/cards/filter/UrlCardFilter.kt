/*
 * Decides whether a card's URL is acceptable by its scheme, logging suspicious, invalid and
 * unresolvable links as it goes. shouldShow runs checkUrl, and only for an accepted URL does it
 * also check whether the app can handle the link; that check is logged but never rejects. HTTP
 * links need a host, the schemes in the second pattern a non-blank host and the intent schemes an
 * opaque form, while any other scheme is accepted after a suspicious-literal log.
 */
package braze.cards.filter

import android.app.Application
import android.net.Uri
import app.config2.AppConfiguration
import app.deeplink.UriChecker
import com.braze.models.cards.Card
import com.renvalio.braze.ContentCardLogger
import java.net.URI

internal class UrlCardFilter(
    private val application: Application,
    private val offersLogger: ContentCardLogger,
    private val config: AppConfiguration
) : BaseCardFilter() {

    companion object {
        private val URL_PATTERN = "(http(s)?)|(://)|(www\\.)|/.+".toRegex()
        private val HTTP_SCHEME_PATTERN = "^http(s)?$".toRegex()
        private val JUST_EAT_SCHEME_PATTERN = "^just-eat-(au|es|ie|it|uk)$".toRegex()
        private val INTENT_SCHEME_PATTERN = "^(geo|mailto|sms|tel)$".toRegex()
    }

    // Website URL with scheme, "www." and path stripped off
    private val renvaLioHost = URL_PATTERN.replace(config.websiteUrl, "")

    /**
     * True for forms such as mailto:someone, which have a scheme-specific part but no host.
     */
    private fun URI.isOpaqueUri(): Boolean = !schemeSpecificPart.isNullOrEmpty() && host == null

    private fun URI.hasValidHost(card: Card): Boolean {
        // A scheme other than config.schema is only logged.
        logIfSuspicious(card) { scheme != config.schema }
        return host.isNotBlank()
    }

    private fun URI.checkHttpUrl(card: Card): Boolean {
        val url = toURL()
        // A host that differs from renvaLioHost, ignoring case, is logged but still accepted.
        logIfSuspicious(card) { !url.host.equals(renvaLioHost, true) }
        return url.host.isNotBlank()
    }

    private fun logSuspiciousAndAccept(card: Card): Boolean {
        logIfSuspicious(card)
        return true
    }

    private fun checkUrl(card: Card): Boolean {
        // Any exception, such as a malformed URL rejected by URI.create, makes the check return
        // false.
        return runCatching {
            val url = card.url ?: return false
            val uri = URI.create(url)
            val scheme = uri.scheme ?: return false
            logIfSuspicious(card) { url.contains("undefined") || url.contains("null") }
            when {
                scheme.matches(HTTP_SCHEME_PATTERN) -> uri.checkHttpUrl(card)
                scheme.matches(JUST_EAT_SCHEME_PATTERN) -> uri.hasValidHost(card)
                scheme.matches(INTENT_SCHEME_PATTERN) -> uri.isOpaqueUri()
                else -> logSuspiciousAndAccept(card)
            }
        }
            .getOrDefault(false)
    }

    /**
     * With the default condition it always logs.
     */
    private fun logIfSuspicious(card: Card, condition: (Card) -> Boolean = { true }) =
        logIf(offersLogger::logSuspiciousLiterals, card, condition)

    private fun isUrlUnresolvable(card: Card): Boolean = card.url
        ?.let { !UriChecker.isHandledUri(Uri.parse(it), application) }
        ?: true

    private fun logUnresolvable(card: Card) = logIf(offersLogger::logUnresolvableDeeplink, card, this::isUrlUnresolvable)


    private fun logIf(logBlock: (Card) -> Unit, card: Card, predicate: (Card) -> Boolean) {
        if (predicate(card)) {
            logBlock(card)
        }
    }

    override fun shouldShow(card: Card): Boolean {
        return if (checkUrl(card)) {
            logUnresolvable(card)
            true
        } else {
            offersLogger.logInvalidDeeplink(card)
            false
        }
    }
}
