/*
 * Renders an account-details screen backed by a Hilt-provided view model. The public entry
 * composable collects the model's UI state and one-shot events, then hands off to a stateless
 * overload that picks loading, form or error UI by state type. A completed update is shown as a
 * long Toast; a retryable one is shown through the toast host, whose action runs the result's
 * retry lambda. The form keeps name, email and phone in saveable local state and sends a snapshot
 * of all three fields to the model on every keystroke and on save.
 */
package com.renvalio.account.accountinfo.compose.ui

import android.content.res.Resources
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentType
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.DialogActions
import com.privomex.pie2.components.ContentLabel
import com.privomex.pie2.components.ButtonState2
import com.privomex.pie2.components.DialogTitle
import com.privomex.pie2.components.FormLabelData
import com.privomex.pie2.components.IconContent
import com.privomex.pie2.components.LoadableToggleState
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.PieDialog
import com.privomex.pie2.components.SpinnerSize
import com.privomex.pie2.components.PieSpinner
import com.privomex.pie2.components.PieTextInput
import com.privomex.pie2.components.PieToastHostState
import com.privomex.pie2.components.ThirdPartyButtonVariant
import com.privomex.pie2.components.WidthMode
import com.privomex.pie2.components.painterRes
import app.ui.emptyAction
import resources.AccountStrings
import kotlinx.coroutines.launch
import app.account3.AccountUiEvent
import app.account3.UiErrorMessage
import app.account3.UpdateResult
import app.theme.JetBridgeTheme
import accountinfo.ui.AccountInfoState
import accountinfo.ui.AccountInfoState.AccountInfoError.ErrorType
import drawables.PieIconIds
import app.resources5.PieImageIds
import app.linkify.resolve
import app.theme3.JetThemeValues
import app.ui.AccessibleAction
import app.ui.toStyledString
import solvitia.ObserveAsEvents
import kotlinx.coroutines.CoroutineScope
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarResult

/**
 * Entry point used by navigation. It takes the view model from Hilt by default, so tests and
 * previews can pass their own model or call the stateless overload below.
 */
@Composable
internal fun AccountInfoScreen(
    navController: NavController,
    pieToastHostState: PieToastHostState,
    modifier: Modifier = Modifier,
    model: AccountInfoViewModel = hiltViewModel()
) {
    // Context and resources are read here, during composition, and then captured by the event
    // handler, which uses them to build the Toast and resolve message text.
    val context = LocalContext.current
    val resources = LocalResources.current
    // This scope is tied to this composition, so a toast launched from it is cancelled if the
    // screen leaves composition while the toast is still showing.
    val coroutineScope = rememberCoroutineScope()

    // Each event is handled once. NavigateBack pops the back stack through the NavController, and
    // ShowMessage is routed by the type of result it carries.
    model.events.ObserveAsEvents { event ->
        when (event) {
            is AccountUiEvent.NavigateBack -> navController.navigateUp()
            is AccountUiEvent.ShowMessage -> {
                // A completed result only needs to inform the user, so it becomes a plain long
                // Toast with no action. A retryable result goes to showSnackbar, which can offer a
                // retry button.
                when (event.data) {
                    is UpdateResult.CompletedUpdateResult -> Toast.makeText(
                        context,
                        event.data.message.resolve(resources),
                        Toast.LENGTH_LONG
                    ).show()
                    is UpdateResult.RetryableUpdateResult -> showSnackbar(
                        pieToastHostState,
                        event.data,
                        coroutineScope,
                        resources
                    )
                }
            }
        }
    }

    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED. Reading
    // .value makes this overload recompose on each new state, and the model's methods are passed
    // as callbacks so the child composables never see the model.
    AccountInfoScreen(
        state = model.uiState.collectAsStateWithLifecycle().value,
        onFormDataChanged = model::onFormDataChanged,
        submitChanges = model::submitChanges,
        modifier = modifier.testTag("AccountInfo::Screen")
    )
}

/**
 * Stateless overload: it depends only on the state and two callbacks, which is what lets the
 * preview drive it with fixed states.
 */
@Composable
private fun AccountInfoScreen(
    state: AccountInfoState,
    onFormDataChanged: (AccountInfoViewModel.AccountInfoFormData) -> Unit,
    submitChanges: (AccountInfoViewModel.AccountInfoFormData) -> Unit,
    modifier: Modifier = Modifier
) {
    // The when is exhaustive over the three state types, so adding a new AccountInfoState subtype
    // will not compile until it is handled here.
    when (state) {
        is AccountInfoState.Loading -> AccountInfoLoading(modifier)

        is AccountInfoState.AccountInfoDisplayed -> AccountInfoForm(
            displayed = state,
            onFormDataChanged = onFormDataChanged,
            submitChanges = submitChanges,
            modifier = modifier
        )

        is AccountInfoState.AccountInfoError -> AccountInfoError(
            error = state,
            modifier = modifier
        )
    }
}

/**
 * Renders one preview for each state the provider supplies, so loading, form and error layouts can
 * be checked without a view model.
 */
@Preview(showBackground = true)
@Composable
private fun AccountInfoScreenPreview(
    @PreviewParameter(AccountInfoPreviewProvider::class) state: AccountInfoState
) {
    JetBridgeTheme(true) {
        // No-op callbacks mean that typing or saving in the preview changes only local field
        // state.
        AccountInfoScreen(
            state = state,
            onFormDataChanged = {},
            submitChanges = {},
            modifier = Modifier.padding(JetThemeValues.spacings.contentPadding)
        )
    }
}

/**
 * Both error kinds receive the same error.action as their retry callback; only the presentation
 * differs.
 */
@Composable
private fun AccountInfoError(
    error: AccountInfoState.AccountInfoError,
    modifier: Modifier = Modifier
) {
    when (error.errorType) {
        // A read error is shown as a modal dialog instead of inline content.
        ErrorType.AccountReadError -> AccountReadError(
            onRetry = error.action,
            modifier = modifier
        )

        ErrorType.ConnectionError -> NoConnectionError(
            onRetry = error.action,
            modifier = modifier
        )
    }
}

@Composable
private fun AccountReadError(
    onRetry: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The OK button and onDismiss are both wired to onRetry, so closing the dialog by back press
    // or by tapping outside also runs the retry action.
    PieDialog(
        title = DialogTitle.Default(stringResource(AccountStrings.account_read_error_title)),
        message = stringResource(AccountStrings.account_read_error_message).toStyledString(),
        actions = DialogActions(
            mainAction = AccessibleAction(
                label = stringResource(AccountStrings.ok),
                onClick = onRetry
            )
        ),
        dismissOnBackPress = true,
        dismissOnClickOutside = true,
        onDismiss = onRetry,
        modifier = modifier
    )
}

@Composable
private fun NoConnectionError(
    onRetry: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Unlike the read error, a connection error replaces the screen content with a full-size
    // column: message, illustration and retry button, stacked from the top.
    Column(
        modifier = modifier
            .fillMaxSize()
            .testTag("ERROR_SCREEN_TAG"),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            text = stringResource(AccountStrings.info_connection_error),
            style = JetThemeValues.typography.body,
            color = JetThemeValues.colors.textColor,
            modifier = Modifier
                .padding(JetThemeValues.spacings.contentPadding)
                .testTag("AccountInfo::ErrorMessage")
        )
        // The illustration is decorative, so its null contentDescription keeps accessibility
        // services from announcing it.
        Image(
            painter = painterResource(id = PieImageIds.img_pie_app_down_1_large),
            contentDescription = null,
            modifier = Modifier.padding(JetThemeValues.spacings.imagePadding)
        )
        PieButton(
            onClick = onRetry,
            leadingIcon = IconContent.DecorativeIcon(
                painter = painterRes(PieIconIds.ic_pie_functionality_refresh)
            ),
            size = ComponentSize2.Large,
            label = stringResource(AccountStrings.retry),
            variant = ButtonVariant2.Ghost,
            modifier = Modifier
                .padding(bottom = JetThemeValues.spacings.bottomSpacing)
                .testTag("AccountInfo::RetryButton")
        )
    }
}

@Composable
private fun AccountInfoLoading(
    modifier: Modifier = Modifier
) {
    // The Box's TopStart alignment is overridden for the spinner by align(Alignment.Center), so
    // the spinner sits in the middle of the full-size area.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        PieSpinner(
            variant = ThirdPartyButtonVariant.Brand,
            modifier = Modifier
                .align(Alignment.Center)
                .testTag("AccountInfo::Loading"),
            size = SpinnerSize.ExtraLarge
        )
    }
}

/**
 * Editable form. Field values are owned locally, and the model is told about every change through
 * onFormDataChanged.
 */
@Composable
private fun AccountInfoForm(
    displayed: AccountInfoState.AccountInfoDisplayed,
    onFormDataChanged: (AccountInfoViewModel.AccountInfoFormData) -> Unit,
    submitChanges: (AccountInfoViewModel.AccountInfoFormData) -> Unit,
    modifier: Modifier = Modifier
) {
    val uiModel = displayed.uiModel

    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState())
            .padding(JetThemeValues.spacings.contentPadding),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.itemSpacing)
    ) {
        // rememberSaveable seeds each field from uiModel only the first time it is composed. The
        // values then survive configuration changes, but a later uiModel with different values
        // does not overwrite what the user typed.
        var nameState by rememberSaveable { mutableStateOf(uiModel.name) }
        var emailState by rememberSaveable { mutableStateOf(uiModel.emailAddress) }
        var phoneState by rememberSaveable { mutableStateOf(uiModel.phoneNumber) }

        // Each onValueChange assigns its own field first, then builds the snapshot, so the data
        // sent to the model already contains the new value. For example, typing "Ann" sends name
        // "Ann" together with the current email and phone.
        PieTextInput(
            label = ContentLabel.FormLabel(
                FormLabelData(text = stringResource(AccountStrings.account_details_hint_name))
            ),
            initialText = nameState,
            onValueChange = {
                nameState = it
                onFormDataChanged(
                    AccountInfoViewModel.AccountInfoFormData(
                        name = nameState,
                        emailAddress = emailState,
                        phoneNumber = phoneState
                    )
                )
            },
            state = displayed.errors.nameError.toTextInputState(),
            keyboardOptions = KeyboardOptions.Default.copy(
                capitalization = KeyboardCapitalization.Words
            ),
            modifier = Modifier
                .semantics {
                    contentType = ContentType.PersonFullName
                }
                .testTag("AccountInfo::NameTextInput")
        )
        PieTextInput(
            label = ContentLabel.FormLabel(
                FormLabelData(text = stringResource(AccountStrings.account_details_hint_email))
            ),
            initialText = emailState,
            onValueChange = {
                emailState = it
                onFormDataChanged(
                    AccountInfoViewModel.AccountInfoFormData(
                        name = nameState,
                        emailAddress = emailState,
                        phoneNumber = phoneState
                    )
                )
            },
            state = if (uiModel.isEmailEditable) {
                // When the email is editable, its validation error is shown here.
                displayed.errors.emailError.toTextInputState()
            } else {
                // A non-editable email is shown as disabled, and any emailError is ignored in that
                // case.
                ButtonState2.Disabled
            },
            keyboardOptions = KeyboardOptions.Default.copy(
                keyboardType = KeyboardType.Email
            ),
            modifier = Modifier
                .semantics {
                    contentType = ContentType.EmailAddress
                }
                .testTag("AccountInfo::EmailTextInput")
        )
        // When the phone field is hidden, phoneState keeps its initial uiModel value and is still
        // included in every snapshot and in the save request.
        if (uiModel.isPhoneNumberVisible) {
            PieTextInput(
                label = ContentLabel.FormLabel(
                    FormLabelData(text = stringResource(AccountStrings.account_details_hint_phone))
                ),
                initialText = phoneState,
                onValueChange = {
                    phoneState = it
                    onFormDataChanged(
                        AccountInfoViewModel.AccountInfoFormData(
                            name = nameState,
                            emailAddress = emailState,
                            phoneNumber = phoneState
                        )
                    )
                },
                state = displayed.errors.phoneError.toTextInputState(),
                keyboardOptions = KeyboardOptions.Default.copy(
                    keyboardType = KeyboardType.Phone
                ),
                modifier = Modifier
                    .semantics {
                        contentType = ContentType.PhoneNumber
                    }
                    .testTag("AccountInfo::PhoneTextInput")
            )
        }
        // Whether save is enabled comes only from uiModel.submitButtonEnabled. On click, the
        // current local field values are submitted, not the values held in uiModel.
        PieButton(
            label = stringResource(AccountStrings.account_button_save),
            toggleState = if (uiModel.submitButtonEnabled) LoadableToggleState.Enabled else LoadableToggleState.Disabled,
            onClick = {
                submitChanges(
                    AccountInfoViewModel.AccountInfoFormData(
                        name = nameState,
                        emailAddress = emailState,
                        phoneNumber = phoneState
                    )
                )
            },
            variant = ButtonVariant2.Primary,
            width = WidthMode.Fluid,
            modifier = Modifier
                .padding(top = JetThemeValues.spacings.buttonTopSpacing)
                .testTag("AccountInfo::SaveButton")
        )
    }
}

/**
 * Runs outside composition, so it takes already-resolved Resources and a scope instead of reading
 * CompositionLocals.
 */
private fun showSnackbar(
    pieToastHostState: PieToastHostState,
    result: UpdateResult.RetryableUpdateResult,
    coroutineScope: CoroutineScope,
    resources: Resources
) {
    // showToast suspends until the toast is dismissed or its action is tapped, which is why it
    // runs in a coroutine rather than blocking the event handler.
    coroutineScope.launch {
        val retryLabel = resources.getString(AccountStrings.retry)
        // The comparison with emptyAction is by reference (===), so only that exact shared
        // instance hides the retry label. Any other lambda, even one that does nothing, still
        // shows it.
        val snackbarResult = pieToastHostState.showToast(
            message = result.message.resolve(resources),
            // Offer a retry only when there is an action to run
            actionLabel = if (result.retryAction === emptyAction) null else retryLabel,
            duration = SnackbarDuration.Long,
            modifier = Modifier.testTag("AccountInfo::Toast")
        )
        // A dismissal needs no follow-up. Tapping the action calls the result's retryAction.
        when (snackbarResult) {
            SnackbarResult.Dismissed -> Unit
            SnackbarResult.ActionPerformed -> result.retryAction()
        }
    }
}

@Composable
private fun UiErrorMessage?.toTextInputState(): ButtonState2 =
    if (this == null) {
        ButtonState2.Enabled
    } else {
        ButtonState2.Error(stringResource(messageResId))
    }
