/*
 * Reads the entity shader source once per context and replaces the {{RES_OFFSET}} placeholder with
 * resOffset. It then builds a RuntimeShader, rebuilding only when the text or the offset changes.
 * The default empty offset simply removes the placeholder.
 */
package app.shader

import android.graphics.RuntimeShader
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.assistant4.SdkResources
import kotlin.io.readText

@Composable
fun rememberShader(resOffset: String = ""): RuntimeShader {
    val context = LocalContext.current

    val entityShaderResource = SdkResources.entity_shader
    val shader = remember(context) {
        context.resources.openRawResource(entityShaderResource)
            .bufferedReader()
            .use { it.readText() }
    }

    return remember(shader, resOffset) {
        ensureRuntimeShaderSupport()
        createRuntimeShader(sdshader = shader.replace("{{RES_OFFSET}}", resOffset))
    }
}
