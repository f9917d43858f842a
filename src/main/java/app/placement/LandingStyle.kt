package app.placement

/**
 * Style of a vertical whose sub type is a landing vertical; held in VerticalPage.type.
 */
sealed interface LandingStyle {
    data object Default : LandingStyle
}
