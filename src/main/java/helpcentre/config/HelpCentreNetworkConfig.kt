package helpcentre.config

import java.util.Locale

/**
 * Defaults resolve in declaration order: proxyApiV2Url falls back to proxyApiUrl, and that falls
 * back to kongGarleRenApiUrl.
 */
data class HelpCentreNetworkConfig(
    val kongGarleRenApiUrl: String,
    val oneHelpUrl: String,
    val zendeskArticleUrl: String,
    val zendeskArticleV2Url: String = zendeskArticleUrl,
    val zendeskSupportedLocales: List<Locale>,
    val isUsingProxy: Boolean = false,
    val proxyApiUrl: String = kongGarleRenApiUrl,
    val proxyApiV2Url: String = proxyApiUrl,
    val faqApiUrl: String = zendeskArticleUrl
)
