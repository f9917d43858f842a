/*
 * Screen types that the order destinations pass under the screenType extra.
 */
package app.orders.destination

enum class OrderScreenType { DETAILS, CONFIRMATION, RECEIPT, HISTORY }
