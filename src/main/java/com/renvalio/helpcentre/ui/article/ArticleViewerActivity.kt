/*
 * Shows a help-centre article screen with an edge-to-edge layout, a top app bar and content padded
 * clear of the system bars. Creation may be cut short by a process-death reroute. Otherwise the
 * layout is inflated, then the app bar is set up, then back handling is registered, then the
 * insets listener is attached.
 */
package com.renvalio.helpcentre.ui.article

import android.os.Bundle
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import app.analytics4.AnalyticsTracker
import app.help.events.createNavigationSelectEvent
import app.processdeath.ProcessDeathRerouter
import app.ui.AccessibleAction

import com.privomex.pie2.components.TopBarContent.AppBarContent
import com.privomex.pie2.components.AppBarModel
import com.privomex.pie2.components.CardAction2
import com.privomex.pie2.components.PieAppBarView
import app.helpcentre.resources.LayoutIds
import app.helpcentre.resources.StringIds
import app.helpcentre.resources.ViewIds

import javax.inject.Inject

class ArticleViewerActivity : HiltArticleViewerActivity() {

    @Inject
    lateinit var jetEventTracker: AnalyticsTracker
    private lateinit var appBar: PieAppBarView

    override fun onCreate(savedInstanceState: Bundle?) {
        // The lambda runs super.onCreate with null state instead of the saved bundle; when the
        // call returns true, none of the setup below runs.
        if (ProcessDeathRerouter.rerouteIfNotReady(this) { super.onCreate(null) }) {
            return
        }
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_article_viewer)
        setUpAppBar()
        // Tied to this activity's lifecycle and always enabled, so it replaces the default back
        // behaviour.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    jetEventTracker.sendEvent(createNavigationSelectEvent())
                    finish()
                }
            },
        )
        setUpContentInsets()
    }

    // Pads the content on the left, right and bottom by the window insets, keeping its top padding.
    private fun setUpContentInsets() {
        val rvMain = findViewById<View>(ViewIds.article_content)
        ViewCompat.setOnApplyWindowInsetsListener(rvMain) { v, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(insets.left, v.paddingTop, insets.right, insets.bottom)
            // The insets are returned unconsumed, so child views still receive them.
            windowInsets
        }
    }

    /**
     * Must run after setContentView, because it looks up the app bar view in the inflated layout.
     */
    private fun setUpAppBar() {
        appBar = findViewById(ViewIds.composeAppBar)
        // onBackPressed goes through the dispatcher to the callback registered in onCreate, so the
        // app bar's back control and the system back both log the same event.
        val backAction = AccessibleAction(
            label = getString(StringIds.jet_appbar_navigation_back_description),
            onClick = { onBackPressed() },
        )
        val content = AppBarContent.RegularTitle(
            title = getString(StringIds.title_activity_help_centre),
        )
        val model = AppBarModel(
            navigationControl = CardAction2.BackAction(backAction),
            mode = content,
        )
        appBar.updateModel(model)
    }
}
