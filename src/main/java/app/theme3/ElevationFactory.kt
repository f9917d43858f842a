package app.theme3

/**
 * Builds a new ElevationState from ShadowPresets. Each call returns its own instance with its own
 * state holders, so changing one result never affects another.
 */
fun alternateElevations(): ElevationState {
    val presets = ShadowPresets

    return ElevationState(
        elevationBelow10 = presets.mediumShadow,
        elevationBelow20 = presets.largeShadow,
        elevationAbove20 = presets.smallShadow,
        elevationInverseBelow10 = presets.tinyShadow,
        elevationInverseBelow20 = presets.dialogShadow,
        elevationInverseAbove20 = presets.raisedShadow,
        elevation01 = presets.subtleShadow,
        elevation02 = presets.softShadow,
        elevation03 = presets.cardShadow,
        elevation04 = presets.fabShadow,
        elevation05 = presets.toolbarShadow,
        elevationCard = presets.pillShadow,
        elevationInverse01 = presets.buttonShadow,
        elevationInverse02 = presets.panelShadow,
        elevationInverse03 = presets.focusedShadow,
        elevationInverse04 = presets.pressedShadow,
        elevationInverse05 = presets.hoveredShadow,
        elevationInverseCard = presets.sheetShadow
    )
}

/**
 * Token order: elevation01 to elevation05 take tokens 0 to 4. Above20, Below10 and Below20 take 5,
 * 6 and 7, and Card takes 8. Inverse01 to Inverse05 take 9 to 13. The inverse Above20, Below10 and
 * Below20 take 14, 15 and 16, and InverseCard takes 17.
 */
fun defaultElevations(): ElevationState {
    val tokens = ShadowTokens.instance

    return ElevationState(
        elevationBelow10 = tokens.elevation6,
        elevationBelow20 = tokens.elevation7,
        elevationAbove20 = tokens.elevation5,
        elevationInverseBelow10 = tokens.elevation15,
        elevationInverseBelow20 = tokens.elevation16,
        elevationInverseAbove20 = tokens.elevation14,
        elevation01 = tokens.elevation0,
        elevation02 = tokens.elevation1,
        elevation03 = tokens.elevation2,
        elevation04 = tokens.elevation3,
        elevation05 = tokens.elevation4,
        elevationCard = tokens.elevation8,
        elevationInverse01 = tokens.elevation9,
        elevationInverse02 = tokens.elevation10,
        elevationInverse03 = tokens.elevation11,
        elevationInverse04 = tokens.elevation12,
        elevationInverse05 = tokens.elevation13,
        elevationInverseCard = tokens.elevation17
    )
}
