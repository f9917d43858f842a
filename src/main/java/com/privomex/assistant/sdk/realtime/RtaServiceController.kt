/*
 * Controls a call service that is both bound and started in the foreground. startCall stores the
 * arguments and callback, then binds and starts the service, unless the microphone
 * foreground-service permission is missing on Android 14 or later. When the binder connects, the
 * service reference is set and the stored callback runs. Until then, mute, route, command and AEC
 * calls are silently dropped. The stored arguments let updateSessionId and updateAecSettings build
 * new call arguments, and stopCall sends a stop action, unbinds and clears the reference.
 */
package com.privomex.assistant.sdk.realtime

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.Build
import android.os.IBinder
import android.os.Parcelable
import androidx.core.content.ContextCompat
import app.audio.route.AudioRoute
import http.client2.BeginCallArgs
import com.privomex.assistant.sdk.clients.realtime.model.events.client.ConversationCommand
import com.dorrenex.webrtc.apm.WebRtcAecSettings

internal class RtaServiceController(private val application: Application) {

    private var service: RtaCallService? = null
    private var bound = false
    /**
     * Kept after a call starts so that later session id or AEC changes can derive new arguments
     * with copy; stopCall does not clear it.
     */
    private var pendingArgs: BeginCallArgs? = null
    private var onConnected: (RtaCallService) -> Unit = {}

    fun isServiceConnected() = service != null

    suspend fun forwardSessionId(sessionId: String) {
        service?.interruptAiTalking(sessionId)
    }

    fun startCall(args: BeginCallArgs, onConnected: (RtaCallService) -> Unit) {
        this.onConnected = onConnected
        pendingArgs = args
        // The early return still leaves the arguments and callback stored, so a later
        // updateSessionId tries the start again with them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            if (!hasPermission(application, Manifest.permission.FOREGROUND_SERVICE_MICROPHONE)) {
                return
            }
        }
        startCallService(application, args)
    }

    fun setMuted(mute: Boolean) {
        service?.setMuted(mute)
    }

    fun updateSessionId(sessionId: String) {
        val args = pendingArgs ?: return
        val newArgs = args.copy(sessionId = sessionId)
        val currentService = service
        // A connected service retries in place; without one, a fresh start reuses the last
        // registered callback.
        if (currentService != null) {
            currentService.retryRealtimeCall(newArgs)
        } else {
            startCall(newArgs, onConnected)
        }
    }

    fun stopCall(sessionId: String) {
        // This runs first because the reference is set to null at the end, and resetting the
        // callback means any later connection runs nothing.
        service?.savedAudioMode(sessionId)
        onConnected = {}
        val intent = Intent(application, RtaCallService::class.java).apply {
            action = "com.privomex.assistant.sdk.action.ACTION_STOP_SERVICE"
        }
        application.startService(intent)
        unbindCallService()
        service = null
    }

    fun sendCommand(command: ConversationCommand) {
        service?.sendCommand(command)
    }

    fun setAudioRoute(route: AudioRoute) {
        service?.selectRoute(route)
    }

    fun updateAecSettings(settings: WebRtcAecSettings) {
        val latestArgs = copyArgsWithSettings(settings)
        // With no stored arguments there is nothing to copy, so the settings reach only a
        // connected service.
        if (latestArgs != null){
            pendingArgs = latestArgs
        }
        service?.updateAecSettings(settings)
    }

    private fun startCallService(context: Context, args: BeginCallArgs) {
        // This checks only the connected reference, not whether a bind is already pending.
        if (service != null) return
        val intent = Intent(context, RtaCallService::class.java).apply {
            putExtra("RtaCallService::BeginCallArgs", args as Parcelable)
        }
        // bound is set without checking the result of bindService, and unbindCallService catches
        // the IllegalArgumentException thrown when unbinding a connection that is not registered.
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
        bound = true
        ContextCompat.startForegroundService(context, intent)
    }

    private fun copyArgsWithSettings(settings: WebRtcAecSettings): BeginCallArgs? {
        val args = pendingArgs ?: return null
        return args.copy(webRtcAecSettings = settings)
    }

    private fun unbindCallService() {
        try {
            if (bound) {
                application.unbindService(connection)
                bound = false
            }
        } catch (e: IllegalArgumentException) {
            // Service was not registered; nothing to unbind
        }
    }

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            // A binder that is not a LocalBinder yields null, so the callback is skipped.
            val localService = (binder as? RtaCallService.LocalBinder)?.service
            service = localService
            bound = true
            service?.let { onConnected(it) }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            // bound stays true here so that stopCall still unbinds.
            service = null
            // The binding stays registered until unbindService is called.
        }
    }

    companion object {
        private val TAG = RtaServiceController::class.java.simpleName

        fun hasPermission(context: Context, permission: String): Boolean =
            isPermissionGranted(context, permission)

        private fun isPermissionGranted(context: Context, permission: String): Boolean =
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }
}
