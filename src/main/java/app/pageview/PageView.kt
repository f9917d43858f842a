/*
 * Holds a page URL and title, both reassignable after construction.
 */
package app.pageview

data class PageView(
    var url: String,
    var pageTitle: String,
)
