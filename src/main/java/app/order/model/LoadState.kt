/*
 * Two-value enum telling an idle state apart from a load in progress.
 */
package app.order.model

enum class LoadState { Idle, Loading }
