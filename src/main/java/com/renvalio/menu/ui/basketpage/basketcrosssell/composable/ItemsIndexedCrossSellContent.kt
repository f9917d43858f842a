/*
 * Renders one cross-sell card per lazy-list index, picking BrandedCrossSellCardV2 or
 * BrandedCrossSellCard by uiState.isNewDesignEnabled and passing along the shared image loader and
 * click listener. It records whether scope and index changed, skips the body when nothing needs
 * recomposing, and wraps the chosen branch in balanced replace groups.
 */
package com.renvalio.menu.ui.basketpage.basketcrosssell.composable

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import com.renvalio.imageprovider.DishImageRequest
import crosssellcard.BrandedCrossSellCardV2
import app.domain.DomainCrossSellItem
import app.crosssell.state.BrandedCrossSellItemUiState
import app.crosssell.state.BrandedCrossSellUiState

internal class ItemsIndexedCrossSellContent(
    private val items: List<DomainCrossSellItem>,
    private val uiState: BrandedCrossSellUiState,
    private val getDishImageUri: suspend (DishImageRequest) -> String,
    private val onClickListener: Function1<DomainCrossSellItem, Unit>
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, flags: Int) {
        var changed = flags
        // With no change info for scope, the composer is asked: 4 marks changed, 2 marks same.
        if (flags and 6 == 0) {
            changed = flags or (if (composer.changed(scope)) 4 else 2)
        }
        // Index gets the same treatment in its own slot: 32 changed, 16 same.
        if (flags and 48 == 0) {
            changed = changed or (if (composer.changed(index)) 32 else 16)
        }
        // The body runs unless the bits picked by 147 equal 146; e.g. flags 0 with both unchanged
        // gives 18, and 18 and 147 is 18, so it runs.
        if (composer.shouldExecute(changed and 147 != 146, changed and 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    2039820996,
                    changed,
                    -1,
                    "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:214)"
                )
            }
            // The index must be valid for both items and uiState.itemsUiState, and each state
            // entry must be a BrandedCrossSellItemUiState or the cast throws.
            val item = items[index]
            // Each branch has its own group inside this one, so flipping the design flag replaces
            // slot content; every start needs its end.
            composer.startReplaceGroup(-755941288)
            if (uiState.isNewDesignEnabled) {
                composer.startReplaceGroup(-755920395)
                // The index change bits shift three places into the third argument's slot, masked
                // by 896; e.g. 16 shl 3 is 128.
                BrandedCrossSellCardV2(
                    uiState = uiState.itemsUiState[index] as BrandedCrossSellItemUiState,
                    item = item,
                    index = index,
                    getDishImageUri = getDishImageUri,
                    onClickListener = onClickListener,
                    modifier = null,
                    composer = composer,
                    changed = (changed shl 3) and 896,
                    default = 32
                )
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-755603017)
                BrandedCrossSellCard(
                    uiState = uiState.itemsUiState[index] as BrandedCrossSellItemUiState,
                    item = item,
                    index = index,
                    getDishImageUri = getDishImageUri,
                    onClickListener = onClickListener,
                    composer = composer,
                    changed = (changed shl 3) and 896
                )
                composer.endReplaceGroup()
            }
            composer.endReplaceGroup()
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            // Nothing changed, so the previous output for this group is kept.
            composer.skipToGroupEnd()
        }
    }
}
