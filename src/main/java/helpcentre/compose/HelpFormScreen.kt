package helpcentre.compose

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.helpcentre.resources.StringIds
import app.helpform2.FormFieldErrorStringData
import app.helpform2.FormState
import app.helpform2.HelpFormDisplayConfig
import app.helpform2.HelpFormDisplayData
import app.network.error.NetworkError
import app.support.InitialFormData
import app.theme3.AppTheme
import appbar.AppBarTitle
import appbar.FlexibleAppBar
import appbar.upButton
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.LoadableToggleState
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.WidthMode
import com.renvalio.helpcentre.ui.form.AsyncResult
import com.renvalio.helpcentre.ui.form.HelpFormViewModel
import contactform.ContactUsFormData
import helpcentre.form.compose.FormOrderDropdownField
import helpcentre.form.compose.FormTextInputField
import helpcentre.form.compose.OrderHistoryItemData
import kotlinx.collections.immutable.toImmutableList

/**
 * The contact form screen (HelpFormActivity): it starts the view model with the form's initial
 * data, then shows what its uiModel holds: a spinner until the user's orders are in, the form, the
 * sent message's confirmation or the server's refusal. Sending checks the fields first
 * (HelpFormDisplayData.validate): a form with errors shows them on its fields and is not sent.
 */
@Composable
internal fun HelpFormScreen(
    formViewModel: HelpFormViewModel,
    initialFormData: InitialFormData,
    onNavigationAction: (NavigationAction) -> Unit,
) {
    LaunchedEffect(initialFormData) {
        formViewModel.init(initialFormData)
    }
    val formState by formViewModel.uiModel.observeAsState(FormState.Idle)
    val requestState by formViewModel.requestUiStateLiveData.observeAsState(AsyncResult.Idle)

    Scaffold(
        topBar = {
            FlexibleAppBar(
                title = AppBarTitle.SimpleTitle(text = stringResource(StringIds.help_form_title)),
                navigationIcon = upButton(
                    onClick = { onNavigationAction(NavigationAction.UpNavigation) },
                    contentDescription = stringResource(StringIds.label_content_description_exit),
                ),
            )
        },
    ) { padding ->
        Box(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize(),
        ) {
            when (val state = formState) {
                FormState.Idle -> HelpFormLoading()
                is FormState.ShowContactForm -> HelpForm(
                    config = state.formConfig,
                    data = state.formData,
                    orders = state.orderList,
                    requestState = requestState,
                    formViewModel = formViewModel,
                )
                is FormState.SendingSuccess -> HelpFormMessage(
                    title = state.title.ifEmpty { stringResource(StringIds.help_form_label_success_title) },
                    description = state.body.ifEmpty { stringResource(StringIds.help_form_label_success_text) },
                    detail = state.email,
                    tag = "TAG_FORM_SUCCESS",
                    onButtonClick = { onNavigationAction(NavigationAction.CloseForm) },
                )
                is FormState.ShowError -> HelpFormMessage(
                    title = state.title.ifEmpty { stringResource(state.errorCode.titleResId) },
                    description = state.body.ifEmpty { stringResource(state.errorCode.textResId) },
                    detail = "",
                    tag = "TAG_FORM_ERROR",
                    onButtonClick = { onNavigationAction(NavigationAction.CloseForm) },
                )
            }
        }
    }
}

@Composable
private fun HelpFormLoading() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(modifier = Modifier.testTag("TAG_FORM_LOADING"))
    }
}

@Composable
private fun HelpForm(
    config: HelpFormDisplayConfig,
    data: HelpFormDisplayData,
    orders: List<OrderHistoryItemData>,
    requestState: AsyncResult<NetworkError>?,
    formViewModel: HelpFormViewModel,
) {
    val context = LocalContext.current
    val requestError = (requestState as? AsyncResult.Error<NetworkError>)?.error
    val requestFailedText = stringResource(StringIds.help_form_label_error_unknown_text)
    LaunchedEffect(requestError) {
        if (requestError != null) formViewModel.trackError(requestError, requestFailedText)
    }
    var selectedReasonId by remember(data) { mutableStateOf(data.contactReasonId) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
    ) {
        // The contact reason: one of the given query types, or typed in when none is given.
        if (config.queryTypes.isNotEmpty()) {
            SectionLabel(stringResource(StringIds.help_form_label_problem_queries))
            config.queryTypes.forEach { queryType ->
                ChoiceRow(
                    text = queryType.contactReason,
                    selected = queryType.contactReasonId == selectedReasonId,
                    onClick = {
                        selectedReasonId = queryType.contactReasonId
                        data.contactReasonId = queryType.contactReasonId
                        data.contactReason = queryType.contactReason
                    },
                )
            }
            Spacer(Modifier.height(12.dp))
        } else {
            FormTextInputField(
                label = stringResource(StringIds.help_form_label_contact_reason),
                placeholder = stringResource(StringIds.help_form_hint_contact_reason),
                errorMessageRes = data.contactReasonHasError.value,
            ) { data.contactReason = it }
        }

        // The order: typed in where the market allows it, else picked from the recent orders.
        if (config.isFreeTextOrderEnabled) {
            FormTextInputField(
                label = stringResource(StringIds.help_form_label_order_free_text),
                placeholder = stringResource(StringIds.help_form_hint_order),
                errorMessageRes = data.orderIdHasError.value,
            ) { data.orderId = it }
        } else if (orders.isNotEmpty()) {
            // the order dropdown (label, selected order, the orders and
            // "not order related" in its menu); the empty id is its not-order-related entry.
            FormOrderDropdownField(
                orderList = orders.toImmutableList(),
                selectedId = data.order?.id.orEmpty(),
                onOrderSelected = { order ->
                    data.order = order.takeIf { it.id.isNotEmpty() }
                    data.orderId = order.id
                    data.orderNumber = order.number
                },
            )
            Spacer(Modifier.height(12.dp))
        }

        // The requester's details, where the market asks for them.
        FormTextInputField(
            label = stringResource(StringIds.help_form_label_name),
            placeholder = stringResource(StringIds.help_form_hint_name),
            errorMessageRes = data.nameHasError.value,
            visible = config.isShowingPersonalInformation,
        ) { data.name = it }
        FormTextInputField(
            label = stringResource(StringIds.help_form_label_email),
            placeholder = stringResource(StringIds.help_form_hint_email),
            errorMessageRes = data.emailHasError.value,
            keyboardType = KeyboardType.Email,
            visible = config.isShowingPersonalInformation,
        ) { data.email = it }
        FormTextInputField(
            label = stringResource(StringIds.help_form_label_phone),
            placeholder = stringResource(StringIds.help_form_hint_phone),
            errorMessageRes = data.phoneHasError.value,
            keyboardType = KeyboardType.Phone,
            visible = config.isShowingPersonalInformation,
        ) { data.phone = it }

        FormTextInputField(
            label = stringResource(StringIds.help_form_label_message),
            placeholder = stringResource(StringIds.help_form_hint_message),
            lines = 5,
            errorMessageRes = data.messageHasError.value,
            imeAction = ImeAction.Default,
        ) { data.message = it }

        PieButton(
            label = stringResource(StringIds.help_form_label_send_request),
            onClick = { submit(context, config, data, formViewModel) },
            variant = ButtonVariant2.Primary,
            modifier = Modifier
                .fillMaxWidth()
                .testTag("TAG_FORM_SEND"),
            toggleState = if (requestState is AsyncResult.Loading) LoadableToggleState.Loading() else LoadableToggleState.Enabled,
            width = WidthMode.Fluid,
        )
        if (requestError != null) {
            Spacer(Modifier.height(8.dp))
            Text(
                text = requestFailedText,
                style = AppTheme.typography.body,
                color = AppTheme.colors.contentError,
                modifier = Modifier.testTag("TAG_FORM_REQUEST_ERROR"),
            )
        }
    }
}

/**
 * Checks the fields the form shows; a form that passes is sent, one that fails is reported with
 * its errors (each field shows its own).
 */
private fun submit(
    context: Context,
    config: HelpFormDisplayConfig,
    data: HelpFormDisplayData,
    formViewModel: HelpFormViewModel,
) {
    val errors = data.validate(
        isFreeTextOrderEnabled = config.isFreeTextOrderEnabled,
        isShowingQueryTypes = config.queryTypes.isNotEmpty(),
        isShowingPersonalInformation = config.isShowingPersonalInformation,
        orderNumberRegex = config.orderNumberRegex,
    )
    val formData = ContactUsFormData(
        orderId = data.orderId.ifBlank { null },
        contactReason = data.contactReason.ifBlank { null },
        contactReasonId = data.contactReasonId.ifBlank { null },
        body = data.message,
        name = data.name.takeIf { config.isShowingPersonalInformation },
        email = data.email.takeIf { config.isShowingPersonalInformation },
        phone = data.phone.takeIf { config.isShowingPersonalInformation },
        orderStatus = data.order?.status,
        orderTimestamp = data.order?.timestamp,
        orderTotal = data.order?.total ?: 0.0,
    )
    if (errors.isEmpty()) {
        formViewModel.sendContactFormData(formData)
    } else {
        formViewModel.onFormSubmissionFailure(
            formData,
            errors.map { FormFieldErrorStringData(it.errorCause, context.getString(it.errorMessageResId)) },
        )
    }
}

@Composable
private fun SectionLabel(text: String) {
    Text(
        text = text,
        style = AppTheme.typography.title,
        color = AppTheme.colors.textPrimary,
        modifier = Modifier.padding(bottom = 8.dp),
    )
}

@Composable
private fun ChoiceRow(text: String, selected: Boolean, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .selectable(selected = selected, onClick = onClick, role = Role.RadioButton)
            .padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RadioButton(selected = selected, onClick = null)
        Text(
            text = text,
            style = AppTheme.typography.body,
            color = AppTheme.colors.textPrimary,
            modifier = Modifier.padding(start = 8.dp),
        )
    }
}

/** The sent message's confirmation or the server's refusal, with a button that closes the form. */
@Composable
private fun HelpFormMessage(
    title: String,
    description: String,
    detail: String,
    tag: String,
    onButtonClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp)
            .testTag(tag),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text = title, style = AppTheme.typography.title, color = AppTheme.colors.textPrimary)
        Spacer(Modifier.height(8.dp))
        Text(text = description, style = AppTheme.typography.body, color = AppTheme.colors.textSecondary)
        if (detail.isNotBlank()) {
            Spacer(Modifier.height(4.dp))
            Text(text = detail, style = AppTheme.typography.body, color = AppTheme.colors.textSecondary)
        }
        Spacer(Modifier.height(24.dp))
        PieButton(
            label = stringResource(StringIds.help_label_ok),
            onClick = onButtonClick,
            variant = ButtonVariant2.Primary,
            modifier = Modifier.fillMaxWidth(),
            width = WidthMode.Fluid,
        )
    }
}
