/*
 * Builds a QR code image in the background and draws it as a Compose painter. When it is
 * remembered, it launches a job in `scope` that encodes `content`, renders the matrix to a bitmap
 * and wraps it in a BitmapPainter. That painter is stored in snapshot state and published through
 * `state` as success, or as error on a WriterException. Until then, drawing produces nothing.
 * `scope` must be assigned before `onRemembered` runs, and forgetting or abandoning the painter
 * cancels the pending job.
 */
package app.qrcode2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import app.qrcode.BitmapRenderer
import app.qrcode.QrCodeWriter
import com.google.zxing.WriterException
import image.state.ImageState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@Stable
class QrCodePainter(
    private val content: String,
    private val size: Int,
) : Painter(), RememberObserver {

    /**
     * The generation job currently running; only `replaceJob` reassigns it, so at most one job is
     * tracked.
     */
    private var painterJob: Job? = null
    /**
     * Held in snapshot state so that setting the generated painter from the coroutine invalidates
     * drawing and `onDraw` runs again with it.
     */
    private val painterState: MutableState<Painter?> = mutableStateOf(null)
    private var painter: Painter?
        get() = painterState.value
        set(value) {
            painterState.value = value
        }

    /**
     * Alpha and color filter live in state too, so a change from the caller triggers a redraw.
     */
    private val alphaState = mutableFloatStateOf(DefaultAlpha)
    private var alpha: Float
        get() = alphaState.floatValue
        set(value) {
            alphaState.floatValue = value
        }

    private val colorFilterState = mutableStateOf<ColorFilter?>(null)
    private var colorFilter: ColorFilter?
        get() = colorFilterState.value
        set(value) {
            colorFilterState.value = value
        }

    /**
     * Starts as loading and changes only when the job in `onRemembered` finishes, to success or
     * error.
     */
    private val stateFlow = MutableStateFlow<ImageState>(value = ImageState.LoadingState)
    var state: StateFlow<ImageState> = stateFlow.asStateFlow()
        private set
    var generator = QrCodeWriter()
        private set
    var bitmapGenerator = BitmapRenderer
        private set

    /**
     * Must be set before `onRemembered`, otherwise accessing it throws; `rememberQrCodePainter`
     * assigns it on every composition.
     */
    lateinit var scope: CoroutineScope

    // Cancels the running job before keeping the new one.
    fun replaceJob(job: Job?) {
        painterJob?.cancel()
        painterJob = job
    }

    override fun applyAlpha(alpha: Float): Boolean {
        this.alpha = alpha
        // Returning true reports that alpha is applied here through `draw`, so the base Painter
        // does not apply it separately.
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        this.colorFilter = colorFilter
        return true
    }

    /**
     * The square side in pixels becomes both dimensions, so a size of 256 gives a 256 by 256
     * intrinsic size.
     */
    override val intrinsicSize: Size
        get() = Size(
            width = size.toFloat(),
            height = size.toFloat()
        )

    override fun DrawScope.onDraw() {
        // `size` here resolves to the DrawScope's current size, not the constructor's pixel count,
        // so the bitmap is scaled to fill the draw area.
        painter?.run { draw(size, alpha, colorFilter) }
    }

    override fun onAbandoned() {
        // Cancels any generation still running before forwarding the callback to the inner
        // painter, if that painter observes remembering.
        replaceJob(null)
        (painter as? RememberObserver)?.onAbandoned()
    }

    override fun onForgotten() {
        replaceJob(null)
        (painter as? RememberObserver)?.onForgotten()
    }

    override fun onRemembered() {
        // Encoding and rendering run inside the scope's coroutine, so the job is cancelled along
        // with that scope.
        val job = scope.launch {
            try {
                val qrCode = generator.encode(content = content, size = size)
                val bitmap = bitmapGenerator.toBitmap(bitMatrix = qrCode)
                val painter = BitmapPainter(image = bitmap.asImageBitmap())
                // The drawn painter is set first, and the same instance is then published in the
                // success state.
                this@QrCodePainter.painter = painter
                this@QrCodePainter.stateFlow.value = ImageState.SuccessState(painter = painter)
            } catch (exception: WriterException) {
                stateFlow.value = ImageState.ErrorState
            }
        }

        // Cancels any earlier job, so a repeated `onRemembered` keeps only the newest generation.
        replaceJob(job)
    }
}
