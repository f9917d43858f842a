package web.params

/**
 * What a signed-in web page is opened with: its query parameters (token, culture, platform,
 * metadata) and whether they come from a token refresh rather than the first load.
 */
data class WebViewParameters(
    val parameters: Map<String, String>,
    val isRefresh: Boolean,
)
