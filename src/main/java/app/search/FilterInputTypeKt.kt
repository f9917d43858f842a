/*
 * Maps presentations and input sources to filter origins.
 */
package app.search

/**
 * Only BANNER maps to BANNER; PRIMARY and MODAL both count as user input.
 */
internal fun ScreenPresentation.toFilterInputType(): FilterOrigin = when (this) {
    ScreenPresentation.BANNER -> FilterOrigin.BANNER
    ScreenPresentation.PRIMARY -> FilterOrigin.USER_INPUT
    ScreenPresentation.MODAL -> FilterOrigin.USER_INPUT
}

/**
 * Both sources, SUGGESTION included, map to USER_INPUT.
 */
internal fun InputSource.toFilterInputTypeFromSource(): FilterOrigin = when (this) {
    InputSource.USER_INPUT -> FilterOrigin.USER_INPUT
    InputSource.SUGGESTION -> FilterOrigin.USER_INPUT
}
