/*
 * Declares an empty class with no state, used as the element type for
 * DroneNeedToKnowPreviewProvider.
 */
package menu.ui.composable

class DroneNeedToKnowPreviewItem
