/*
 * Builds a new ElevationState from one of two shadow sources: alternateElevations reads named
 * properties of ShadowPresets, and defaultElevations calls the numbered getters of ShadowTokens.
 * Each call constructs a fresh instance, so a caller holding an existing state can switch sets by
 * passing the result to its copyFrom.
 */
package app.theme3

/**
 * The slot mapping does not follow preset size: elevationBelow10 gets mediumShadow,
 * elevationBelow20 gets largeShadow and elevationAbove20 gets smallShadow, so check each line when
 * moving a preset.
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
 * Every token getter from 0 to 17 is used exactly once: elevation01 to 05 take 0 to 4, Above20
 * takes 5, Below10 6 and Below20 7, elevationCard takes 8, inverse01 to 05 take 9 to 13, the
 * inverse above/below slots take 14 to 16, and elevationInverseCard takes 17.
 */
fun defaultElevations(): ElevationState {
    val tokens = ShadowTokens

    return ElevationState(
        elevationBelow10 = tokens.getElevation6(),
        elevationBelow20 = tokens.getElevation7(),
        elevationAbove20 = tokens.getElevation5(),
        elevationInverseBelow10 = tokens.getElevation15(),
        elevationInverseBelow20 = tokens.getElevation16(),
        elevationInverseAbove20 = tokens.getElevation14(),
        elevation01 = tokens.getElevation0(),
        elevation02 = tokens.getElevation1(),
        elevation03 = tokens.getElevation2(),
        elevation04 = tokens.getElevation3(),
        elevation05 = tokens.getElevation4(),
        elevationCard = tokens.getElevation8(),
        elevationInverse01 = tokens.getElevation9(),
        elevationInverse02 = tokens.getElevation10(),
        elevationInverse03 = tokens.getElevation11(),
        elevationInverse04 = tokens.getElevation12(),
        elevationInverse05 = tokens.getElevation13(),
        elevationInverseCard = tokens.getElevation17()
    )
}
