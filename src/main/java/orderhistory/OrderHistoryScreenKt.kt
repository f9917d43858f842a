/*
 * Renders the order history screen: paged order rows inside a pull-to-refresh scaffold, switching
 * between an error panel, a shimmer placeholder list and the real list. OrderHistoryScreen
 * collects the paged orders from OrderHistoryViewModel. It asks that view model to turn the paging
 * load state, item count and first-load flag into a UI state, and OrderHistoryContent uses that
 * state to pick the panel. The local flags isFirstTime, wasLoading and isRefreshing are shared by
 * several effects: the refresh-tracking effect clears isRefreshing and isFirstTime once a load
 * ends, and a retry event sets isFirstTime again. OrdersViewModel, taken from the parent store
 * owner, supplies the selected order id and refresh events, and receives the selection and
 * loaded-order callbacks.
 */
package orderhistory

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemContentType
import androidx.paging.compose.itemKey
import app.theme.JetBridgeTheme
import com.privomex.pie2.components.ButtonVariant
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.WidthMode
import com.renvalio.navigation.destinations.orders.OrderHistorySource
import com.renvalio.orders.R
import com.renvalio.orders.ui.main.OrdersViewModel
import com.renvalio.orders.ui.orderdetails.composable.shimmerBrush
import com.renvalio.orders.ui.orderhistory.OrderHistoryViewModel
import app.haptics.HapticPattern
import app.haptics2.playPattern
import app.order.ui.consume
import kotlinx.coroutines.flow.MutableStateFlow
import app.prileno.buttons.LoadState as OrderHistoryUiState
import app.prileno.buttons.OrderItem
import orderpreview.OrderContentPreviewStatePreview
import app.preview.orders.OrderListPreviewProvider
import app.order.codes.OrderStatus
import reorder.ui.composable.ReorderScreen
import app.theme3.AppTheme
import app.compose.LocalParentViewModelStoreOwner

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OrderHistoryAppBar(modifier: Modifier = Modifier, showBar: Boolean = true) {
    // When showBar is false nothing is emitted, so the Scaffold top bar slot stays empty.
    if (showBar) {
        TopAppBar(
            title = { Text(text = stringResource(R.string.order_history_title)) },
            modifier = modifier,
            colors = TopAppBarDefaults.topAppBarColors(containerColor = AppTheme.colors.surface)
        )
    }
}

@Composable
private fun OrderHistoryContent(
    state: OrderHistoryUiState,
    items: LazyPagingItems<OrderItem>,
    isLoading: Boolean,
    showFooter: Boolean,
    onOrderSelected: (orderId: String, status: OrderStatus) -> Unit,
    onOrderReview: (orderId: String) -> Unit,
    selectedOrderId: String? = null
) {
    // The when covers Error, Loading and Success. Only Success shows the paged items; the other
    // two ignore items and the callbacks.
    when (state) {
        is OrderHistoryUiState.Error -> OrderHistoryError(state)
        OrderHistoryUiState.Loading -> OrderHistoryLoading()
        is OrderHistoryUiState.Success -> OrderHistoryList(items, selectedOrderId, isLoading, showFooter, onOrderSelected, onOrderReview)
    }
}

@Composable
private fun OrderHistoryContentPreview(@PreviewParameter(OrderContentPreviewStatePreview::class) state: OrderHistoryUiState) {
    // Builds a fixed PagingData from the preview provider, so the list renders without a view
    // model. With isLoading false, no row can appear selected.
    JetBridgeTheme(true) {
        val previewItems = MutableStateFlow(
            PagingData.from(OrderListPreviewProvider().values.toList())
        ).collectAsLazyPagingItems()
        OrderHistoryContent(state = state, items = previewItems, isLoading = false, showFooter = true, onOrderSelected = { _, _ -> }, onOrderReview = { _ -> })
    }
}

@Composable
private fun OrderHistoryError(error: OrderHistoryUiState.Error) {
    // The context is read during composition and captured by the button's click lambda, because
    // errorAction needs it outside composition.
    val context = LocalContext.current

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.background)
            .padding(16.dp)
            .testTag("order_history_error"),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The title, the description and the button label all come from resource ids carried by
        // the Error state, so each error variant supplies its own text.
        Text(
            modifier = Modifier.testTag("order_history_error_title"),
            text = stringResource(error.error.title),
            style = AppTheme.typography.headline,
            color = AppTheme.colors.onBackground
        )
        Spacer(Modifier.height(AppTheme.spacings.small))
        Text(
            modifier = Modifier.testTag("order_history_error_description"),
            text = stringResource(error.error.description),
            style = AppTheme.typography.body,
            textAlign = TextAlign.Center,
            color = AppTheme.colors.onBackground
        )
        Spacer(Modifier.height(AppTheme.spacings.medium))
        // The click is delegated to the error itself, so each error decides what its button does,
        // using the captured context.
        PieButton(
            modifier = Modifier.testTag("order_history_error_button"),
            label = stringResource(id = error.action.labelId),
            onClick = { error.errorAction(context) },
            variant = ButtonVariant.Primary,
            width = WidthMode.Fixed
        )
    }
}

@Composable
private fun OrderHistoryList(
    items: LazyPagingItems<OrderItem>,
    selectedOrderId: String?,
    isLoading: Boolean,
    showFooter: Boolean,
    onOrderSelected: (orderId: String, status: OrderStatus) -> Unit,
    onOrderReview: (orderId: String) -> Unit
) {
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.background)
            .testTag("order_history_items_list"),
    ) {
        // Each row is keyed by orderId, so keys must be unique among the loaded items because
        // LazyColumn rejects duplicate keys. The content type comes from orderType, so rows of the
        // same type can reuse composition slots.
        items(
            count = items.itemCount,
            key = items.itemKey { it.orderId },
            contentType = items.itemContentType { it.orderType },
        ) { index ->
            val item = items[index]
            // Reading items[index] lets Paging know which position was accessed. A null result is
            // a not-yet-loaded placeholder, and nothing is drawn for it.
            if (item != null) {
                // A row shows as selected only when both conditions hold. For example, with
                // isLoading true and selectedOrderId "A", only the row whose orderId is "A" is
                // selected; with isLoading false, no row is.
                OrderHistoryItemContent(
                    orderItem = item,
                    position = index,
                    onOrderSelected = onOrderSelected,
                    onReviewClicked = onOrderReview,
                    isSelected = isLoading && item.orderId == selectedOrderId
                )
            }
        }
        // When enabled, this shimmer row sits after the order rows.
        if (showFooter) {
            item {
                OrderHistoryLoadingItem()
            }
        }
    }
}

@Composable
private fun OrderHistoryLoading() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.background)
            .padding(top = AppTheme.spacings.medium)
            .testTag("order_history_loading"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Eleven placeholder rows are stacked to fill the screen while the first page loads.
        repeat(11) {
            OrderHistoryLoadingItem()
        }
    }
}

@Composable
private fun OrderHistoryLoadingItem() {
    // Mimics one order row: an 80dp-tall image block with four text bars beside it, then a
    // full-width 40dp bar underneath. Each block paints its own shimmerBrush.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(AppTheme.spacings.medium),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.medium),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(AppTheme.spacings.medium),
            verticalAlignment = Alignment.Top
        ) {
            Box(
                modifier = Modifier
                    .width(106.dp)
                    .height(80.dp)
                    .background(shimmerBrush(), shape = AppTheme.shapes.medium)
            )
            Column(
                verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.extraSmall),
                horizontalAlignment = Alignment.Start
            ) {
                Box(
                    modifier = Modifier
                        .height(24.dp)
                        .width(120.dp)
                        .background(shimmerBrush(), shape = AppTheme.shapes.small)
                )
                Box(
                    modifier = Modifier
                        .height(20.dp)
                        .width(80.dp)
                        .background(shimmerBrush(), shape = AppTheme.shapes.small)
                )
                Box(
                    modifier = Modifier
                        .height(20.dp)
                        .width(200.dp)
                        .background(shimmerBrush(), shape = AppTheme.shapes.small)
                )
                Box(
                    modifier = Modifier
                        .height(20.dp)
                        .width(160.dp)
                        .background(shimmerBrush(), shape = AppTheme.shapes.small)
                )
            }
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp)
                .background(shimmerBrush(), shape = AppTheme.shapes.large)
        )
    }
}

/**
 * The default viewModel is resolved against LocalParentViewModelStoreOwner, so this
 * OrdersViewModel is shared with that parent scope. checkNotNull throws IllegalStateException when
 * no parent owner is provided.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OrderHistoryScreen(
    showAppBar: Boolean,
    source: OrderHistorySource,
    modifier: Modifier = Modifier,
    onOrderSelected: (orderId: String) -> Unit = { _ -> },
    onOrderReview: (orderId: String) -> Unit = { _ -> },
    viewModel: OrdersViewModel = hiltViewModel(checkNotNull(LocalParentViewModelStoreOwner.current)),
    ordersViewModel: OrderHistoryViewModel = hiltViewModel()
) {
    val view = LocalView.current
    val orderId by viewModel.orderId
    val isReturningFromOrderDetails by viewModel.isReturningFromOrderDetails
    // isFirstTime starts true, is cleared by the refresh-tracking effect after the first completed
    // load, and is set back to true by a retry. It is also a key of the content-state effect.
    var isFirstTime by remember { mutableStateOf(true) }
    // Records that the refresh load state has passed through Loading, so the refresh-tracking
    // effect can tell a finished load from the initial non-loading state.
    var wasLoading by remember { mutableStateOf(false) }
    // Drives the pull-to-refresh indicator. Pulling sets it, and the refresh-tracking effect
    // clears it after the load ends.
    var isRefreshing by remember { mutableStateOf(false) }
    // Starts as Loading so the shimmer list shows until getOrderHistoryUiModel produces its first
    // result.
    var contentState by remember { mutableStateOf<OrderHistoryUiState>(OrderHistoryUiState.Loading) }
    val items = ordersViewModel.ordersFlow.collectAsLazyPagingItems()
    val state = rememberPullToRefreshState()
    val isOnlyFoodRatingEnabled = ordersViewModel.isOnlyFoodRatingEnabled.collectAsStateWithLifecycle()

    // Keyed on Unit, so this runs when the screen enters composition, not on recomposition.
    LaunchedEffect(Unit) {
        // The returning flag must be read before clearLoadingFromOrderDetails-style reset below
        // clears it. Otherwise the view would be tracked with the plain source instead of
        // AfterOrder.
        val orderHistorySource = if (isReturningFromOrderDetails) OrderHistorySource.AfterOrder else source
        ordersViewModel.trackOrderHistoryView(orderHistorySource)
        viewModel.clearReturningFromOrderDetails()
    }

    // The content state is recomputed whenever the load state, the item count or isFirstTime
    // changes. A retry therefore also refreshes the panel shown.
    LaunchedEffect(items.loadState, items.itemCount, isFirstTime) {
        val uiModel = ordersViewModel.getOrderHistoryUiModel(items.loadState, items.itemCount, isFirstTime)
        contentState = uiModel
    }

    val retryOrders = ordersViewModel.retryOrders
    LaunchedEffect(retryOrders.value) {
        // The effect is keyed on the event's value, so it re-runs on each new value. It acts only
        // when consume returns something.
        if (retryOrders.consume() != null) {
            // Setting isFirstTime again makes the next completed load log the screen view once
            // more, and it re-keys the content-state effect.
            isFirstTime = true
            items.retry()
        }
    }

    // Re-runs on every new snapshot of loaded items. The filterNotNull step drops placeholders, so
    // onOrdersLoaded receives only real orders; an empty snapshot passes an empty list.
    LaunchedEffect(items.itemSnapshotList) {
        ordersViewModel.enablePubNubOrderUpdates()
        val loadedItems = items.itemSnapshotList.toList().filterNotNull()
        viewModel.onOrdersLoaded(loadedItems)
    }

    // A refresh counts as finished once it leaves the Loading state after having entered it
    LaunchedEffect(items.loadState.refresh) {
        // Entering Loading only sets the marker and waits. The rest of the effect runs on the next
        // change of the refresh state.
        if (items.loadState.refresh == LoadState.Loading) {
            wasLoading = true
            return@LaunchedEffect
        }
        // Ignores refresh states that were not preceded by Loading, such as the NotLoading state
        // seen before any load starts.
        if (!wasLoading) return@LaunchedEffect
        // For example, the sequence NotLoading, Loading, NotLoading logs the screen view once and
        // turns isFirstTime false. A later pull-to-refresh goes through Loading again but only
        // clears isRefreshing.
        if (isFirstTime) {
            isFirstTime = false
            ordersViewModel.logOnScreenViewed()
        }
        // Both flags are reset together, so the indicator hides and the next Loading starts a
        // fresh cycle.
        isRefreshing = false
        wasLoading = false
    }

    val refreshOrderHistory = viewModel.refreshOrderHistory
    // Keyed on the event's value like the retry effect. A consumed event asks the view model to
    // refresh rather than refreshing the paging items directly.
    LaunchedEffect(refreshOrderHistory.value) {
        if (refreshOrderHistory.consume() != null) {
            ordersViewModel.refresh()
        }
    }

    // The top bar gets !showAppBar, so the bar is drawn only when showAppBar is false.
    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = {
            OrderHistoryAppBar(showBar = !showAppBar)
        },
    ) { innerPadding ->
        PullToRefreshBox(
            isRefreshing = isRefreshing,
            onRefresh = {
                isRefreshing = true
                view.playPattern(HapticPattern.Soft, "OrderHistory.PullToRefresh")
                ordersViewModel.onPullToRefresh()
                items.refresh()
            },
            state = state,
            indicator = {
                PullToRefreshDefaults.Indicator(
                    state = state,
                    isRefreshing = isRefreshing,
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .padding(innerPadding)
                        .testTag("order_history_pull_refresh"),
                    color = AppTheme.colors.brand
                )
            }
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(AppTheme.colors.background)
                    .padding(innerPadding)
                    .testTag("order_history_root")
            ) {
                // showAppBar is passed as isLoading, so the selected-order highlight applies only
                // when showAppBar is true. Row selection forwards the id to the caller first, then
                // reports the id and status to OrdersViewModel. A review start also notifies
                // OrdersViewModel and logs the start.
                OrderHistoryContent(
                    state = contentState,
                    items = items,
                    isLoading = showAppBar,
                    showFooter = isOnlyFoodRatingEnabled.value,
                    onOrderSelected = { id, status ->
                        onOrderSelected(id)
                        viewModel.onOrderSelected(id, status)
                    },
                    onOrderReview = { id ->
                        onOrderReview(id)
                        viewModel.onOrderSelected(id)
                        ordersViewModel.logReviewStarted(id)
                    },
                    selectedOrderId = orderId
                )
            }
            // reorderData is observed from LiveData and is null until the view model sets it.
            val reorderData = ordersViewModel.reorderData.observeAsState().value
            if (reorderData != null) {
                // The ReorderScreen is composed after the list in the same pull-to-refresh box, so
                // it stacks above the list. Its close callback goes back to the view model, which
                // decides when reorderData is cleared.
                ReorderScreen(reorderData, ordersViewModel::closeReorder)
            }
        }
    }
}
