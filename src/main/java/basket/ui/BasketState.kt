/*
 * Three basket phases: empty, loading a reorder, and complete.
 */
package basket.ui

enum class BasketState {
    EMPTY,
    LOADING_REORDER,
    COMPLETE
}
