package com.renvalio.menu.offers.landingoffers.composable

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import app.linkify.asString
import app.theme.JetBridgeTheme
import menu.carousel.offers.CarouselOffer

/** The landing header's row of offer pills; a clickable offer calls [onOfferClick]. */
class ComposeOffersCarousel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : AbstractComposeView(context, attrs, defStyle) {

    var offers: List<CarouselOffer> by mutableStateOf(emptyList())
    var onOfferClick: (CarouselOffer) -> Unit by mutableStateOf({ _ -> })

    @Composable
    override fun Content() {
        JetBridgeTheme(true) {
            Row(Modifier.horizontalScroll(rememberScrollState())) {
                offers.forEach { offer ->
                    Text(
                        text = offer.title ?: offer.description.asString(),
                        modifier = if (offer.isClickable) Modifier.clickable { onOfferClick(offer) } else Modifier
                    )
                }
            }
        }
    }
}
