/*
 * Shows a Rokt layout in its own activity. The companion's startActivity puts a PartnerDataInfo
 * and a plugin id into the intent, and onCreate reads them back, closing at once when the info is
 * missing or its execute id is not marked successful. The Compose content builds one
 * RoktSdkComponent per plugin id and gets RoktViewModel from it inside a ViewModel store scoped to
 * that id. It then sends the initial load event and collects effects that open links or close the
 * screen. The layout is drawn only while the view state is Success, and user, platform and
 * view-state changes go back to the view model as events.
 */
package com.raltetia.roktsdk.ui.overlay

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.raltetia.common.api.FontFamilyStore
import com.raltetia.core.compose.InternalUrlV2
import com.raltetia.core.compose.launcherForCustomTabActivityResult
import com.raltetia.core.composablescoped.WithComposableScopedViewModelStoreOwner
import com.raltetia.core.ui.BaseViewState
import com.raltetia.core.utilities.openUrl
import com.raltetia.roktsdk.PartnerDataInfo
import com.renvalio.app.R
import com.raltetia.roktsdk.Rokt
import com.raltetia.roktsdk.RoktSdkContract
import com.raltetia.roktsdk.RoktViewModel
import com.raltetia.roktsdk.di.RoktSdkComponent
import com.raltetia.roktsdk.transformColorMode
import com.raltetia.roktux.RoktLayout
import com.raltetia.roktux.RoktUxConfig
import com.raltetia.roktux.ViewStateConfig
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

internal class RoktModalActivity : ComponentActivity() {

    /**
     * Every close path uses this override, including the early return in onCreate and the
     * CloseLayout effect, so each one gets no enter animation and the appcompat fade-out.
     */
    @SuppressLint("PrivateResource")
    override fun finish() {
        super.finish()
        overridePendingTransition(0, androidx.appcompat.R.anim.abc_fade_out)
    }

    @Suppress("LongMethod")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // API 33 and later use the typed getParcelable, and older versions use the deprecated
        // untyped one. Both give null when the extras or the key are absent.
        val partnerDataInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.extras?.getParcelable(PARTNER_ID, PartnerDataInfo::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.extras?.getParcelable(PARTNER_ID)
        }
        // A missing plugin id becomes an empty string, which still keys both the component and the
        // scoped ViewModel store below.
        val pluginId = intent.getStringExtra(PLUGIN_ID) ?: ""

        // Nothing after this point is reached without a partner info whose execute id the
        // implementation reports as successful.
        if (partnerDataInfo == null || !Rokt.roktImplementation.isExecuteSuccess(partnerDataInfo.executeId)) {
            finish()
            return
        }
        // Only an explicit true enables edge-to-edge here. A null config or flag leaves the window
        // as it is, yet the layout builder below treats that same null as true.
        if (partnerDataInfo.partnerAppConfigMode?.edgeToEdgeDisplay == true) {
            enableEdgeToEdge()
        }
        // The translucent theme is applied before setContent, so the composed content is created
        // under it.
        if (partnerDataInfo.isOverlay) {
            setTheme(R.style.RoktTheme_AppCompat_Translucent)
        }
        setContent {
            val appComponent = Rokt.roktImplementation.appComponent
            // Keyed on pluginId, so recompositions reuse the same component unless the id changes.
            val component = remember(pluginId) {
                RoktSdkComponent(appComponent, pluginId, partnerDataInfo)
            }

            // Scopes the ViewModel store to pluginId, so the viewModel call below is created in
            // and reused from that store.
            WithComposableScopedViewModelStoreOwner(pluginId) {
                val roktViewModelFactory = component.get(RoktViewModel.RoktViewModelFactory::class.java)
                val viewModel: RoktViewModel = viewModel<RoktViewModel>(factory = roktViewModelFactory)
                // Everything inside runs only when a store owner is present, so with none the
                // screen stays blank.
                LocalViewModelStoreOwner.current?.let {
                    val customTabLauncher = launcherForCustomTabActivityResult()

                    // The Unit key makes this run once each time it enters composition, so
                    // XmlInitialLoad is not resent on recomposition.
                    LaunchedEffect(Unit) {
                        viewModel.setEvent(RoktSdkContract.Event.XmlInitialLoad)
                    }

                    val context = LocalContext.current

                    // Collection lasts while this stays composed and restarts only if the effect
                    // flow instance changes.
                    LaunchedEffect(viewModel.effect) {
                        viewModel.effect.onEach { effect ->
                            when (effect) {
                                is RoktSdkContract.Effect.OpenUrlExternal -> {
                                    // Both callbacks report back with the link's own id, so the
                                    // view model can tell which link closed or failed.
                                    context.openUrl(
                                        url = effect.openLink.url,
                                        successCallback = { effect.openLink.onClose(effect.openLink.id) },
                                        errorCallback = { e -> effect.openLink.onError(effect.openLink.id, e) },
                                    )
                                }

                                is RoktSdkContract.Effect.OpenUrlInternal -> {
                                    try {
                                        val token = InternalUrlV2(
                                            url = effect.openLink.url,
                                            onClose = { effect.openLink.onClose(effect.openLink.id) },
                                            onError = { error -> effect.openLink.onError(effect.openLink.id, error) },
                                        )
                                        // A missing custom tab handler is caught and reported to
                                        // the link's error callback, so the screen stays open.
                                        customTabLauncher.launch(token)
                                    } catch (e: ActivityNotFoundException) {
                                        // No activity can handle the custom tab.
                                        effect.openLink.onError(effect.openLink.id, e)
                                    }
                                }
                                is RoktSdkContract.Effect.CloseLayout -> {
                                    // Goes through the overridden finish, so closing the layout
                                    // also fades out.
                                    finish()
                                }
                                else -> Unit
                            }
                        }.collect()
                    }
                    // Lifecycle-aware collection, so state updates stop being collected while the
                    // activity is below STARTED.
                    val state = viewModel.viewState.collectAsStateWithLifecycle()
                    // With no key, the fonts are loaded once and kept for later recompositions.
                    val fontFamilies = remember {
                        (Rokt.roktImplementation.appComponent.get(FontFamilyStore::class.java)).getAllFontFamilies(context)
                    }
                    // Loading, error or any other non-Success state draws nothing.
                    when (val s = state.value) {
                        is BaseViewState.Success -> {
                            RoktLayout(
                                s.model.experienceResponse,
                                "",
                                roktUxConfig = RoktUxConfig.builder()
                                    .colorMode(transformColorMode(partnerDataInfo.partnerAppConfigMode?.colorMode))
                                    .viewStateConfig(ViewStateConfig(s.model.viewState) {
                                        // Each change the layout makes to its view state is sent
                                        // back as an event, so the view model can hold the latest
                                        // state.
                                        viewModel.setEvent(
                                            RoktSdkContract.Event.ViewStateChanged(
                                                it
                                            )
                                        )
                                    })
                                    .composeFontMap(fontFamilies)
                                    .edgeToEdgeDisplay(partnerDataInfo.partnerAppConfigMode?.edgeToEdgeDisplay != false)
                                    .build(),
                                onUxEvent = { viewModel.setEvent(RoktSdkContract.Event.UxEventSelected(it)) },
                                onPlatformEvent = { viewModel.setEvent(
                                    RoktSdkContract.Event.PlatformEventSelected(it.events)) },
                            )
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    companion object {
        private const val PARTNER_ID = "PARTNER_ID"
        private const val PLUGIN_ID = "PLUGIN_ID"
        /**
         * Writes the same two keys that onCreate reads back. A PartnerDataInfo whose execute id is
         * not successful is still launched, but the screen then closes at once.
         */
        fun startActivity(activity: Activity, partnerDataInfo: PartnerDataInfo, pluginId: String) {
            val intent = Intent(activity, RoktModalActivity::class.java)
                .putExtra(PARTNER_ID, partnerDataInfo)
                .putExtra(PLUGIN_ID, pluginId)
            activity.startActivity(intent)
        }
    }
}
