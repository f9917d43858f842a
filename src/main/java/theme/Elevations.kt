package theme

/**
 * Elevation sets for JetTheme. The dark set takes the ElevationShadows tokens as they are; the
 * light set takes ElevationShadows2 levels 1 to 6 for the regular tokens and levels 7 to 12, the
 * same layers with raised alphas, for the inverse ones. Each call returns its own state holder.
 */
fun darkElevations(): ElevationState = ElevationShadows.let { s ->
    ElevationState(
        elevation01 = s.elevation01,
        elevation02 = s.elevation02,
        elevation03 = s.elevation03,
        elevation04 = s.elevation04,
        elevation05 = s.elevation05,
        elevationCard = s.elevationCard,
        elevationInverse01 = s.elevationInverse01,
        elevationInverse02 = s.elevationInverse02,
        elevationInverse03 = s.elevationInverse03,
        elevationInverse04 = s.elevationInverse04,
        elevationInverse05 = s.elevationInverse05,
        elevationInverseCard = s.elevationInverseCard,
    )
}

fun lightElevations(): ElevationState = ElevationShadows2.let { s ->
    ElevationState(
        elevation01 = s.getShadowsLevel1(),
        elevation02 = s.getShadowsLevel2(),
        elevation03 = s.getShadowsLevel3(),
        elevation04 = s.getShadowsLevel4(),
        elevation05 = s.getShadowsLevel5(),
        elevationCard = s.getShadowsLevel6(),
        elevationInverse01 = s.getShadowsLevel7(),
        elevationInverse02 = s.getShadowsLevel8(),
        elevationInverse03 = s.getShadowsLevel9(),
        elevationInverse04 = s.getShadowsLevel10(),
        elevationInverse05 = s.getShadowsLevel11(),
        elevationInverseCard = s.getShadowsLevel12(),
    )
}
