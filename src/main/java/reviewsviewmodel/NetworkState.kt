package reviewsviewmodel

/** Where the reviews list's loading stands: a page loading, all loaded so far, or a failed page (retry loads it again). */
sealed class NetworkState {
    object Loading : NetworkState()
    object Loaded : NetworkState()
    data class Failed(val message: String?) : NetworkState()
}
