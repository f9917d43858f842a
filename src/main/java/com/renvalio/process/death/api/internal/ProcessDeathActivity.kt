/*
 * Loading screen that stands in for an activity launched before ProcessDeathState is ready. It
 * logs the premature launch through ProcessDeathState events, then waits for the ready flow to
 * emit true. It then starts the Intent passed in EXTRA_REROUTE_ARGS and finishes itself.
 */
package com.renvalio.process.death.api.internal

import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import experiment.ExperimentLoadingScreen
import app.logging3.CrashLogger
import app.processdeath.LogEvent
import app.processdeath.ProcessDeathState
import widgets.ButtonStyles
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * An Activity used by process death.
 */
public class ProcessDeathActivity : AppCompatActivity(), ExperimentLoadingScreen {

    public companion object

    public fun checkpoint() {
        lifecycleScope.launch {
            ProcessDeathState.events.emit(LogEvent.Ignored)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(ButtonStyles.widgets_jet_layout_fullscreen_loading)

        checkpoint()

        // Runs on IO so the wait on ready does not block the main thread. The coroutine is
        // cancelled if the activity is destroyed first, and then the reroute never happens.
        lifecycleScope.launch(Dispatchers.IO) {
            // The extras contain the activity class name and the intent used to start the desired activity.
            val reroute = intent.getStringExtra("EXTRA_REROUTE_ACTIVITY_NAME")
            // If the extra is absent, reroute is null and the message begins with "null:".
            val message = "$reroute: attempt to start when not ready due to process death."

            // The three events share one message and are emitted in order, each waiting for its
            // collectors.
            ProcessDeathState.events.emitAll(
                flowOf(
                    LogEvent.CustomKey(CrashLogger.CrashLogKey.PROCESS_DEATH, message),
                    LogEvent.Breadcrumb(message),
                    LogEvent.HandledException(Exception(message)),
                ),
            )

            // Wait until ProcessDeathState isReady.
            ProcessDeathState.ready.first { it }

            // Start the desired activity.
            withContext(Dispatchers.Main) {
                // Back on Main because startActivity and finish act on the activity. finish
                // removes this loading screen so going back does not return to it.
                val rerouteArgs = intent.getParcelableExtra<Intent>("EXTRA_REROUTE_ARGS")
                startActivity(rerouteArgs)
                finish()
            }
        }
    }
}
