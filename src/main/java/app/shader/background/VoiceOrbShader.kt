/*
 * Drives a voice-reactive orb shader. The factory wraps a draw lambda that first chooses a voice
 * energy value, then derives the halo size and overlay alpha from it. It uploads these together
 * with the scaled time, canvas size, four colors and a shimmer amount, all read from
 * EntityShaderParams on every draw.
 */
package app.shader.background

import android.graphics.RuntimeShader
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import app.shader.EntityShaderParams
import com.privomex.eldator.engine.Style

fun createVoiceOrbShaderStyle(
    shader: RuntimeShader,
    params: EntityShaderParams
): Style.ShaderStyle {
    return Style.ShaderStyle(
        shader,
        { drawScope, shaderInstance, size, time ->
            drawVoiceOrb(params, drawScope, shaderInstance, size, time)
        }
    )
}

private fun drawVoiceOrb(
    params: EntityShaderParams,
    drawScope: DrawScope,
    shaderInstance: RuntimeShader,
    size: Size,
    time: Float
) {
    // Voice energy with override
    val energy = if (params.voiceEnergyOverride > 0.0f) {
        // Any override above zero wins; zero or a negative override falls back to the animated
        // value.
        params.voiceEnergyOverride
    } else {
        params.animatedVoiceEnergy.value
    }

    // Scaling the elapsed time lets timeScale change the animation speed without changing the
    // clock that is passed in.
    val animationTime = time * params.timeScale
    // Both values are linear in energy: with haloBase 0.3, haloMult 0.5 and energy 0.4 the halo is
    // 0.5, while the overlay alpha falls by overlayAlphaMult per unit of energy.
    val haloRadius = params.haloBase + params.haloMult * energy
    val overlayAlpha = params.overlayAlphaBase - params.overlayAlphaMult * energy


    shaderInstance.setFloatUniform("resolution", size.width, size.height)
    shaderInstance.setFloatUniform("time", animationTime)
    shaderInstance.setFloatUniform("voiceEnergy", energy)
    shaderInstance.setFloatUniform("halo", haloRadius)
    shaderInstance.setFloatUniform("overlayAlpha", overlayAlpha)

    // Colors are read through .value on each draw, and only their RGB channels reach the shader.
    shaderInstance.setFloatUniform(
        "baseColor",
        params.baseColor.value.red,
        params.baseColor.value.green,
        params.baseColor.value.blue
    )

    shaderInstance.setFloatUniform(
        "brandTop",
        params.topColor.value.red,
        params.topColor.value.green,
        params.topColor.value.blue
    )

    shaderInstance.setFloatUniform(
        "brandMid",
        params.midColor.value.red,
        params.midColor.value.green,
        params.midColor.value.blue
    )

    shaderInstance.setFloatUniform(
        "brandBottom",
        params.bottomColor.value.red,
        params.bottomColor.value.green,
        params.bottomColor.value.blue
    )

    shaderInstance.setFloatUniform(
        "shimmerAmount", params.shimmerAmount.value
    )
}
