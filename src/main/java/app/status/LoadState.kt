/*
 * Marks a load as succeeded, failed, or still in progress.
 */
package app.status

enum class LoadState {
    SUCCESS,ERROR,LOADING
}
