package com.privomex.assistant.sdk.ui.realtime.cards

import androidx.compose.runtime.Composable
import com.privomex.assistant.sdk.clients.realtime.model.events.server.model.CardAction
import com.privomex.assistant.sdk.clients.realtime.model.events.server.model.CardHeader
import com.privomex.assistant.sdk.clients.realtime.model.events.server.model.CardItem
import com.privomex.assistant.sdk.clients.realtime.model.events.server.model.ContentList
import com.privomex.assistant.sdk.realtime.uievents.RtaUiContentCardEvent

/** The content-list card previews' contents (MinServings.kt): one sample card each. */
internal class ContentCardSingletons private constructor() {
    val productCardLambda: @Composable () -> Unit = {
        SampleCard("Product", CardItem.HeroItem(title = "Margherita", subtitle = "Tomato, mozzarella, basil", description = "Stone baked"))
    }
    val openingTimesCardLambda: @Composable () -> Unit = {
        SampleCard("Opening times", CardItem.ListItem("Monday to Friday", trailingText = "11:00 - 22:00"), CardItem.ListItem("Weekend", trailingText = "12:00 - 23:00"))
    }
    val checkListCardLambda: @Composable () -> Unit = {
        SampleCard("Check list", CardItem.ListItem("Address", isChecked = true), CardItem.ListItem("Payment", isChecked = false))
    }
    val receiptCardLambda: @Composable () -> Unit = {
        SampleCard("Your order", CardItem.ListItem("Margherita", trailingText = "9.50"), CardItem.ListItem("Delivery", trailingText = "2.00"))
    }
    val catalogCardLambda: @Composable () -> Unit = {
        SampleCard("Catalog", CardItem.ListItem("Margherita", subtitle = "Pizza", trailingInTitle = "9.50"), CardItem.ListItem("Tiramisu", subtitle = "Dessert", trailingInTitle = "5.00"))
    }
    val partnerListingCardLambda: @Composable () -> Unit = {
        SampleCard("Restaurants", CardItem.ListItem("Nonna Rosa", subtitle = "Italian"), CardItem.ListItem("Sakura", subtitle = "Japanese"))
    }
    val crossPartnerItemsCardLambda: @Composable () -> Unit = {
        SampleCard("Items", CardItem.ListItem("Margherita", subtitle = "Nonna Rosa"), CardItem.ListItem("Salmon roll", subtitle = "Sakura"))
    }

    companion object {
        val instance = ContentCardSingletons()
    }
}

@Composable
private fun SampleCard(title: String, vararg items: CardItem) {
    ContentCard(
        event = RtaUiContentCardEvent(
            id = "preview-$title",
            responseId = "preview",
            header = CardHeader(title = title),
            content = ContentList(items = items.toList()),
            actions = listOf(CardAction.Rate(id = "rate")),
        ),
    )
}
