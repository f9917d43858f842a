/*
 * Shows the chat prompt field and checks runtime permissions before voice actions reach the
 * caller. StartRecording and StartRealtime are checked against the granted permissions first: if
 * they are held, the action is forwarded to onAction at once; if not, an activity-result launcher
 * asks for them and its callback forwards the action. Every other action passes straight through.
 * A lifecycle observer sends CancelRecording when the host stops during a recording.
 */
package com.privomex.assistant.sdk.ui.prompt

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.privomex.assistant.sdk.ui.handlePermissionResult

@Composable
fun ChatPromptBar(
    state: PromptInputState,
    onAction: (PromptAction) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = false,
    showSpeechInput: Boolean,
    onDismiss: () -> Unit = {},
    basketCount: MutableIntState,
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // The observer and launcher callbacks are created once, so they read onAction through this
    // holder to reach the newest lambda instead of the one from the first composition.
    val latestOnAction = rememberUpdatedState(onAction)
    // Kept current so the ON_STOP check sees the latest transcription state, not the one captured
    // when the effect started.
    val transcriptionState = rememberUpdatedState(state.transcription)

    // Cancel an ongoing recording when the host goes to the background.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_STOP && transcriptionState.value is TranscriptionState.Recording) {
                latestOnAction.value(PromptAction.CancelRecording)
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // The effect restarts when lifecycleOwner changes, and removing the observer here keeps it
        // from outliving the composition.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // True while a record-audio permission request started from this bar is pending.
    val pendingRecordRequest = rememberSaveable { mutableStateOf(false) }

    val recordPermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
    ) { isGranted ->
        if (pendingRecordRequest.value) {
            if (isGranted) latestOnAction.value(PromptAction.StartRecording)
            pendingRecordRequest.value = false
        }
    }

    val realtimePermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions(),
    ) { results ->
        val audioGranted = results[Manifest.permission.RECORD_AUDIO] == true ||
                context.isPermissionGranted(Manifest.permission.RECORD_AUDIO)
        // Below API 33 this is always true, so on API 31 granting audio alone is enough to start
        // realtime.
        val notificationsGranted = !requiresNotificationPermission() ||
                results[Manifest.permission.POST_NOTIFICATIONS] == true ||
                context.isPermissionGranted(Manifest.permission.POST_NOTIFICATIONS)
        if (audioGranted && notificationsGranted) {
            latestOnAction.value(PromptAction.StartRealtime)
        } else {
            // Any denial is passed to handlePermissionResult with both flags, and StartRealtime is
            // not sent.
            handlePermissionResult(context, audioGranted, notificationsGranted)
        }
    }

    val handleAction: (PromptAction) -> Unit = { action ->
        when (action) {
            PromptAction.StartRecording -> {
                pendingRecordRequest.value = true
                requestRecordAudioPermission(context, recordPermissionLauncher) {
                    onAction(PromptAction.StartRecording)
                }
            }
            PromptAction.StartRealtime -> {
                // On API 33 and above the request covers audio and notifications, and below that
                // it covers audio only.
                val permissions = if (requiresNotificationPermission()) {
                    arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS)
                } else {
                    arrayOf(Manifest.permission.RECORD_AUDIO)
                }
                // If every permission is held, the launcher is skipped and no dialog appears.
                if (permissions.all { context.isPermissionGranted(it) }) {
                    onAction(PromptAction.StartRealtime)
                } else {
                    realtimePermissionLauncher.launch(permissions)
                }
            }

            else -> onAction(action)
        }
    }
    // enabled becomes hideBasket, showSpeechInput becomes isActive, and onDismiss is wired to
    // onSend.
    PromptInputField(
        state = state,
        hideBasket = enabled,
        onAction = handleAction,
        modifier = modifier,
        isActive = showSpeechInput,
        onSend = onDismiss,
        basketCount = basketCount,
    )
}

private fun Context.isPermissionGranted(permission: String): Boolean =
    ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

/**
 * TIRAMISU is API 33, the level that introduced the POST_NOTIFICATIONS runtime permission.
 */
private fun requiresNotificationPermission(): Boolean =
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

/**
 * Returns false when the context is not an Activity.
 */
private fun shouldShowPermissionRationale(activity: Activity?, permission: String): Boolean =
    activity != null && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)

private fun requestRecordAudioPermission(
    context: Context,
    launcher: ManagedActivityResultLauncher<String, Boolean>,
    onAlreadyGranted: () -> Unit,
) {
    val permission = Manifest.permission.RECORD_AUDIO
    val isGranted = context.isPermissionGranted(permission)
    // If audio is already granted, the callback runs synchronously and no request is made.
    if (isGranted) {
        onAlreadyGranted()
        return
    }
    shouldShowPermissionRationale(context as? Activity, permission)
    // The launcher's callback in ChatPromptBar receives the result.
    launcher.launch(permission)
}
