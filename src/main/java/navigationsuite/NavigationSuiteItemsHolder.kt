package navigationsuite

import androidx.compose.runtime.collection.MutableVector

/**
 * The vector is mutable, so holders can add or remove item states in place.
 */
internal interface NavigationSuiteItemsHolder {

    /**
     * Describes the behavior and appearance of a navigation suite item
     */
    val items: MutableVector<NavigationSuiteItemState>
}
