/*
 * Sync failures reported as basket edit events; each case carries the tab to retry from.
 */
package app.basket.display

sealed class SyncFailure : EditBasketEvent {

    abstract val retrySource: DisplayTab

    data class RefreshRequired(
        override val retrySource: DisplayTab
    ) : SyncFailure()

    data class Connection(
        override val retrySource: DisplayTab
    ) : SyncFailure()

    /**
     * Only Http also carries a numeric status code.
     */
    data class Http(
        override val retrySource: DisplayTab,
        val code: Int
    ) : SyncFailure()

    data class Unknown(
        override val retrySource: DisplayTab
    ) : SyncFailure()
}
