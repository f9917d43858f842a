/*
 * Two states without data: still loading, or finished loading.
 */
package app.state

sealed class LoadState {
    object Loading : LoadState()
    object Loaded : LoadState()
}
