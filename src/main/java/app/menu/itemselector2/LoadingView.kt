/*
 * Contract for a view that shows or hides a loading state.
 */
package app.menu.itemselector2

interface LoadingView {
    fun showLoading()
    fun hideLoading()
}
