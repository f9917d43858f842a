/*
 * Defines two serializable navigation destinations, Landing and Success, nested inside
 * NavigationRoute.
 */
package com.renvalio.authorization.ui.fragments.deleteaccount.compose

import kotlinx.serialization.Serializable

sealed class NavigationRoute {
    @Serializable
    data object Landing

    @Serializable
    data object Success
}
