/*
 * Shows the alcohol license screen from a view-binding layout, with a Compose app bar.
 * onCreateView inflates the binding and fills both warning texts. onViewCreated then builds the
 * toolbar, logs the screen event and attaches the insets listener, and all of these rely on the
 * binding already being set. Each resume adds a crash-log breadcrumb, and the toolbar's back item
 * goes through the activity's back-press dispatcher.
 */
package com.renvalio.menu.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.privomex.pie.components.NavigationItem
import com.privomex.pie.components.PieAppBar
import com.privomex.pie.components.PieHeader
import com.privomex.pie.utils.Action
import com.renvalio.analytics.EventLogger
import dagger.hilt.android.AndroidEntryPoint
import app.landing.header.AlcoholLicenseBinding
import javax.inject.Inject
import app.logging3.CrashLogger
import app.resources4.StringResources2 as MenuStrings
import app.theme.JetBridgeTheme
import app.tracking.menu.alcoholLicenseScreen
import app.resources3.StringResources

@AndroidEntryPoint
public class MenuAlcoholLicenseFragment : Hilt_MenuAlcoholLicenseFragment() {

    @Inject
    public lateinit var eventLogger: EventLogger

    @Inject
    public lateinit var crashLogger: CrashLogger

    private lateinit var binding: AlcoholLicenseBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        binding = AlcoholLicenseBinding.inflate(inflater, container, false)
        bindTexts()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so returning to this screen also leaves a
        // breadcrumb.
        crashLogger.logBreadcrumb(
            tag = "onResume",
            content = "Global ${MenuAlcoholLicenseFragment::class.java.simpleName}",
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        eventLogger.logEvent(alcoholLicenseScreen())
        bindInsetsListener()
    }

    private fun bindInsetsListener() {
        // Pads the scroll view by the system-bar insets on the bottom, left and right, so its
        // content clears the bars. The top padding is left unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(binding.scrollView) { view, insets ->
            val insetType = WindowInsetsCompat.Type.systemBars()
            val bars = insets.getInsets(insetType)

            view.updatePadding(bottom = bars.bottom, left = bars.left, right = bars.right)
            // The insets are returned unchanged, so the scroll view's children still receive them.
            insets
        }
    }

    private fun bindTexts() {
        binding.alcoholLicenseWa.text =
            resources.getString(MenuStrings.alcohol_warning_wa).formatBulletText()
        binding.alcoholLicenseTas.text =
            resources.getString(MenuStrings.alcohol_warning_tas).formatBulletText()
    }

    private fun setupToolbar() {
        val toolbar = binding.alcoholLicenseToolbar
        toolbar.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )

        toolbar.setContent {
            // The toolbar content is set again from within the first composition.
            toolbar.setContent {
                JetBridgeTheme {
                    val backButtonDescription =
                        stringResource(id = StringResources.jet_toolbar_navigation_back_description)

                    PieAppBar(
                        navigationItem = NavigationItem.Back(
                            Action(
                                backButtonDescription,
                                ::onToolbarBackPressed,
                            ),
                        ),
                        title = PieHeader.HeaderTitle.RegularTitle(
                            stringResource(MenuStrings.alcohol_license_title),
                        ),
                    )
                }
            }
        }
    }

    private fun onToolbarBackPressed() {
        // Going through the dispatcher lets any registered back callback handle the press before
        // the activity's default back handling.
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    private fun String.formatBulletText(): String {
        // Replaces every hyphen, wherever it appears, with a bullet character, so "- Item" becomes
        // "• Item".
        return replace("-", "\u2022")
    }

    public companion object {

        /**
         * Needs no arguments because all of the screen's text comes from resources.
         */
        public fun newInstance(): MenuAlcoholLicenseFragment = MenuAlcoholLicenseFragment()
    }
}
