/*
 * Treats a selection state as special exactly when it is Selected.
 */
package app.placement

val VerticalPage.SelectionState.isSpecialVertical: Boolean
    get() = this is VerticalPage.SelectionState.Selected
