package app.transcription

import android.app.Application
import app.audio.DefaultAudioConfigs
import app.audio.RealtimeAudioReader
import app.audio.wav.WavSink
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Wrapper sobre RealtimeAudioReader que produce un archivo .wav automáticamente.
 * - start(): prepara, inicia grabación y abre el escritor WAV.
 * - stop(): detiene y devuelve el File WAV (sample rate de DefaultAudioConfigs.rawConfig).
 * - cancel(): aborta y limpia.
 */
class RtaTranscriptionRecorder(
    private val app: Application,
    private val scope: CoroutineScope,
    private val onRms: (Float) -> Unit
) {
    private var recorder: RealtimeAudioReader? = null
    private var fileWriter: WavSink? = null
    private var collectJob: Job? = null
    private val recording = AtomicBoolean(false)
    private val mutex = Mutex()

    /** Inicia la grabación y escribe a un WAV. Devuelve el File del WAV. */
    suspend fun start(): File = mutex.withLock {
        // The mutex serialises start, stop and cancel, so a repeated start returns the open file
        // instead of opening a second reader.
        if (recording.get()) {
            // ya estaba grabando; devolver archivo actual
            return@withLock requireNotNull(fileWriter).file
        }

        // liberar antiguos si no tuvieron correcta limpieza
        releaseResources()

        val rec = RealtimeAudioReader.create(app, scope, onRms)
        // preparar
        rec.initRecorder()

        // encender lectura
        rec.startReading()
        recorder = rec

        // abrir WAV
        val sampleRate = DefaultAudioConfigs.getRawConfig().sampleRate
        val writer = WavSink(app, sampleRate)
        fileWriter = writer

        // consumir el flow de bytes y escribir en el WAV
        collectJob = scope.launch(Dispatchers.IO) {
            try {
                rec.bytesFlow.collect { pcm ->
                    writer.writePcm(pcm)
                }
            } catch (_: CancellationException) {
                // cancelado; no pasa nada
            }
        }

        // Set only after reader, writer and collector all exist, so if an earlier step throws,
        // recording stays false and the next start releases what was left behind.
        recording.set(true)
        return@withLock writer.file
    }

    /** Detiene la grabación y finaliza el WAV. Devuelve File o null si no había streaming activo. */
    suspend fun stop(): File? = mutex.withLock {
        if (!recording.get()) return@withLock null
        // Cleared first so a second stop call returns null instead of finalizing twice.
        recording.set(false)

        // The collector is joined for up to 2000 ms after reading stops; if it has not finished by
        // then, it is cancelled.
        try {
            // parar lectura
            recorder?.stopReading()
            // esperar a que el job de escritura termine (breve)
            collectJob?.let { job ->
                withTimeoutOrNull(2000) { job.join() } ?: runCatching { job.cancel() }
            }
        } finally {
            collectJob = null
            // liberar recorder
            recorder = null
        }

        // cerrar archivo
        val finalFile = fileWriter?.finalizeFile()
        fileWriter = null

        // si el archivo quedó mínimo (44B header) se considera vacío
        val ok = finalFile?.let { it.exists() && it.length() > 44 }
        // A file of 44 bytes or less holds only the header, so it is treated as empty and null is
        // returned.
        return@withLock if (ok == true) finalFile else null
    }

    /** Cancela todo y libera los recursos. */
    suspend fun cancel() = mutex.withLock {
        recording.set(false)
        releaseResources()
    }

    /**
     * Closes the writer without finalizing it.
     */
    private fun releaseResources() {
        collectJob?.cancel()
        collectJob = null
        runCatching { recorder?.stopReading() }
        recorder = null
        fileWriter?.close()
        fileWriter = null
    }
}
