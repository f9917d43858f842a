package app.placement

/**
 * Style of a vertical whose sub type is a landing list; held in VerticalPage.type.
 */
sealed interface ListStyle {
    data object Default : ListStyle
}
