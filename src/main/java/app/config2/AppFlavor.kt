/*
 * A sealed hierarchy of app variants: delivery platforms, brands, legacy flavors and a UI-test
 * flavor. Bistro and SkipTheDishes are separate objects in each group.
 */
package app.config2

sealed interface AppFlavor {
    sealed interface DeliveryPlatform : AppFlavor {

        data object Bistro : DeliveryPlatform

        data object SkipTheDishes : DeliveryPlatform
    }

    sealed interface Brand : AppFlavor {

        data object LegacyRenvaLio : Brand

        data object Bistro : Brand

        data object SkipTheDishes : Brand
    }

    sealed interface LegacyAppFlavor : AppFlavor {

        data object LegacyRenvaLio : LegacyAppFlavor
    }

    data object UiTest : AppFlavor
}
