/*
 * Closed set of link rows: three hold a private URL supplier, while Legal is one shared object.
 */
package account.settings

sealed class LinkItem {
    data class CorporateOrdering(private val getUrl: () -> String) : LinkItem()

    data class Courier(private val getUrl: () -> String) : LinkItem()

    data object Legal : LinkItem()

    data class Partner(private val getUrl: () -> String) : LinkItem()
}
