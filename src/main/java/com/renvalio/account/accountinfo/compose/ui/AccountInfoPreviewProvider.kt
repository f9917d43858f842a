package com.renvalio.account.accountinfo.compose.ui

import accountinfo.ui.AccountInfoState
import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.account3.AccountUiModel
import app.payment2.AccountType
import app.payment2.Consumer2

/**
 * The account info screen's preview states: loading, the form for a sample consumer, and both
 * error kinds.
 */
internal class AccountInfoPreviewProvider : PreviewParameterProvider<AccountInfoState> {
    private val consumer = Consumer2("Sam Sample", "sam.sample@mail.example", "+441234567890", AccountType.ReturnConsumer("ReturnConsumer"))

    override val values: Sequence<AccountInfoState> = sequenceOf(
        AccountInfoState.Loading,
        AccountInfoState.AccountInfoDisplayed(
            consumer = consumer,
            uiModel = AccountUiModel(consumer.fullName, consumer.emailAddress, consumer.phoneNumber, false, true, true),
        ),
        AccountInfoState.AccountInfoError(AccountInfoState.AccountInfoError.ErrorType.AccountReadError) {},
        AccountInfoState.AccountInfoError(AccountInfoState.AccountInfoError.ErrorType.ConnectionError) {},
    )
}
