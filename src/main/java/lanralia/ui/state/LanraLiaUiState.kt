package lanralia.ui.state

/**
 * The LanraLia (pay wallet) web page's state, held by LanraLiaComposeViewModel and drawn by
 * LanraLiaScreen: the query parameters and URL to load, and the page's loading, error and location
 * permission flags. Loading until the first parameters arrive.
 */
data class LanraLiaUiState(
    val webViewParameters: Map<String, String> = emptyMap(),
    val baseUrl: String = "",
    val webUrl: String = "",
    val isRefreshing: Boolean = false,
    val isLoading: Boolean = true,
    val isError: Boolean = false,
    val isPermissionGranted: Boolean = false,
)
