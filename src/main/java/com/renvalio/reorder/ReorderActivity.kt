package com.renvalio.reorder

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import androidx.lifecycle.ViewModelProvider
import app.reorder4.ReorderValidation
import app.reorder7.ReorderDestination.LocationParams
import app.theme.JetBridgeTheme
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import reorder.ui.composable.ReorderScreen

/**
 * The screen of "dispatcher://reorder" (ReorderDestination, which the reorder deep link's ReorderCommand starts): the
 * destination's query parameters and location extra become the reorder params, and ReorderScreen (its view model
 * from the app's component) makes the new basket and opens the menu with it, or shows why it can't; then it closes.
 */
class ReorderActivity : AppCompatActivity(), GeneratedComponentManager<Any> {
    private val componentManager by lazy { ActivityComponentManager(this) }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        val link = intent.data
        val params = ReorderValidation.create(
            restaurantId = link?.getQueryParameter("restaurantId"),
            restaurantName = link?.getQueryParameter("restaurantName"),
            orderNumber = link?.getQueryParameter("friendlyOrderId"),
            orderId = link?.getQueryParameter("orderId"),
            restaurantSeoName = link?.getQueryParameter("restaurantSeoName"),
            locationParams = IntentCompat.getParcelableExtra(
                intent, "com.renvalio.app.extras.LOCATION_PARAMS", LocationParams::class.java,
            ),
        )
        setContent {
            JetBridgeTheme(true) {
                ReorderScreen(params, ::finish)
            }
        }
    }
}
