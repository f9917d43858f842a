/*
 * Provides two 48 dp icon buttons that open the assistant. One plays a Lottie composition loaded
 * from a raw resource. The other shows a static microphone icon. Both pass taps to a callback
 * supplied by the caller, which does nothing by default, and the previews wrap each button in the
 * app theme.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import drawables.PieIconIds
import app.assistant4.SdkResources
import androidx.compose.foundation.shape.CircleShape
import app.theme3.JetTheme

/**
 * Button showing the assistant's animated Lottie icon; invokes [onClick] when tapped.
 */
@Composable
public fun AssistantChatButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // The delegated composition is null until the raw resource has been parsed, so the animation
    // has nothing to draw before then.
    val composition by rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(SdkResources.ic_assistant_sparkling_lottie)
    )
    // Plays the animation three times, then stops
    val animation by animateLottieCompositionAsState(
        composition = composition,
        isPlaying = true,
        iterations = 3
    )

    IconButton(
        onClick = { onClick() },
        modifier = modifier.size(48.dp)
    ) {
        // Progress is passed as a lambda, so the animated value is read when the frame is drawn
        // instead of being captured once at composition. Clipping to a circle trims the
        // animation's rectangular frame to a round outline.
        LottieAnimation(
            composition = composition,
            progress = { animation },
            modifier = Modifier.clip(CircleShape)
        )
    }
}

@Composable
public fun RealtimeChatButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    IconButton(
        onClick = { onClick() },
        modifier = modifier.size(48.dp)
    ) {
        // With a null content description, the icon itself gives accessibility services no label.
        Icon(
            painter = painterResource(id = PieIconIds.ic_pie_av_microphone),
            contentDescription = null,
        )
    }
}

@Preview
@Composable
private fun AssistantChatButtonPreview() {
    JetTheme {
        AssistantChatButton()
    }
}

@Preview
@Composable
private fun RealtimeChatButtonPreview() {
    JetTheme {
        RealtimeChatButton()
    }
}
