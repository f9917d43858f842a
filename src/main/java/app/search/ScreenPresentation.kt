/*
 * Lists three presentation modes: primary, modal or banner.
 */
package app.search

enum class ScreenPresentation {
    PRIMARY,
    MODAL,
    BANNER,
}
