package navigationsuite

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Model class containing all parameters to define the behavior/visual state of a navigation suite
 * item.
 *
 * @see NavigationSuiteItemsHolder
 */
internal class NavigationSuiteItemState {

    /**
     * @property selected whether this item is selected
     * @property onClick the callback to be invoked when this item is selected
     * @property icon the icon content of this item
     * @property modifier the [Modifier] to be applied to this item
     * @property label the text label for this item
     * @property badge a badge to be displayed alongside the item's icon
     * @property colors [NavigationSuiteItemColors] that will be used to resolve the colors used for
     * this item in different states.
     * @property state interaction source that will be used to dispatch interaction events when this
     * item is being pressed.
     */
    var icon: (@Composable () -> Unit)? = null
        /**
         * Each property can only be assigned from inside this class. Until that happens, the
         * nullable ones stay null and the flags stay false.
         */
        private set
    var selected: Boolean = false
        private set
    var onClick: (() -> Unit)? = null
        private set
    var modifier: Modifier? = null
        private set
    var label: (@Composable () -> Unit)? = null
        private set
    var alwaysShowLabel: Boolean = false
        private set
    var badge: (@Composable () -> Unit)? = null
        private set
    var colors: NavigationSuiteItemColors? = null
        private set
    var state: MutableInteractionSource? = null
        private set
    var extended: Boolean = false
        private set
}
