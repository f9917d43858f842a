/*
 * Hosts the card composables inside a classic Android view. update copies the cards and callbacks
 * into Compose state, and Content reads that state, so each update recomposes the view with the
 * new data. Clicks are logged as a Clicked event before they reach the caller's listener, and a
 * Displayed event is logged for the shown cards.
 */
package com.renvalio.menu.ui.adapter.composable

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.basket.display.DisplayImage
import app.renrenex.logging.LogRenreNexParameter
import app.renrenex.logging.RenreNexEvent
import app.text2.show2
import app.theme.JetBridgeTheme
import com.renvalio.imageprovider.DishImageRequest

class RenreNexCardWrapper
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AbstractComposeView(context, attrs, defStyle) {

    // Snapshot list, so the clear and addAll in update trigger recomposition of Content.
    private val pharmacyCards = mutableStateListOf<DisplayImage>()
    // Callbacks sit in state holders so that replacing them in update recomposes with the new
    // ones; until then each default does nothing.
    private val clickListenerState = mutableStateOf({ _: String -> })
    private var modifier: Modifier = Modifier
    // Defaults to returning an empty string until update supplies a real lookup.
    private val getDishImageUriState = mutableStateOf<suspend (DishImageRequest) -> String?>({ "" })
    private val logState = mutableStateOf({ _: LogRenreNexParameter -> })

    init {
        // Keeps the composition alive while the view is detached and disposes it when the view
        // tree's lifecycle is destroyed.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    }

    @Composable
    @Override
    override fun Content() {
        val clickListener = { url: String ->
            logState.value(LogRenreNexParameter(RenreNexEvent.Clicked(url)))
            clickListenerState.value(url)
        }

        JetBridgeTheme {
            // Runs as an effect keyed on the cards, so this event is sent once per distinct set of cards.
            LaunchedEffect(pharmacyCards.toList()) {
                logState.value(LogRenreNexParameter(RenreNexEvent.Displayed(pharmacyCards)))
            }

            // One card uses the single layout, two or more use the multi-logo layout, and an empty
            // list draws nothing.
            if (pharmacyCards.size == 1) {
                RenreNexCard(
                    displayPharmacyCard = pharmacyCards.single(),
                    clickListener = clickListener,
                    getDishImageUri = { getDishImageUriState.value(it) ?: "" },
                    log = logState.value,
                    modifier = modifier
                )
            } else if (pharmacyCards.size > 1) {
                MultiLogoRenreNexCard(
                    displayPharmacyCards = pharmacyCards,
                    clickListener = clickListener,
                    getDishImageUri = { getDishImageUriState.value(it) ?: "" },
                    log = logState.value,
                    modifier = modifier
                )
            }
        }
    }

    fun update(
        displayPharmacyCards: List<DisplayImage>,
        clickListener: (String) -> Unit,
        getDishImageUri: suspend (DishImageRequest) -> String?,
        log: (LogRenreNexParameter) -> Unit
    ) {
        // The list is refilled in place rather than replaced, because Content observes this same
        // state object.
        pharmacyCards.clear()
        pharmacyCards.addAll(displayPharmacyCards)
        clickListenerState.value = clickListener
        getDishImageUriState.value = getDishImageUri
        logState.value = log

        show2()
    }
}
