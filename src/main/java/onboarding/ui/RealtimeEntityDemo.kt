/*
 * Shows a preview of the realtime entity scene inside a rounded, bordered gradient box, driven by
 * two inputs, `working` and `level`. `level` is clamped and fed to both audio intensity channels.
 * `working` switches the visual state between Working and Idle and updates the shape holder's base
 * shape to match. The remaining scene inputs are remembered states that this composable never
 * changes. Taps are forwarded to `onTap`.
 */
package onboarding.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.privomex.assistant.sdk.clients.realtime.model.events.server.Sentiment
import com.privomex.assistant.sdk.ui.realtime.ConnectionState
import com.privomex.assistant.sdk.realtime.uievents.ConnectionErrorEvent
import com.privomex.assistant.sdk.ui.realtime.RealtimeEntityScene
import com.privomex.assistant.sdk.ui.realtime.ShapeStateHolder
import com.privomex.eldator.engine.model.AvatarShape

import kotlinx.coroutines.flow.MutableSharedFlow

import app.brand.BrandGradientDefaults
import shapes.AppShapes
import app.theme3.JetThemeValues
import androidx.core.math.MathUtils
import vm.VisualState

@Composable
fun RealtimeEntityDemo(modifier: Modifier = Modifier, working: Boolean, level: Float, onTap: () -> Unit) {
    val shapesState = remember { ShapeStateHolder() }
    // Keyed on Unit, so the circle is set once, when this composable enters composition.
    LaunchedEffect(Unit) { shapesState.setBaseShape(AvatarShape.CircleShape()) }

    val emaLevel = remember { mutableStateOf(0f) }
    val transport = remember { mutableStateOf(0f) }
    // Re-runs on every new `level` and stores it clamped to 0..1, so 1.4 becomes 1 and -0.2
    // becomes 0.
    LaunchedEffect(level) {
        emaLevel.value = MathUtils.clamp(level, 0f, 1f)
    }
    // Fixed scene inputs: not talking, white stroke, neutral sentiment, brand light gradient,
    // connected, not idle.
    val modelTalking = remember { mutableStateOf(false) }
    val thinkColor = Color.White
    val sentiment = remember { mutableStateOf(Sentiment.Neutral) }
    val gradientColors = BrandGradientDefaults.lightStops
    val connectionState = remember { mutableStateOf(ConnectionState.CONNECTED) }

    val mutedFlag = remember { mutableStateOf(false) }
    // Speed multiplier stays at 1 because nothing animates it here.
    val softnessAnim = remember { Animatable(1f) }
    val eventFlow = remember { MutableSharedFlow<String>() }
    val textDeformationH = remember { mutableFloatStateOf(0f) }
    // Starts null and is never set here.
    val mirrorTouchPos = remember { mutableStateOf<ConnectionErrorEvent?>(null) }
    val visualState = remember { mutableStateOf<VisualState>(VisualState.Idle) }

    // Re-runs when `working` flips: it stores the new visual state, then applies that state's
    // shape as the base shape.
    LaunchedEffect(working) {
        visualState.value = if (working) VisualState.Working else VisualState.Idle
        shapesState.setBaseShapeByType(visualState.value.shape)
    }

    // Clip and border use the same 16dp shape so the border follows the clipped corners; padding
    // comes last so the scene sits inside the border.
    Box(
        modifier = modifier
            .clip(AppShapes.rounded(16.dp))
            .background(JetThemeValues.gradients.aiContainerDefault)
            .border(1.dp, ThemeColors.borderColor(), AppShapes.rounded(16.dp))
            .padding(16.dp),
        contentAlignment = Alignment.Center
    ) {
        // The same clamped level drives both realtime and mic intensity; `onWake` and
        // `onRetryConnection` do nothing.
        RealtimeEntityScene(
            shapeState = shapesState ,
            realtimeSpeechAudioIntensity = emaLevel,
            micSpeechAudioIntensity = emaLevel,
            isDisplayingContent = modelTalking ,
            uncomfortableSentimentStrokeColor = thinkColor,
            sentiment = sentiment,
            brandGradient = gradientColors,
            sessionStatus = connectionState,
            isIdleState = mutedFlag,
            speedMultiplier = softnessAnim,
            transcriptDeltaFlow = eventFlow,
            onEntityTap = { onTap() },
            tallestCardTopFromCenter = textDeformationH,
            onWake = {},
            errorEvent = mirrorTouchPos,
            entityState = visualState,
            onRetryConnection = {},
        )
    }
}
