package shaders

import android.graphics.RuntimeShader
import androidx.annotation.RequiresApi
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color

/** What the avatar's shader reads on each frame: the voice energy, its colours and the morph alpha. */
class EntityShaderState(
    val voiceEnergy: State<Float>,
    val strokeColor: State<Color>,
    val startColor: State<Color>,
    val middleColor: State<Color>,
    val endColor: State<Color>,
    val morphAlpha: Animatable<Float, AnimationVector1D>,
)

/**
 * The avatar's shader: a three-colour gradient down the shape that brightens with the energy.
 * [energyBias] is added to the energy term of the brightness.
 */
@RequiresApi(33)
@Composable
fun rememberShader(energyBias: String): RuntimeShader = remember(energyBias) {
    RuntimeShader(
        """
        uniform float2 size;
        uniform float energy;
        uniform float morph;
        layout(color) uniform half4 startColor;
        layout(color) uniform half4 middleColor;
        layout(color) uniform half4 endColor;
        layout(color) uniform half4 strokeColor;
        half4 main(float2 p) {
            float t = clamp(p.y / max(size.y, 1.0), 0.0, 1.0);
            half4 c = t < 0.5 ? mix(startColor, middleColor, t * 2.0) : mix(middleColor, endColor, t * 2.0 - 1.0);
            float glow = clamp(energy * 0.5$energyBias, 0.0, 1.5);
            c = mix(c, strokeColor, morph * 0.5);
            return half4(c.rgb * glow, c.a);
        }
        """.trimIndent()
    )
}

/** The scene background's shader: four palette colours blended around a moving focus point. */
@RequiresApi(33)
@Composable
fun rememberRealtimeBackgroundShader(): RuntimeShader = remember {
    RuntimeShader(
        """
        uniform float2 size;
        uniform float2 focus;
        uniform float time;
        layout(color) uniform half4 primary;
        layout(color) uniform half4 secondary;
        layout(color) uniform half4 accent;
        layout(color) uniform half4 background;
        half4 main(float2 p) {
            float d = clamp(distance(p, focus) / max(size.y, 1.0), 0.0, 1.0);
            float w = 0.5 + 0.5 * sin(time * 0.3 + p.x / max(size.x, 1.0) * 3.0);
            half4 glow = mix(primary, secondary, w);
            return mix(mix(glow, accent, 0.2), background, d);
        }
        """.trimIndent()
    )
}
