/*
 * Two tabs, MENU and BASKET; SyncFailure uses it for retrySource.
 */
package app.basket.display

enum class DisplayTab { MENU, BASKET }
