package background

import android.graphics.RuntimeShader
import androidx.annotation.RequiresApi
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.toArgb
import brand.defaultBrandGradient
import com.privomex.eldator.engine.Fill
import shaders.EntityShaderState

/** The four colours of the scene background. */
class BackgroundPalette(val primary: Color, val secondary: Color, val accent: Color, val background: Color)

fun darkBackgroundPalette(): BackgroundPalette =
    BackgroundPalette(Color(0xFF3A2F5C), Color(0xFF1F3B4D), Color(0xFF5C2F4A), Color(0xFF101014))

fun lightBackgroundPalette(): BackgroundPalette =
    BackgroundPalette(Color(0xFFE6DDF7), Color(0xFFD9ECF5), Color(0xFFF7DDE9), Color(0xFFFAFAFC))

/** The background shader's clock, in seconds since it was (re)started. */
class BackgroundAnimator {
    private var startNanos = System.nanoTime()

    val seconds: Float get() = (System.nanoTime() - startNanos) / 1_000_000_000f

    fun reset() {
        startNanos = System.nanoTime()
    }
}

private const val SHADER_SIZE = 1080f

/** The avatar filled by its shader, fed from [state] on each draw. */
@RequiresApi(33)
fun entityShaderStyle(shader: RuntimeShader, state: EntityShaderState): Fill = Fill.Dynamic {
    shader.setFloatUniform("size", SHADER_SIZE, SHADER_SIZE)
    shader.setFloatUniform("energy", state.voiceEnergy.value)
    shader.setFloatUniform("morph", state.morphAlpha.value)
    shader.setColorUniform("startColor", state.startColor.value.toArgb())
    shader.setColorUniform("middleColor", state.middleColor.value.toArgb())
    shader.setColorUniform("endColor", state.endColor.value.toArgb())
    shader.setColorUniform("strokeColor", state.strokeColor.value.toArgb())
    ShaderBrush(shader)
}

/** The avatar filled by the default brand gradient where no shader runs. */
fun fallbackEntityStyle(): Fill = defaultBrandGradient().let {
    Fill.Gradient(Brush.verticalGradient(listOf(it.top, it.mid, it.bottom)))
}

/** The scene background drawn by its shader around the avatar's position. */
@RequiresApi(33)
fun shaderBackground(
    shader: RuntimeShader,
    animator: BackgroundAnimator,
    primary: () -> Color,
    secondary: () -> Color,
    accent: () -> Color,
    background: () -> Color,
    focus: () -> Offset,
): Fill = Fill.Dynamic {
    val f = focus()
    shader.setFloatUniform("size", SHADER_SIZE, SHADER_SIZE * 2f)
    shader.setFloatUniform("focus", SHADER_SIZE / 2f + f.x, SHADER_SIZE + f.y)
    shader.setFloatUniform("time", animator.seconds)
    shader.setColorUniform("primary", primary().toArgb())
    shader.setColorUniform("secondary", secondary().toArgb())
    shader.setColorUniform("accent", accent().toArgb())
    shader.setColorUniform("background", background().toArgb())
    ShaderBrush(shader)
}
