package com.raltetia.roktux.component

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.pager.PageSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.Modifier
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.modelmapper.uimodel.OrderableUiCondition
import com.raltetia.modelmapper.uimodel.PeekThroughSizeUiModel
import com.raltetia.modelmapper.uimodel.WhenUiPredicate
import com.raltetia.roktux.viewmodel.layout.LayoutContract
import com.raltetia.roktux.viewmodel.layout.OfferUiState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.serialization.Serializable

/**
 * The ads SDK's layout factory: draws each UI model with its component; containers draw
 * their children through it again, and an offer's place (MarketingUiModel) draws that
 * offer's layout from [offers].
 */
class LayoutUiModelFactory(
    modifierFactory: ModifierFactory = ModifierFactory(),
    private val offers: List<LayoutSchemaUiModel?> = emptyList(),
) {
    private val column = ColumnComponent(this, modifierFactory)
    private val row = RowComponent(this, modifierFactory)
    private val box = BoxComponent(this, modifierFactory)
    private val richText = RichTextComponent(modifierFactory)
    private val overlay = OverlayComponent(this, modifierFactory)
    private val whenComponent = WhenComponent(this, modifierFactory)
    private val groupedDistribution = GroupedDistributionComponent(this, modifierFactory)
    private val carouselDistribution = CarouselDistributionComponent(this, modifierFactory)
    private val catalogStackedCollection = CatalogStackedCollectionComponent(this, modifierFactory)

    @Composable
    @Suppress("LongParameterList")
    fun CreateComposable(
        model: LayoutSchemaUiModel,
        modifier: Modifier,
        isPressed: Boolean,
        offerState: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onEventSent: (LayoutContract.LayoutEvent) -> Unit,
    ) {
        when (model) {
            is LayoutSchemaUiModel.ColumnUiModel ->
                column.Render(model, modifier, isPressed, offerState, isDarkModeEnabled, breakpointIndex, onEventSent)
            is LayoutSchemaUiModel.RowUiModel ->
                row.Render(model, modifier, isPressed, offerState, isDarkModeEnabled, breakpointIndex, onEventSent)
            is LayoutSchemaUiModel.BoxUiModel ->
                box.Render(model, modifier, isPressed, offerState, isDarkModeEnabled, breakpointIndex, onEventSent)
            is LayoutSchemaUiModel.RichTextUiModel ->
                richText.Render(model, modifier, isPressed, offerState, isDarkModeEnabled, breakpointIndex, onEventSent)
            is LayoutSchemaUiModel.WhenUiModel ->
                whenComponent.Render(model, modifier, isPressed, offerState, isDarkModeEnabled, breakpointIndex, onEventSent)
            is LayoutSchemaUiModel.GroupedDistributionUiModel ->
                groupedDistribution.Render(model, modifier, isPressed, offerState, isDarkModeEnabled, breakpointIndex, onEventSent)
            is LayoutSchemaUiModel.CarouselDistributionUiModel ->
                carouselDistribution.Render(model, modifier, isPressed, offerState, isDarkModeEnabled, breakpointIndex, onEventSent)
            is LayoutSchemaUiModel.MarketingUiModel -> offers.getOrNull(offerState.currentOfferIndex)?.let {
                CreateComposable(it, modifier, isPressed, offerState, isDarkModeEnabled, breakpointIndex, onEventSent)
            }
            is LayoutSchemaUiModel.OverlayUiModel ->
                overlay.Render(model, modifier, isPressed, offerState, isDarkModeEnabled, breakpointIndex, onEventSent)
            is LayoutSchemaUiModel.CatalogStackedCollectionUiModel ->
                catalogStackedCollection.Render(model, modifier, isPressed, offerState, isDarkModeEnabled, breakpointIndex, onEventSent)
        }
    }
}

/** The route of the offers a distribution shows, from [offerIndex]. */
internal sealed interface LayoutVariants {
    @Serializable
    data class MarketingScreen(val offerIndex: Int) : LayoutVariants
}

/** How many offers show at once at [breakpointIndex]: the distribution's number, at most all the offers. */
internal fun getViewableItems(breakpointIndex: Int, viewableItems: List<Int>, lastOfferIndex: Int): Int =
    (viewableItems.getOrNull(breakpointIndex.coerceAtMost(viewableItems.size - 1)) ?: 1).coerceIn(1, lastOfferIndex + 1)

/** A carousel's side padding through which the neighbouring offers show, at [breakpointIndex] ([screenWidth] in px). */
@Composable
@Suppress("UnusedParameter")
internal fun getPeekThroughDimension(
    breakpointIndex: Int,
    screenWidth: Int,
    peekThroughSizeUiModel: List<PeekThroughSizeUiModel>,
    viewableItems: Int,
): PaddingValues {
    val width = with(LocalDensity.current) { screenWidth.toDp() }
    val peek = when (val size = peekThroughSizeUiModel.getOrNull(breakpointIndex.coerceAtMost(peekThroughSizeUiModel.size - 1))) {
        is PeekThroughSizeUiModel.Fixed -> size.value.dp
        is PeekThroughSizeUiModel.Percentage -> width * size.value
        null -> 0.dp
    }
    return PaddingValues(horizontal = peek)
}

/** A carousel's pages: [viewableItems] share the width left between the gaps. */
internal fun carouselPageSize(viewableItems: Int): PageSize = object : PageSize {
    override fun Density.calculateMainAxisPageSize(availableSpace: Int, pageSpacing: Int): Int =
        (availableSpace - (viewableItems - 1) * pageSpacing) / viewableItems
}

/** What a screen reader says of the shown offers. */
internal fun getAccessibilityDescription(offerState: OfferUiState): String =
    "Offer ${offerState.currentOfferIndex + 1} of ${offerState.lastOfferIndex + 1}"

/** The node whose container styles place it in its parent: a When's first child, else the node itself. */
internal fun LayoutSchemaUiModel.findWrappedChild(): LayoutSchemaUiModel =
    (this as? LayoutSchemaUiModel.WhenUiModel)?.children?.firstNotNullOfOrNull { it }?.findWrappedChild() ?: this

/** Whether every predicate holds (a node's conditional styles), with the system's dark mode. */
@Composable
@Suppress("UnusedParameter")
internal fun ImmutableList<WhenUiPredicate>.evaluateWhenPredicates(
    breakpointIndex: Int,
    isPressed: Boolean,
    offerState: OfferUiState,
): Boolean = evaluatePredicates(this, breakpointIndex, isSystemInDarkTheme(), offerState)

/** Whether every one of [predicates] holds at [breakpointIndex] for the shown offer. */
internal fun evaluatePredicates(
    predicates: List<WhenUiPredicate>,
    breakpointIndex: Int,
    isDarkModeEnabled: Boolean,
    offerState: OfferUiState,
): Boolean = predicates.all { predicate ->
    when (predicate) {
        is WhenUiPredicate.Breakpoint -> predicate.condition.holds(breakpointIndex, predicate.value)
        is WhenUiPredicate.Position -> predicate.condition.holds(offerState.currentOfferIndex, predicate.value)
        is WhenUiPredicate.DarkMode -> (isDarkModeEnabled == predicate.value) == predicate.isEqual
        is WhenUiPredicate.Static -> predicate.value
        is WhenUiPredicate.CreativeCopy ->
            (offerState.creativeCopies.getOrNull(offerState.currentOfferIndex)?.containsKey(predicate.key) == true) ==
                predicate.exists
        is WhenUiPredicate.CustomState ->
            predicate.condition.holds(offerState.customStates[predicate.key] ?: 0, predicate.value)
    }
}

private fun OrderableUiCondition.holds(actual: Int, value: Int): Boolean = when (this) {
    OrderableUiCondition.Is -> actual == value
    OrderableUiCondition.IsNot -> actual != value
    OrderableUiCondition.IsBelow -> actual < value
    OrderableUiCondition.IsAbove -> actual > value
}
