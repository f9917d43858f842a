/*
 * Supplies ready-made composable lambdas that render saved-address UI with fixed sample data: a
 * header row, a saved-address item in selected and unselected form, and a lazy column holding two
 * copies of the same address. Every click callback passed in is a private function with an empty
 * body, so nothing rendered here reacts to taps. Because the lambdas are vals of an object, each
 * is built once and every access returns that same instance.
 */
package com.renvalio.location.oneaddressautocomplete.composable

import addressstrings.R
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.config2.CountryCode
import app.theme3.JetThemeValues
import com.renvalio.consumer.api.repository.model.ConsumerAddress

internal object SavedAddressesListSingletons {
    /**
     * Each of these handlers accepts the address only to match the callback type, then discards
     * it.
     */
    private fun ignoreAddressClick(address: ConsumerAddress) {}

    private fun ignoreSelectedAddressClick(address: ConsumerAddress) {}

    private fun ignoreItemClick(address: ConsumerAddress) {}

    private fun noopAction() {}

    /**
     * previewSavedAddress is added twice, so the list shows two identical rows.
     */
    private fun populateLazyColumn(scope: LazyListScope) =
        scope.savedAddressesList(
            listOf(previewSavedAddress, previewSavedAddress),
            ::ignoreItemClick,
            false,
            true,
            ::noopAction,
            CountryCode.UK
        )

    /**
     * The header text comes from a string resource. The shared horizontal padding is applied
     * first, then medium space above and small space below, and the test tag lets UI tests find
     * the row.
     */
    val itemHeaderLambda: @Composable LazyItemScope.() -> Unit = @Composable
    {
        val header = stringResource(R.string.one_address_autocomplete_saved_addresses_list_header)
        ListHeader(
            header,
            Modifier
                .padding(horizontalPaddingValues())
                .padding(
                    top = JetThemeValues.spacings.medium,
                    bottom = JetThemeValues.spacings.small
                )
                .testTag("TAG_SAVED_ADDRESS_HEADER")
        )
    }

    /**
     * The index 0 and CountryCode.UK match the unselected variant below; the third argument, true
     * here and false there, is the only difference.
     */
    val selectedAddressItemLambda: @Composable () -> Unit = @Composable {
        SavedAddressItem(
            previewSavedAddress,
            0,
            true,
            ::ignoreSelectedAddressClick,
            CountryCode.UK
        )
    }

    val unselectedAddressItemLambda: @Composable () -> Unit = @Composable {
        SavedAddressItem(
            previewSavedAddress,
            0,
            false,
            ::ignoreAddressClick,
            CountryCode.UK
        )
    }

    /**
     * Inside the LazyColumn block the receiver is a LazyListScope, which populateLazyColumn
     * extends with the saved-address rows.
     */
    val lazyColumnContentLambda: @Composable () -> Unit = @Composable {
        LazyColumn {
            populateLazyColumn(this)
        }
    }
}
