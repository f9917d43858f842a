/*
 * Drives a full-canvas background shader that follows a moving entity. The factory wraps a draw
 * lambda that converts the entity's translation into a pixel point and compares it with the point
 * stored in a shared MotionState to get a per-call velocity. It then uploads the position,
 * velocity, speed, time and four colors as uniforms. The same MotionState instance must be passed
 * for consecutive draws of one background, because it carries the previous point and canvas size
 * between calls.
 */
package app.shader.background

import android.graphics.RuntimeShader
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import com.privomex.eldator.engine.Style
import kotlin.math.hypot
import kotlin.math.max

/**
 * Each provider is called inside the draw lambda rather than once here, so color or translation
 * changes are picked up on the next draw without rebuilding the style.
 */
fun createEntityBackgroundShaderStyle(
    shader: RuntimeShader,
    motionState: MotionState,
    backgroundColorProvider: () -> Color,
    blobRimColorProvider: () -> Color,
    blobCoreColorProvider: () -> Color,
    accentColorProvider: () -> Color,
    entityTranslationProvider: () -> Offset
): Style.ShaderStyle {
    return Style.ShaderStyle(
        shader,
        { drawScope, shaderInstance, size, elapsed ->
            drawEntityBackground(
                entityTranslationProvider = entityTranslationProvider,
                motionState = motionState, // Pass the MotionState object down
                backgroundColorProvider = backgroundColorProvider,
                blobRimColorProvider = blobRimColorProvider,
                blobCoreColorProvider = blobCoreColorProvider,
                accentColorProvider = accentColorProvider,
                drawScope,
                shaderInstance,
                size,
                elapsed
            )
        }
    )
}

private fun drawEntityBackground(
    entityTranslationProvider: () -> Offset,
    motionState: MotionState,
    backgroundColorProvider: () -> Color,
    blobRimColorProvider: () -> Color,
    blobCoreColorProvider: () -> Color,
    accentColorProvider: () -> Color,
    drawScope: DrawScope,
    shaderInstance: RuntimeShader,
    size: Size,
    elapsed: Float
) {
    val density = drawScope.density
    val translation = entityTranslationProvider()


    // Translation is measured from the canvas center and scaled by density: a 1080x1920 canvas at
    // density 3 with translation (10, -20) gives (570, 900) px.
    val currentAbsoluteOffset = Offset(
        size.width / 2.0f + (translation.x * density),
        size.height / 2.0f + (translation.y * density)
    )

    val previousSize = motionState.size
    // After a size change the stored pixel point no longer matches the canvas, so reset clears it
    // and the branch below reseeds it, giving a zero delta instead of a jump.
    if (previousSize != null &&
        (previousSize.width != size.width || previousSize.height != size.height)
    ) {
        motionState.reset()
    }
    motionState.size = size

    if (!motionState.active) {
        // First frame for this state instance, initialize tracking data.
        motionState.offset = currentAbsoluteOffset
        motionState.active = true
    }

    // This is zero on the first call after activation or reset, since the offset was just set to
    // the current point.
    val deltaOffset = currentAbsoluteOffset - motionState.offset

    motionState.offset = currentAbsoluteOffset

    // Clamping to 1 keeps the divisions below finite when the canvas has zero width or height.
    val resolutionWidth = size.width.coerceAtLeast(1.0f)
    val resolutionHeight = size.height.coerceAtLeast(1.0f)
    // Both velocity axes are divided by the longer side so they share one scale: a 19.2 px move on
    // a 1920 px side gives 0.01.
    val baseResolutionDim = max(resolutionWidth, resolutionHeight)

    // Calculate the velocity based on the delta since the previous frame
    val currentVelocity = Offset(
        deltaOffset.x / baseResolutionDim,
        deltaOffset.y / baseResolutionDim,
    )

    val rawSpeed = hypot(
        currentVelocity.x.toDouble(),
        currentVelocity.y.toDouble()
    ).toFloat()

    // Convert offset from pixels to the normalized [0, 1] range for the shader
    val normalizedPos = Offset(
        x = (currentAbsoluteOffset.x / resolutionWidth).coerceIn(0f, 1f),
        y = (currentAbsoluteOffset.y / resolutionHeight).coerceIn(0f, 1f)
    )

    // Set all uniforms for the shader
    shaderInstance.setFloatUniform("resolution", resolutionWidth, resolutionHeight)
    // Each axis uses its own size, so (570, 900) on 1080x1920 gives about (0.53, 0.47); the
    // earlier clamp pins an off-canvas entity to the edge.
    shaderInstance.setFloatUniform("entityPos", normalizedPos.x, normalizedPos.y)
    shaderInstance.setFloatUniform("entityVelocity", currentVelocity.x, currentVelocity.y)
    // Speed is amplified by 240 and capped at 3, so 0.01 becomes 2.4, and any move larger than
    // 1/80 of the longer side saturates.
    shaderInstance.setFloatUniform("entitySpeed", (rawSpeed * 240.0f).coerceIn(0f, 3f))
    shaderInstance.setFloatUniform("time", elapsed)

    // Only the RGB channels of each color are uploaded; alpha is dropped.
    val backgroundColor = backgroundColorProvider()
    shaderInstance.setFloatUniform(
        "backgroundColor",
        backgroundColor.red,
        backgroundColor.green,
        backgroundColor.blue
    )
    val blobRimColor = blobRimColorProvider()
    shaderInstance.setFloatUniform(
        "blobRimColor",
        blobRimColor.red,
        blobRimColor.green,
        blobRimColor.blue
    )
    val blobCoreColor = blobCoreColorProvider()
    shaderInstance.setFloatUniform(
        "blobCoreColor",
        blobCoreColor.red,
        blobCoreColor.green,
        blobCoreColor.blue
    )
    val accentColor = accentColorProvider()
    shaderInstance.setFloatUniform(
        "accentColor",
        accentColor.red,
        accentColor.green,
        accentColor.blue
    )
}
