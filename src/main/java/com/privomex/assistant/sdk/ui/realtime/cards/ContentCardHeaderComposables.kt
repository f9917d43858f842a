/*
 * Holds two empty RowScope composable lambdas and one composable lambda that renders
 * ContentCardHeader with fixed literal data. That data is a preview card id, a title, a long
 * subtitle, an avatar URL and three facts, each with an icon asset name and color values. The
 * header's dispatchAction is wired to ignoreCommand, so any command the header raises is dropped
 * and the sample cannot affect a conversation. All members are private top-level declarations,
 * usable only within this file.
 */
package com.privomex.assistant.sdk.ui.realtime.cards

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.privomex.assistant.sdk.clients.realtime.model.events.client.ConversationCommand
import com.privomex.assistant.sdk.clients.realtime.model.events.server.model.CardHeader
import com.privomex.assistant.sdk.clients.realtime.model.events.server.model.Fact

/** Empty slot lambdas and a sample header rendering for the content card header. */
private val contentCardHeaderLambda1: @Composable RowScope.() -> Unit = {}

/**
 * Does nothing when invoked, so a slot filled with it renders no content.
 */
private val contentCardHeaderLambda2: @Composable RowScope.() -> Unit = {}

/**
 * Every argument is a literal, so edits here change only this sample rendering.
 */
private val contentCardHeaderLambda3: @Composable () -> Unit = {
    ContentCardHeader(
        cardId = "preview-card",
        header =
            CardHeader(
                title = "Stack Burger®",
                subtitle =
                    "Two 100% beef patties, a slice of cheese, lettuce, onion and pickles. " +
                        "And the sauce. That unbeatable, tasty Stack Burger® sauce. You know you want to.",
                avatarUrl = "https://example.com/avatar.png",
                facts =
                    listOf(
                        Fact(
                            value = "Vegan",
                            iconAsset = "ic_pie_dietary_vegan",
                            iconColor = 0xFF017A39,
                            backgroundColor = 0xFFCFF7E1,
                        ),
                        Fact(
                            value = "Vegetarian",
                            iconAsset = "ic_pie_dietary_vegetarian",
                            iconColor = 0xFF017A39,
                            backgroundColor = 0xFFCFF7E1,
                        ),
                        Fact(
                            value = "Spicy",
                            iconAsset = "ic_pie_dietary_spicy",
                            iconColor = 0xFFD50525,
                            backgroundColor = 0xFFFFD3CC,
                        ),
                    ),
            ),
        dispatchAction = ::ignoreCommand,
    )
}

/**
 * Its signature matches (ConversationCommand) -> Unit, which lets ::ignoreCommand serve as
 * dispatchAction. It returns Unit for any command.
 */
private fun ignoreCommand(command: ConversationCommand) = Unit
