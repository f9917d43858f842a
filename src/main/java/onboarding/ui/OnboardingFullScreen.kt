/*
 * Renders a full-screen onboarding flow whose steps are chosen by boolean flags, plus a standalone
 * voice picker that reuses the voice step. OnboardingFullScreen turns the flags into a list of
 * step codes and keeps an index into that list in Compose state. The intro step and the bottom bar
 * move that index through advanceStep and retreatStep, and onComplete is called once the last step
 * is passed. Both screens use SnakeNextButton, which wraps a Material button in
 * AnimatedSnakeBorderContainer. That container runs a looping coroutine on two Animatables and
 * reads them while drawing, so a fading dash travels around the rounded border.
 */
package onboarding.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privomex.assistant.sdk.ui.realtime.onboarding.steps.CallControlsStepDark
import com.privomex.assistant.sdk.ui.realtime.onboarding.steps.EntityFunctionsStepDark
import com.privomex.assistant.sdk.ui.realtime.onboarding.steps.IntroStepDark
import com.privomex.assistant.sdk.ui.realtime.onboarding.steps.VoiceStepDark
import app.brand.BrandGradientDefaults
import kotlinx.coroutines.launch
import app.assistant4.R
import kotlinx.coroutines.delay
import kotlin.math.min

/**
 * Matches a (Boolean) -> Unit callback, so the entity step can be given a reference that discards
 * what it reports.
 */
private fun noOpBoolean(value: Boolean) = Unit

private fun onNextClick(
    steps: List<Int>,
    onComplete: () -> Unit,
    stepIndex: MutableState<Int>
) {
    advanceStep(steps, onComplete, stepIndex)
}

/**
 * Moves one position forward in steps, but on the last position calls onComplete instead, so the
 * index never passes steps.lastIndex. With steps [0, 2, 3] and index 2, a click finishes the flow
 * rather than advancing.
 */
private fun advanceStep(
    steps: List<Int>,
    onComplete: () -> Unit,
    stepIndex: MutableState<Int>
) {
    if (stepIndex.value < steps.lastIndex) {
        stepIndex.value = stepIndex.value + 1
    } else {
        onComplete()
    }
}

/**
 * Stops at 0, so on the first position this does nothing and the index never goes negative.
 */
private fun retreatStep(
    stepIndex: MutableState<Int>
) {
    if (stepIndex.value > 0) {
        stepIndex.value = stepIndex.value - 1
    }
}

/**
 * Lets the standalone picker satisfy VoiceStepDark's onComplete without leaving the screen.
 */
private fun ignoreVoiceStepDone() {
    // No-op
}

private fun ignoreEntityDone() {
    // No-op
}

/**
 * Fades in over 220 ms and out over 140 ms; clip = false keeps content from being cut off while
 * the container resizes between steps of different heights.
 */
private fun stepTransition(): ContentTransform {
    return ContentTransform(fadeIn(animationSpec = tween(220, easing = FastOutSlowInEasing)),
        fadeOut(animationSpec = tween(140, easing = FastOutSlowInEasing)), sizeTransform = SizeTransform(clip = false))
}

/**
 * The intro's continue follows the same rule, so when the intro is the only step it completes the
 * flow.
 */
private fun onIntroNext(steps: List<Int>, onComplete: () -> Unit, stepIndex: MutableState<Int>) {
    advanceStep(steps,onComplete,stepIndex)
}

/**
 * Step codes 0 to 3 map to welcome, call controls, entity and voice, and always appear in that
 * order whatever subset the flags select.
 */
@Composable
fun OnboardingFullScreen(
    voices: List<VoiceOption>,
    language: String,
    onPreviewVoice: (VoiceOption) -> Unit,
    onPickVoice: (VoiceOption) -> Unit,
    onComplete: () -> Unit,
    onSkip: () -> Unit,
    onClose: () -> Unit,
    showWelcome: Boolean = true,
    showCallControls: Boolean = false,
    showEntity: Boolean = true,
    showVoice: Boolean = true,
  ) {
      // Keyed on the four flags, so the list is rebuilt only when one of them changes; showWelcome
      // and showVoice alone give [0, 3].
      val steps = remember(showWelcome, showCallControls, showEntity, showVoice) {
        buildList {
          if (showWelcome) add(0)
          if (showCallControls) add(1)
          if (showEntity) add(2)
          if (showVoice) add(3)
        }
      }

    // If no steps to show (all flags false), call onComplete immediately
    // instead of rendering an empty full-screen overlay.
    if (steps.isEmpty()) {
      // LaunchedEffect(Unit) calls onComplete once when this branch enters composition rather than
      // on every recomposition, and the return skips all layout.
      LaunchedEffect(Unit) { onComplete() }
      return
    }

    // This is a position in steps, not a step code; with steps [0, 3] and index 1, currentStep is
    // 3.
    val stepIndex = remember { mutableStateOf(0) }
    val currentStep = steps[stepIndex.value]

    // The safe-drawing insets keep content clear of system bars and cutouts before the inner
    // padding is applied.
    Column(
      modifier = Modifier
        .fillMaxSize()
        .background(OnboardingBackground)
        .windowInsetsPadding(WindowInsets.safeDrawing)
        .padding(horizontal = 20.dp, vertical = 16.dp),
      horizontalAlignment = Alignment.Start
    )
    {
      // Header
      Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
        ) {

        // The else branch covers code 3, the voice step.
        val title = when (currentStep) {
          0 -> stringResource(R.string.assistant_onboarding_title_welcome)
          1 -> stringResource(R.string.assistant_onboarding_title_call_controls)
          2 -> stringResource(R.string.assistant_onboarding_title_entity)
          else -> stringResource(R.string.assistant_onboarding_title_voice)
        }

        Text(
          title,
          color = OnboardingTextColor,
          fontSize = 22.sp,
          fontWeight = FontWeight.SemiBold
        )

        // The weighted spacer pushes the following button to the trailing edge.
        Spacer(Modifier.weight(1f))

        TextButton(onClick = onClose) {
          Text("")
        }
      }

      Spacer(Modifier.height(12.dp))

      // weight(1f) gives the step area all the height left between the header and the bottom bar.
      Box(
        modifier = Modifier
          .weight(1f)
          .fillMaxWidth(),
        contentAlignment = Alignment.Center
      ) {
        // Keyed by step code, so a fade runs whenever the code changes; the lambda receives the
        // code it is drawing, which during a transition can be the outgoing one.
        AnimatedContent(
          targetState = currentStep,
          transitionSpec = { stepTransition() },
          label = "onboarding-step"
        ) { step ->
          when (step) {
            // The intro advances through its own callback, because the bottom bar is hidden on
            // this step when other steps follow.
            0 -> IntroStepDark(
              onContinue = { onIntroNext(steps, onComplete, stepIndex) }
            )

            1 -> CallControlsStepDark()

            // Both callbacks are no-op references, so nothing this step reports changes the index.
            2 -> EntityFunctionsStepDark(
              onReset = ::ignoreEntityDone,
              onFinished = ::noOpBoolean,
              language
            )

            else -> VoiceStepDark(
              voices = voices,
              onPreview = onPreviewVoice,
              onPick = onPickVoice,
              onComplete = onComplete,
              language = language,
            )
          }
        }
      }

      // The bar is hidden only on the welcome step when more steps follow; when welcome is the
      // sole step the bar shows, offering Done.
      if (currentStep != 0 || steps.size == 1) {

        Row(
          modifier = Modifier.fillMaxWidth(),
          horizontalArrangement = Arrangement.SpaceBetween
        ) {

          // 1) Skip (left) — nascosto sull'ultimo step
          if (stepIndex.value != steps.lastIndex) {
            // Skip calls onSkip directly and leaves the index untouched.
            TextButton(onClick = onSkip) {
              Text("")
            }
          } else {
            // mantiene lo spazio per non cambiare layout
            Spacer(modifier = Modifier.height(1.dp))
          }

          // 2) Previous + Next (right)
          Row {
            // Previous appears only after the first position, matching retreatStep's lower bound.
            if (stepIndex.value > 0) {
              TextButton(onClick = { retreatStep(stepIndex) }) {
                Text("")
              }
              Spacer(Modifier.width(8.dp))
            }

            // The label switches to Done on the last position, where advanceStep calls onComplete.
            val nextText = if (stepIndex.value < steps.lastIndex)
              R.string.assistant_onboarding_btn_next
            else
              R.string.assistant_onboarding_btn_done

            SnakeNextButton(
              text = stringResource(nextText),
              onClick = { onNextClick(steps, onComplete, stepIndex) }
            )
          }
        }
      }
    }
}

/**
 * Draws its content, then strokes one coloured dash around a rounded-rectangle outline. The dash's
 * position comes from sweep and its opacity from alpha, both driven by a looping coroutine.
 */
@Composable
private fun AnimatedSnakeBorderContainer(
  modifier: Modifier = Modifier,
  cornerRadius: Dp,
  strokeWidth: Dp,
  gradientColors: List<Color>,
  repeatCount: Int? = null,
  blinkDurationMillis: Int = 1200,
  durationMillis: Int = 200,
  ladderDurationMillis: Long = 3800L,

  content: @Composable () -> Unit
) {
  val density = LocalDensity.current
  val strokePx = with(density) { strokeWidth.toPx() }

  // avanzamento del tratto lungo il bordo
  val sweep = remember { Animatable(0f) }

  // blink alpha
  val alpha = remember { Animatable(0f) }

  val n = repeatCount

  // Changing any timing argument cancels the loop and restarts it from the first run; colours and
  // corner radius are read at draw time and need no restart.
  LaunchedEffect(repeatCount, blinkDurationMillis, durationMillis, ladderDurationMillis) {
    var i = 0
    // With SnakeNextButton's defaults this is 400 / 200 = 2, capped to 0.75, so the dash
    // overshoots a full lap by three quarters.
    val staggerFrac = (durationMillis.toFloat() / blinkDurationMillis.toFloat()).coerceAtMost(0.75f)

    // A null count loops forever; a count of 0 never runs, so alpha stays 0 and no dash is drawn.
    while (n == null || i < n) {
      sweep.snapTo(0f)
      alpha.snapTo(0f)

      // With n = 3 the pause comes before the first and second runs but not the third; n = 1 runs
      // at once.
      i++
      // pausa prima del giro, saltata sull'ultimo giro
      if (n == null || i < n) {
        delay(ladderDurationMillis)
      }

      // Both jobs run in parallel so the movement and the fade overlap.
      val mainSweep = launch {
        sweep.animateTo(1f, tween(blinkDurationMillis, easing = LinearEasing))
        sweep.animateTo(staggerFrac + 1f, tween(durationMillis, easing = LinearEasing))
      }

      val alphaJob = launch {
        alpha.animateTo(1f, tween(durationMillis, easing = LinearEasing))
        // With SnakeNextButton's defaults the hold is 200 − 200 / 2... computed from blink 200 and
        // duration 400 as 200 − 200 = 0, so the fade takes 400 + 400 = 800 ms while the sweep
        // takes 200 + 400 = 600 ms.
        delay(((blinkDurationMillis - durationMillis / 2).coerceAtLeast(0)).toLong())
        alpha.animateTo(0f, tween(durationMillis, easing = LinearEasing))
      }

      // Waiting for both keeps the next reset from cutting off the longer animation.
      mainSweep.join()
      alphaJob.join()
    }
  }

  // The geometry is cached until the size changes; sweep and alpha are read only in
  // onDrawWithContent, so their changes redraw without rebuilding the path.
  Box(
    modifier = modifier.drawWithCache {
      val size = this.size
      val iw = size.width
      val ih = size.height

      // The radius is clamped to half the shorter side; in a 120 × 44 px box, a 32 px radius
      // becomes 22 px.
      val radiusClamped = min(cornerRadius.toPx(), min(iw, ih) / 2f)

      val roundRect = RoundRect(
        0f, 0f, iw, ih,
        CornerRadius(radiusClamped, radiusClamped)
      )

      // For that 120 × 44 px box with a 22 px radius, the perimeter below is about 290 px and
      // maxDash about 52 px.
      val path = Path().apply { addRoundRect(roundRect) }

      // perimetro: lati rettilinei (2w + 2h - 8r) + angoli curvi (2πr)
      val perimeter = iw * 2f + ih * 2f + radiusClamped * (2f * Math.PI.toFloat() - 8f)

      // lunghezza del tratto visibile
      val maxDash = (0.18f * perimeter).coerceIn(40f, 220f)

      onDrawWithContent {
        // The content is drawn first so the stroke lies on top of the button.
        drawContent()

        // Only the fractional part of sweep is used, so 1.5 gives a phase of about 145 px out of
        // 290; 0 and 1 both give 0, so each new lap starts where the last one wrapped.
        val phase = sweep.value % 1f * perimeter % perimeter
        // The dash and the gap add up to one perimeter, so exactly one dash is visible.
        val intervals = floatArrayOf(maxDash, perimeter - maxDash)

        val stroke = Stroke(
          width = strokePx,
          pathEffect = PathEffect.dashPathEffect(intervals, phase)
        )

        // Only the second colour is used, and white is the fallback when fewer than two colours
        // are given.
        val headColor = if (gradientColors.size >= 2) gradientColors[1] else Color.White
        drawPath(
          path = path,
          color = headColor.copy(alpha = alpha.value),
          style = stroke
        )

      }
    }
  ) {
    content()
  }
}

/**
 * Passes its parameters to the container under different names: durationMillis becomes the blink
 * length, delayMillis the container's durationMillis, and sweepDurationMillis the pause. With the
 * defaults, each cycle is a 3800 ms pause followed by about 800 ms of visible dash.
 */
@Composable
private fun SnakeNextButton(
  text: String,
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
  enabled: Boolean = true,
  // loop
  repeatCount: Int? = null,
  // geometry/style
  durationMillis: Int = 200,
  delayMillis: Int = 400,
  sweepDurationMillis: Long = 3800L,

  ) {
  // Only the mid value of each stop group is passed on, and the container colours the dash with
  // the second one.
  val gradient = listOf(
    BrandGradientDefaults.redStops,
    BrandGradientDefaults.whiteStops,
    BrandGradientDefaults.lightStops
  )

  AnimatedSnakeBorderContainer(
    modifier = modifier,
    cornerRadius = 16.dp,
    strokeWidth = 2.dp,
    gradientColors = gradient.map { it.mid },
    repeatCount = repeatCount,
    blinkDurationMillis = durationMillis,
    durationMillis = delayMillis,
    ladderDurationMillis = sweepDurationMillis

  ) {
    Button(
      onClick = onClick,
      enabled = enabled,
      shape = RoundedCornerShape(16.dp),
      colors = ButtonDefaults.buttonColors(
        containerColor = OnboardingAccent,
        contentColor = OnboardingTextColor
      ),
      contentPadding = PaddingValues(horizontal = 18.dp, vertical = 10.dp)
    ) {
      Text(text)
    }
  }
}

/**
 * Shows only the voice step, centred between a title and a button that calls onStartNewChat.
 */
@Composable
fun VoicePickerStandalone(
  voices: List<VoiceOption>,
  language: String,
  onPreviewVoice: (VoiceOption) -> Unit,
  onPickVoice: (VoiceOption) -> Unit,
  onStartNewChat: () -> Unit,
  modifier: Modifier = Modifier
) {

  Column(
    modifier = modifier
      .fillMaxSize()
      .background(OnboardingBackground)
      .padding(horizontal = 20.dp, vertical = 16.dp),
    horizontalAlignment = Alignment.Start
  ) {
    Row(
      modifier = Modifier.fillMaxWidth(),
      horizontalArrangement = Arrangement.Center
    ) {
      Text(
        stringResource(R.string.assistant_onboarding_title_voice),
        color = OnboardingTextColor,
        fontSize = 22.sp,
        fontWeight = FontWeight.SemiBold,
        textAlign = TextAlign.Center
      )
    }

    // The two weighted spacers split the leftover height equally, which centres the voice step
    // vertically.
    Spacer(Modifier.height(12.dp).weight(1f))

    // The step's own completion is ignored, so this screen can only be left through the button
    // below.
    VoiceStepDark(
      voices = voices,
      onPreview = onPreviewVoice,
      onPick = onPickVoice,
      onComplete = ::ignoreVoiceStepDone,
      language = language
    )

    Spacer(Modifier.height(12.dp).weight(1f))

    Row(
      modifier = Modifier.fillMaxWidth(),
      horizontalArrangement = Arrangement.Center
    ) {
      SnakeNextButton(
        text = stringResource(R.string.assistant_onboarding_btn_continue_chat),
        onClick = onStartNewChat
      )
    }

  }
}
