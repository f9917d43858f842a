/*
 * Renders a dark onboarding intro screen: a RealtimeEntityDemo driven by a pulsing level, a badge,
 * a title and subtitle, a permission checklist and one button. Microphone and, on API 33+,
 * notification grants are read once into remembered Compose state. That state picks each checklist
 * icon and the button label. The button either continues at once or batch-requests only the
 * permissions still missing. The launcher callback refreshes both flags, then calls onContinue
 * when everything is granted, or hands the two flags to handlePermissionResult otherwise.
 */
package com.privomex.assistant.sdk.ui.realtime.onboarding.steps

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.privomex.assistant.sdk.ui.handlePermissionResult
import drawables.PieIconIds
import onboarding.ui.RealtimeEntityDemo
import onboarding.ui.ThemeColors
import app.assistant4.AssistantStrings

/**
 * Pill-shaped label on a fixed green background. A 999.dp corner radius is far larger than half
 * the badge's height, so Compose shrinks the corners to fully rounded ends whatever the text
 * length.
 */
@Composable
private fun BetaBadge(text: String, modifier: Modifier = Modifier) {
    androidx.compose.foundation.layout.Box(
        modifier =
            modifier
                .background(
                    color = Color(0xFF22C55E),
                    shape = RoundedCornerShape(999.dp),
                )
                .padding(horizontal = 14.dp, vertical = 6.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // White text on the fixed green background, so the badge looks the same in every theme.
        Text(
            text = text,
            color = Color.White,
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
            letterSpacing = 0.5.sp,
        )
    }
}

/**
 * Welcome / intro step for the dark onboarding flow.
 *
 * A live entity demo fills the top; the badge, title, permission summary and CTA sit below it.
 *
 * The "Allow" CTA bulk-requests all onboarding permissions (microphone + notifications) in one go.
 */
@Composable
fun IntroStepDark(onContinue: () -> Unit = {}) {
    // Idle audio pulse driving the demo's audio level.
    val transition = rememberInfiniteTransition(label = "idlePulse")
    // Moves between 0.15 and 0.35 over 1800 ms, then reverses, so one full up-and-down cycle takes
    // 3600 ms. Reading it through the delegate recomposes this function on every animation frame
    // while the step is shown.
    val audioLevel by transition.animateFloat(
        initialValue = 0.15f,
        targetValue = 0.35f,
        animationSpec = infiniteRepeatable(tween(durationMillis = 1800), RepeatMode.Reverse),
        label = "idleAudio",
    )

    // Child order matters for height. The weighted demo is measured last and receives whatever
    // height the unweighted children below it leave over, so more content here shrinks the demo.
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // Demo takes the vertical space left over by the content below it.
        RealtimeEntityDemo(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            false,
            level = audioLevel,
            {},
        )

        Spacer(Modifier.height(12.dp))
        BetaBadge(
            text = stringResource(AssistantStrings.assistant_onboarding_intro_beta_badge),
            modifier = Modifier.padding(horizontal = 16.dp),
        )
        Spacer(Modifier.height(12.dp))
        Text(
            text = stringResource(AssistantStrings.assistant_onboarding_intro_title),
            color = ThemeColors.textPrimary(),
            fontSize = 28.sp,
            fontWeight = FontWeight.Bold,
        )
        Spacer(Modifier.height(12.dp))
        Text(
            text = stringResource(AssistantStrings.assistant_onboarding_intro_subtitle),
            color = ThemeColors.textSecondary(),
            fontSize = 14.sp,
            lineHeight = 20.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(horizontal = 16.dp),
        )

        Spacer(Modifier.height(20.dp))

        // Permission summary; the notifications row is only shown on API 33+, where that permission exists.
        val context = LocalContext.current
        // TIRAMISU is API 33. Below it, POST_NOTIFICATIONS is not a runtime permission, so the
        // code treats notifications as already satisfied.
        val needsNotifications = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
        // The permission check runs only on first composition. A grant made outside this screen's
        // launcher is not reflected until the composable leaves and re-enters composition.
        var micApproved by remember {
            mutableStateOf(
                ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
            )
        }
        // Starts true below API 33, so on those devices allRequiredGranted depends on the
        // microphone alone.
        var notificationsApproved by remember {
            mutableStateOf(
                !needsNotifications ||
                    ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
            )
        }
        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // Swaps to a green check icon once the permission is granted. The null
                // contentDescription leaves the meaning to the row's text.
                Icon(
                    painter = if (micApproved) painterResource(PieIconIds.ic_pie_functionality_check_circle_filled_large)
                        else painterResource(PieIconIds.ic_pie_av_microphone_filled_large),
                    contentDescription = null,
                    tint = if (micApproved) Color(0xFF22C55E) else ThemeColors.textSecondary(),
                )
                Text(
                    text = stringResource(AssistantStrings.assistant_onboarding_intro_mic_row),
                    color = ThemeColors.textPrimary(),
                    fontSize = 16.sp,
                )
            }
            // The notifications row is left out of the layout entirely below API 33, not merely
            // hidden.
            if (needsNotifications) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    Icon(
                        painter = if (notificationsApproved) painterResource(PieIconIds.ic_pie_functionality_check_circle_filled_large)
                            else painterResource(PieIconIds.ic_pie_notifications_notification_filled_large),
                        contentDescription = null,
                        tint = if (notificationsApproved) Color(0xFF22C55E) else ThemeColors.textSecondary(),
                    )
                    Text(
                        text = stringResource(AssistantStrings.assistant_onboarding_intro_notifications_row),
                        color = ThemeColors.textPrimary(),
                        fontSize = 16.sp,
                    )
                }
            }
        }

        Spacer(Modifier.height(16.dp))

        // Single "Allow all → Continue" gate. Batch-request all missing permissions on tap. The result
        //handler refreshes the UI state for whichever subset the user approved/denied, then either
        //advances the onboarding or hands the outcome to handleMissingPermissions.
        val allRequiredGranted = micApproved && (!needsNotifications || notificationsApproved)

        // The result map holds only the permissions passed to launch. Any permission not requested
        // reads as absent, so result[...] == true is false, and the checkSelfPermission fallback
        // keeps an earlier grant. Example: mic already granted and only notifications requested,
        // result = {POST_NOTIFICATIONS: false}. micApproved stays true via the fallback,
        // notificationsApproved becomes false, and handlePermissionResult gets (context, true,
        // false).
        val permissionLauncher = androidx.activity.compose.rememberLauncherForActivityResult(
            contract = androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions(),
        ) { result ->
            micApproved = result[Manifest.permission.RECORD_AUDIO] == true
                || ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
            // Below API 33 the first operand short-circuits to true, so a missing notifications
            // key never counts against the user.
            notificationsApproved = !needsNotifications
                || result[Manifest.permission.POST_NOTIFICATIONS] == true
                || ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
            // Writing the two state values above recomposes the screen. The checklist icons and
            // the button label follow the new grants before either branch runs.
            if (micApproved && notificationsApproved) {
                onContinue()
            } else {
                handlePermissionResult(
                    context,
                    micApproved,
                    notificationsApproved,
                )
            }
        }

        Text(
            text = stringResource(AssistantStrings.assistant_onboarding_intro_helper),
            color = ThemeColors.textSecondary(),
            fontSize = 13.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(horizontal = 16.dp),
        )

        Spacer(Modifier.height(6.dp))

        // Shows "Allow" until every required permission has been granted, then "Continue".
        Button(
            onClick = {
                if (allRequiredGranted) onContinue() else {
                    // Holds only the permissions still missing, so granted ones are not requested
                    // again. Example: on API 33 with the microphone granted and notifications
                    // denied, this yields [POST_NOTIFICATIONS].
                    val toRequest = buildList {
                        if (!micApproved) add(Manifest.permission.RECORD_AUDIO)
                        if (needsNotifications && !notificationsApproved) add(Manifest.permission.POST_NOTIFICATIONS)
                    }
                    if (toRequest.isEmpty()) {
                        onContinue()
                    } else {
                        // Queries the microphone rationale flag before launching; the result is not used.
                        val activity = context as? Activity
                        if (activity != null) {
                            ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.RECORD_AUDIO)
                        }
                        // Shows the system dialog for the missing permissions. The user's answers
                        // arrive in the callback registered at rememberLauncherForActivityResult.
                        permissionLauncher.launch(toRequest.toTypedArray())
                    }
                }
            },
            modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(),
        ) {
            // Label comes from allRequiredGranted as computed at the last recomposition, so it
            // flips to the continue text as soon as the callback writes both flags true.
            Text(
                text = if (allRequiredGranted) stringResource(AssistantStrings.assistant_onboarding_btn_continue)
                    else stringResource(AssistantStrings.assistant_onboarding_btn_allow),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
    }
}
