/*
 * Supplies vouchers screen UI states to Compose previews.
 */
package com.privomex.vouchers.composable

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import vouchers.VouchersScreenUiState

/**
 * Preview parameter provider for the vouchers screen.
 */
public class VouchersPreviewProvider : PreviewParameterProvider<VouchersScreenUiState> {
    /**
     * Returns an empty sequence, so no preview states are produced.
     */
    override val values: Sequence<VouchersScreenUiState>
        get() = emptySequence()
}
