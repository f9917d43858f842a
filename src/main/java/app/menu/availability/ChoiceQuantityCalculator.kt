package app.menu.availability

/**
 * Returns how many of a choice may be ordered: the customisation quantity,
 * capped by the selection's maximum and by the choices left in the group.
 */
fun minChoicesAllowed(
    customisationQuantity: Int,
    selectionMaxChoices: Int,
    groupMaxChoices: Int,
    groupQuantity: Int,
): Int {
    // For example, quantity 3, selection max 5, and group max 4 with 2 used gives 2.
    return minOf(customisationQuantity, minOf(selectionMaxChoices,
        groupMaxChoices - groupQuantity))
}
