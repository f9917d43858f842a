/*
 * Loads the background shader source from a raw resource and compiles it into a RuntimeShader for
 * Compose. Both steps are remembered, so the file is reread only when the context changes and
 * recompiled only when the text changes.
 */
package app.shader

import android.graphics.RuntimeShader
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.assistant4.SdkResources
import kotlin.io.readText

@Composable
fun rememberRealtimeBackgroundShader(): RuntimeShader {
    val context = LocalContext.current

    val realtimeBackgroundShaderResource = SdkResources.realtime_background_shader
    val shader = remember(context) {
        context.resources.openRawResource(realtimeBackgroundShaderResource)
            .bufferedReader()
            .use { it.readText() }
    }

    return remember(shader) {
        createRuntimeShader(sdshader = shader)
    }
}
