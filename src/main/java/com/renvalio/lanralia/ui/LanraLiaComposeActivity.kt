/*
 * Hosts the Compose LanraLia screen: on creation it turns on edge-to-edge drawing, then shows
 * LanraLiaScreenTopLevel inside JetBridgeTheme, which is given true.
 */
package com.renvalio.lanralia.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import app.theme.JetBridgeTheme
import app.webscreen.LanraLiaScreenTopLevel

internal class LanraLiaComposeActivity : LanraLiaComposeActivityBase() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before setContent, so the window is already set to draw behind the system bars when
        // the first content is composed.
        enableEdgeToEdge()
        setContent {
            JetBridgeTheme(true) {
                LanraLiaScreenTopLevel()
            }
        }
    }
}
