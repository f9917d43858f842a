/*
 * Holds ready-made composable lambdas as fixed values on a singleton object, so they can be passed
 * wherever a `@Composable () -> Unit` is expected. Two of them draw nothing, one draws a 232 dp
 * vector image, one shows only the loading screen, and one builds `AssistantFullScreen` with empty
 * callbacks. In that full-screen call the chat route comes from a `MutableStateFlow` created
 * inline that nothing here ever updates, so the route stays `Screen2.ChatScreen`.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import app.assistant4.AssistantChatState
import app.assistant4.NoOpAssistantRealtime
import app.resources5.PieImageIds
import app.toolbar.DisplayAppBarActionConfig
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The suppression keeps these members public. Each member is a `val` on an object, so every caller
 * receives the same lambda instance.
 */
@Suppress("MemberVisibilityCanBePrivate")
public object AssistantFullScreenSingletons {

    /**
     * Empty composable.
     */
    public val blankLambda: @Composable () -> Unit = {
    }

    /**
     * Large Jet help image, centred.
     */
    public val helpImageLambda: @Composable () -> Unit = {
        Image(
            painter = rememberVectorPainter(image = ImageVector.vectorResource(PieImageIds.img_pie_jet_help_2_large)),
            contentDescription = null,
            alignment = Alignment.Center,
            modifier = Modifier.size(232.dp),
        )
    }

    /**
     * This empty lambda is passed as the `content` argument of the `AssistantFullScreen` call
     * below. It is kept apart from the public `blankLambda`, although both render nothing.
     */
    private val placeholderLambda: @Composable () -> Unit = {
    }

    /**
     * Full-screen assistant with no-op callbacks and the empty composable as loading screen.
     */
    public val fullScreenLambda: @Composable () -> Unit = {
        val chatState = AssistantChatState
        AssistantFullScreen(
            assistant = chatState,
            assistantV2 = NoOpAssistantRealtime,
            isRebrandedAppBar = false,
            config = DisplayAppBarActionConfig(
                mutableIntStateOf(0),
                mutableIntStateOf(0),
                true,
                true,
                true,
                true,
                true,
                true,
                true,
                true,
                true,
            ),
            onRealtimeAction = { },
            onConsentUiAction = { },
            onEndCallAction = { },
            chatRoute = MutableStateFlow<Screen2>(Screen2.ChatScreen).collectAsState(),
            onConsentAction = { },
            initializeAssistant = { },
            onAssistantSettingsButtonClicked = { },
            content = placeholderLambda,
        )
    }

    /**
     * Calls `AssistantLoadingScreen` with its default arguments and none of the chat state, config
     * or callbacks that `fullScreenLambda` supplies.
     */
    public val previewLambda: @Composable () -> Unit = {
        AssistantLoadingScreen()
    }

}
