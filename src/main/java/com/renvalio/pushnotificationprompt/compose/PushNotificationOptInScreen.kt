/*
 * Builds the push-notification opt-in screen and connects its buttons to the permission flow.
 * PushNotificationOptInRoute gets the view model and asks its PermissionPolicy for an action. It
 * turns that action into the allow callback: either a runtime POST_NOTIFICATIONS request or the
 * launch of a settings intent, and both end in onFlowFinished. InnerPushNotificationOptIn then
 * picks the compact or wide layout from the current window width class and passes the callbacks on
 * unchanged.
 */
package com.renvalio.pushnotificationprompt.compose

import android.Manifest

import androidx.activity.compose.LocalActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.window.core.layout.WindowWidthSizeClass

import app.theme.JetBridgeTheme

import com.renvalio.pushnotificationprompt.PushNotificationPromptViewModel

internal val compactWidthThreshold: Dp = 600.dp

@Composable
internal fun InnerPushNotificationOptIn(
    onFlowFinished: () -> Unit,
    onAllowNotificationClicked: () -> Unit,
    onDenyNotificationClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Medium and expanded width classes both count as not compact and go to WideScreen.
    val isCompactScreen = currentWindowAdaptiveInfo()
        .windowSizeClass
        .windowWidthSizeClass == WindowWidthSizeClass.COMPACT

    if (isCompactScreen) {
        CompactScreen(onFlowFinished, onAllowNotificationClicked, onDenyNotificationClicked, modifier)
    } else {
        WideScreen(onFlowFinished, onAllowNotificationClicked, onDenyNotificationClicked, modifier)
    }
}

@Composable
private fun PushNotificationOptInPreviewCompact() {
    JetBridgeTheme(userInfo = true) {
        InnerPushNotificationOptIn(
            onFlowFinished = {},
            onAllowNotificationClicked = {},
            onDenyNotificationClicked = {},
        )
    }
}

@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@Composable
fun PushNotificationOptInRoute(
    onFlowFinished: () -> Unit,
    modifier: Modifier = Modifier,
    model: PushNotificationPromptViewModel = hiltViewModel(),
) {
    // The route must be hosted in an Activity, because calculateWindowSizeClass needs one;
    // anywhere else, the !! throws.
    val context = LocalActivity.current!!
    val windowSizeClass = calculateWindowSizeClass(context)

    val permissionPolicy = model.permissionPolicy
    val action = permissionPolicy.action()

    val onAllow: () -> Unit = when (val act = action) {
        is PermissionPolicy.Action.SystemPrompt -> {
            // Launchers must be registered during composition, not inside the click lambda. The
            // result callback logs the system answer and then finishes the flow, whether
            // permission was granted or not.
            val pushSystemPromptLauncher = rememberLauncherForActivityResult(
                contract = ActivityResultContracts.RequestPermission(),
            ) { isGranted ->
                model.trackPushNotificationSystemSelected(isGranted)
                onFlowFinished()
            };

            {
                // The order fixes the analytics sequence: first the in-app allow choice, then the
                // system dialog view, and only then the dialog itself is launched.
                model.trackPushNotificationPromptSelected(true)
                model.trackPushNotificationSystemView()
                pushSystemPromptLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }

        is PermissionPolicy.Action.OpenSettings -> {
            val pushSettingsLauncher = rememberLauncherForActivityResult(
                contract = ActivityResultContracts.StartActivityForResult(),
            ) { _ ->
                // The settings result is not inspected; the flow just finishes.
                onFlowFinished()
            };

            {
                // This path makes no tracking calls. It only opens the intent carried by the
                // policy's OpenSettings action.
                pushSettingsLauncher.launch(act.intent)
            }
        }
    }

    // Passes the Activity's window size class into the theme; the preview passes none.
    JetBridgeTheme(userInfo = true, windowSizeClass = windowSizeClass) {
        InnerPushNotificationOptIn(
            onFlowFinished = onFlowFinished,
            onAllowNotificationClicked = onAllow,
            onDenyNotificationClicked = { model.trackPushNotificationPromptSelected(false) },
            modifier = modifier,
        )
    }
}
