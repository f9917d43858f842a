/*
 * Embeds slices of a Torrevel post-purchase response as standalone composables. Each function gets
 * a TorrevelViewModel under its own key, asks it to load data for the given config, and follows
 * its UI state. Only VoucherAvailable draws anything; NoVoucher, Error and Loading leave the slot
 * empty. BenefitsList and VoucherBanner reuse PostPurchaseSuccessContent with a trimmed copy of
 * the response and no-op callbacks, OverlayBanner draws just the banner card, and VoucherBenefits
 * passes the response unchanged. onLoadingState is handed to loadData and kept current through
 * updateCallback.
 */
package app.ui.standalone

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.preview.OverlayBannerCard
import app.ui.preview.PostPurchaseSuccessContent
import app.ui.style.TorrevelTheme
import com.torrevel.sdk.TorrevelConfig
import com.torrevel.sdk.ui.LoadingState
import com.torrevel.sdk.ui.PostPurchaseUiState
import com.torrevel.sdk.ui.viewmodel.TorrevelViewModel

/**
 * Entry points for embedding Torrevel UI without showing the post-purchase page.
 *
 * Each composable uses its own keyed ViewModel, loads data with `loadData(...)`
 * and renders only its part of the response.
 */
object StandaloneComposables {

    /** Renders the benefits list without the banner. */
    @Composable
    fun BenefitsList(
        config: TorrevelConfig,
        onProductClick: (String) -> Unit,
        onInfoClick: (String) -> Unit,
        onFooterLinkClick: (String) -> Unit,
        modifier: Modifier = Modifier,
        onLoadingState: ((LoadingState) -> Unit)? = null
    ) {
        // Separate ViewModel keeps each integration state isolated.
        val viewModel: TorrevelViewModel = viewModel(key = "torrevel_benefits")
        // Collection pauses while the lifecycle is below STARTED and resumes when it returns.
        val uiState = viewModel.uiState.collectAsStateWithLifecycle()

        // Keyed on config: a config unequal to the previous one cancels this effect and calls
        // loadData again. Recompositions with an equal config do not reload.
        LaunchedEffect(config) {
            viewModel.loadData(config, onLoadingState)
        }

        // A separate effect lets a new callback reach the ViewModel without reloading. A caller
        // passing a fresh lambda on every recomposition relaunches this effect each time but
        // starts no load.
        LaunchedEffect(onLoadingState) {
            viewModel.updateCallback(onLoadingState)
        }

        TorrevelTheme {
            // Reading uiState.value here recomposes this block whenever the ViewModel emits a new
            // state.
            when (val state = uiState.value) {
                // In these three states the composable draws nothing, so the host layout sees an
                // empty slot.
                PostPurchaseUiState.NoVoucher -> Unit
                is PostPurchaseUiState.Error -> Unit
                PostPurchaseUiState.Loading -> Unit
                is PostPurchaseUiState.VoucherAvailable -> {
                    // The copy has its banner set to null, so only the benefits part is handed
                    // over. Voucher clicks are ignored here.
                    PostPurchaseSuccessContent(
                        data = state.response.copy(banner = null),
                        consumerData = config.consumerData,
                        onProductClick = onProductClick,
                        onVoucherClick = { },
                        onInfoClick = onInfoClick,
                        onFooterLinkClick = onFooterLinkClick,
                        modifier = modifier
                    )
                }
            }
        }
    }

    /** Shows only the Torrevel overlay banner card. */
    @Composable
    fun OverlayBanner(
        config: TorrevelConfig,
        onVoucherClick: (String) -> Unit,
        modifier: Modifier = Modifier,
        onLoadingState: ((LoadingState) -> Unit)? = null
    ) {
        // This key differs from the other entry points, so the overlay shown next to BenefitsList
        // gets its own ViewModel and its own load. Two OverlayBanners under the same
        // ViewModelStoreOwner would share one ViewModel.
        val viewModel: TorrevelViewModel = viewModel(key = "torrevel_overlay")
        val uiState = viewModel.uiState.collectAsStateWithLifecycle()

        LaunchedEffect(config) {
            viewModel.loadData(config, onLoadingState)
        }

        LaunchedEffect(onLoadingState) {
            viewModel.updateCallback(onLoadingState)
        }

        TorrevelTheme {
            when (val state = uiState.value) {
                PostPurchaseUiState.NoVoucher -> Unit
                is PostPurchaseUiState.Error -> Unit
                PostPurchaseUiState.Loading -> Unit
                is PostPurchaseUiState.VoucherAvailable -> {
                    // A VoucherAvailable response with no banner draws nothing.
                    state.response.banner?.let {
                        // consumerData comes from the config, not from the response.
                        OverlayBannerCard(
                            banner = it,
                            data = config.consumerData,
                            onVoucherClick = onVoucherClick,
                            modifier = modifier
                        )
                    }
                }
            }
        }
    }

    /** Renders the voucher banner section. */
    @Composable
    fun VoucherBanner(
        config: TorrevelConfig,
        onVoucherClick: (String) -> Unit,
        modifier: Modifier = Modifier,
        onLoadingState: ((LoadingState) -> Unit)? = null
    ) {
        val viewModel: TorrevelViewModel = viewModel(key = "torrevel_voucher")
        val uiState = viewModel.uiState.collectAsStateWithLifecycle()

        LaunchedEffect(config) {
            viewModel.loadData(config, onLoadingState)
        }

        LaunchedEffect(onLoadingState) {
            viewModel.updateCallback(onLoadingState)
        }

        TorrevelTheme {
            when (val state = uiState.value) {
                PostPurchaseUiState.NoVoucher -> Unit
                is PostPurchaseUiState.Error -> Unit
                PostPurchaseUiState.Loading -> Unit
                is PostPurchaseUiState.VoucherAvailable -> {
                    // The whole section is skipped when the banner is null, even if the rest of
                    // the response has content.
                    state.response.banner?.let {
                        // Only voucher clicks reach the caller; product, info and footer clicks
                        // are dropped.
                        PostPurchaseSuccessContent(
                            // Clear the response's first section; the banner stays.
                            data = state.response.copy(null),
                            consumerData = config.consumerData,
                            onProductClick = { },
                            onVoucherClick = onVoucherClick,
                            onInfoClick = { },
                            onFooterLinkClick = { },
                            modifier = modifier
                        )
                    }
                }
            }
        }
    }

    /** Shows the full response with both the voucher and benefits sections. */
    @Composable
    fun VoucherBenefits(
        config: TorrevelConfig,
        onProductClick: (String) -> Unit,
        onVoucherClick: (String) -> Unit,
        onInfoClick: (String) -> Unit,
        onFooterLinkClick: (String) -> Unit,
        modifier: Modifier = Modifier,
        onLoadingState: ((LoadingState) -> Unit)? = null
    ) {
        // Its own key keeps the combined view's load and state apart from the single-section entry
        // points.
        val viewModel: TorrevelViewModel = viewModel(key = "torrevel_combined")
        val uiState = viewModel.uiState.collectAsStateWithLifecycle()

        LaunchedEffect(config) {
            viewModel.loadData(config, onLoadingState)
        }

        LaunchedEffect(onLoadingState) {
            viewModel.updateCallback(onLoadingState)
        }

        TorrevelTheme {
            when (val state = uiState.value) {
                PostPurchaseUiState.NoVoucher -> Unit
                is PostPurchaseUiState.Error -> Unit
                PostPurchaseUiState.Loading -> Unit
                is PostPurchaseUiState.VoucherAvailable -> {
                    // The response is passed untouched, banner included, and every click callback
                    // is forwarded.
                    PostPurchaseSuccessContent(
                        data = state.response,
                        consumerData = config.consumerData,
                        onProductClick = onProductClick,
                        onVoucherClick = onVoucherClick,
                        onInfoClick = onInfoClick,
                        onFooterLinkClick = onFooterLinkClick,
                        modifier = modifier
                    )
                }
            }
        }
    }
}
