/*
 * Names four loading states: not visible, loading, success and error.
 */
package menu.productdetails.header

enum class LoadState {
  NotVisible,
  Loading,
  Success,
  Error;
}
