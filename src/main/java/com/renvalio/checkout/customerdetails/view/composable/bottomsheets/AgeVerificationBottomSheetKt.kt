/*
 * Shows an age-verification sheet where the customer confirms first name, last name and date of
 * birth, then submits them together. Year, month and day states start from the customer's ISO date
 * of birth, or from the current date when it cannot be parsed, and the name fields start from the
 * stored names. Tapping the read-only date input or its calendar icon opens a Material date picker
 * through the supplied fragment manager. The chosen UTC day is written back into the shared year,
 * month and day states, the saved ISO string and the visible text. The confirm button rebuilds the
 * ISO string from those states with the date format resource and sends it with both names, but
 * only while both names are non-blank and within their length limits.
 */
package com.renvalio.checkout.customerdetails.view.composable.bottomsheets

import android.text.Spanned
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.InputTransformation
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentManager
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.android.material.datepicker.MaterialDatePicker
import com.privomex.pie2.components.AssistiveTextData as AssistiveText
import com.privomex.pie2.components.AssistiveTextVariant
import com.privomex.pie2.components.ComponentSize2 as ButtonSize2
import com.privomex.pie2.components.LoadableToggleState
import com.privomex.pie2.components.ContentLabel
import app.ui.AccessibleAction
import com.privomex.pie2.components.ButtonState2
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.FormLabel
import com.privomex.pie2.components.FormLabelData
import com.privomex.pie2.components.IconContent
import com.privomex.pie2.components.PieAssistiveText
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.PieTextInput
import com.privomex.pie2.components.WidthMode
import com.renvalio.checkout.customerdetails.view.composable.customerdetails.LocalIsLoading
import app.preview5.CheckoutStatePreviewProvider as CheckoutOrderPreviewProvider
import com.renvalio.checkout.customerdetails.view.composable.utils.DateFormatter
import com.renvalio.checkout.customerdetails.view.composable.utils.IsoTimestampParser
import com.renvalio.checkout.customerdetails.view.composable.utils.TwoDigitFormatter
import app.checkout.action.AgeVerificationSubmitted
import app.checkout.action.CustomerDetailsField
import com.renvalio.app.R
import com.privomex.pie2.components.FormAction
import drawables.PieIconIds
import app.resources5.PieImageIds
import app.theme.JetBridgeTheme
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import app.checkout.DisplayCustomerDetails
import app.text.toAnnotatedString
import com.renvalio.utilities.text.asString
import app.theme3.AppTheme
import validation.CharacterValidator as MaxCharactersValidator
import java.util.Calendar
import java.util.Date

/**
 * Hosts the scrolling form above a confirm button pinned to the bottom. Names and date parts are
 * seeded from displayCustomerDetails, while the error texts and loading flag are read on each
 * recomposition. onFieldChanged reports which name field gained focus, and onSubmit receives the
 * final values. With the default getFragmentManager, which returns null, the date picker never
 * opens.
 */
@Composable
internal fun AgeVerificationBottomSheet(
    displayCustomerDetails: DisplayCustomerDetails,
    modifier: Modifier = Modifier,
    convertTimeStringToEpochTime: IsoTimestampParser = IsoTimestampParser(),
    getFragmentManager: () -> FragmentManager? = { null },
    onFieldChanged: (CustomerDetailsField) -> Unit = {},
    onSubmit: (AgeVerificationSubmitted) -> Unit = {},
) {
    // The calendar is read in UTC so that a midnight-UTC date of birth gives the same day, month
    // and year in any device time zone. When parsing gives null, the calendar keeps the current
    // instant.
    val calendar = Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"))
    val timestamp = convertTimeStringToEpochTime.parseToEpochMillis(displayCustomerDetails.dateOfBirth)
    timestamp?.let {
        calendar.time = java.util.Date(it)
    }
    val scrollState = rememberScrollState()

    // rememberSaveable runs these initialisers only once, so later changes to dateOfBirth do not
    // reset the date parts. month holds Calendar.MONTH, which is zero based, so August is 7.
    val year = rememberSaveable { createYearState(calendar) }
    val month = rememberSaveable { createMonthState(calendar) }
    val day = rememberSaveable { createDayState(calendar) }
    val isoFormat = stringResource(R.string.checkout_age_verification_date_utc_format)
    val firstNameMaxLength = integerResource(R.integer.customer_details_form_max_first_name_length)
    val surnameMaxLength = integerResource(R.integer.customer_details_form_max_last_name_length)
    // The names are kept with remember, not rememberSaveable, and are seeded once from
    // displayCustomerDetails. A null name starts as an empty field.
    val firstName = remember { mutableStateOf(TextFieldValue(displayCustomerDetails.firstName ?: "")) }
    val lastName = remember { mutableStateOf(TextFieldValue(displayCustomerDetails.lastName ?: "")) }

    Column(
        modifier
            .fillMaxSize(),
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) gives the scrolling content the space left after the spacers and button,
        // which keeps the button at the bottom.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(scrollState),
            horizontalAlignment = Alignment.Start
        ) {
            DateOfBirthHeaderImage()

            Column(
                modifier = Modifier.padding(horizontal = AppTheme.spacings.large),
                horizontalAlignment = Alignment.Start
            ) {
                DateOfBirthHeaderText()
                // NameAndSurname only reports edits. The callbacks store them in firstName and
                // lastName, which are read back here and by the confirm button.
                NameAndSurname(
                    displayCustomerDetails = displayCustomerDetails,
                    firstNameMaxLength = firstNameMaxLength,
                    lastNameMaxLength = surnameMaxLength,
                    firstName = firstName.value,
                    lastName = lastName.value,
                    onFieldChanged = onFieldChanged,
                    onFirstNameValueChange = { firstName.writeFirstName(it) },
                    onLastNameValueChange = { lastName.writeLastName(it) }
                )

                // The picker receives the same year, month and day states that the confirm button
                // reads, so the date chosen in the picker is the one submitted.
                DateOfBirthPicker(
                    textFieldLabel = stringResource(R.string.date_of_birth_verification_date_picker_label),
                    dateOfBirthUtcFormat = isoFormat,
                    year = year,
                    month = month,
                    day = day,
                    getFragmentManager = getFragmentManager,
                    displayCustomerDetails = displayCustomerDetails,
                    convertTimeStringToEpochTime = convertTimeStringToEpochTime
                )
                // The date-of-birth error text comes from displayCustomerDetails and is shown only
                // when it is not blank.
                if (displayCustomerDetails.dobErrorText.asString().isNotBlank()) {
                    PieAssistiveText(
                        AssistiveText(displayCustomerDetails.dobErrorText.asString(), AssistiveTextVariant.Error),
                        Modifier.testTag("tag_checkout_date_picker")
                    )
                }
            }
        }
        Spacer(Modifier.height(AppTheme.spacings.large))
        // The click does nothing when either name is empty, blank or too long. Otherwise the date
        // is rebuilt from the current picker states; for example, year 1991, month 7 and day 24
        // are formatted with month 8. The button shows a loading state while age verification is
        // loading, and a shimmer placeholder while LocalIsLoading is true.
        PieButton(
            label = stringResource(R.string.date_of_birth_verification_confirm),
            onClick = {
                if (firstName.value.isWithinLimit(firstNameMaxLength) && lastName.value.isWithinLimit(surnameMaxLength)) {
                    onSubmit(
                        AgeVerificationSubmitted(
                            // The picker month is zero based while the formatted date expects it one based
                            dateOfBirthUtcString = formatDateOfBirth(isoFormat, year.intValue, month.intValue + 1, day.intValue),
                            firstName = firstName.value.text,
                            lastName = lastName.value.text
                        )
                    )
                }
            },
            variant = ButtonVariant2.Primary,
            modifier = Modifier
                .placeholder(
                    visible = LocalIsLoading.current,
                    shape = RoundedCornerShape(AppTheme.spacings.extraLarge),
                    highlight = PlaceholderHighlight.shimmer()
                )
                .padding(horizontal = AppTheme.spacings.large)
                .testTag("button_continue_age_check_tag"),
            size = ButtonSize2.Large,
            toggleState = if (displayCustomerDetails.isAgeVerificationLoading) LoadableToggleState.Loading() else LoadableToggleState.Enabled,
            width = WidthMode.Fluid,
        )
        Spacer(Modifier.height(AppTheme.spacings.large))
    }
}

/**
 * Preview with a fixed date of birth, so the date fields start from that date rather than from the
 * current date.
 */
@Composable
private fun AgeVerificationPreview(
    @PreviewParameter(CheckoutOrderPreviewProvider::class) displayCustomerDetails: DisplayCustomerDetails,
) {
    JetBridgeTheme(true) {
        AgeVerificationBottomSheet(
            displayCustomerDetails = displayCustomerDetails.copy(dateOfBirth = "1991-08-24T00:00:00Z"),
        )
    }
}

/**
 * Full-width header image on the surface colour that shimmers while LocalIsLoading is true. It has
 * no content description, so accessibility services skip it.
 */
@Composable
private fun DateOfBirthHeaderImage() {
    Column(
        modifier = Modifier.background(AppTheme.colors.surface).fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painterResource(PieImageIds.img_pie_age_verification_large),
            contentDescription = null,
            modifier = Modifier
                .padding(end = AppTheme.spacings.large)
                .placeholder(visible = LocalIsLoading.current, highlight = PlaceholderHighlight.shimmer())
                .testTag("image_age_verification_tag")
        )
        Spacer(Modifier.height(AppTheme.spacings.large))
    }
}

@Composable
private fun DateOfBirthHeaderText() {
    Column(horizontalAlignment = Alignment.Start) {
        Spacer(Modifier.height(AppTheme.spacings.large))
        // The subtitle resource is parsed as HTML in compact mode and converted to an annotated
        // string, so its markup is kept in the Text.
        val htmlSubtitle: Spanned = HtmlCompat.fromHtml(
            stringResource(R.string.date_of_birth_verification_subtitle),
            HtmlCompat.FROM_HTML_MODE_COMPACT
        )
        Text(
            text =  htmlSubtitle.toAnnotatedString(),
            style = AppTheme.typography.body
        )
        Spacer(Modifier.height(AppTheme.spacings.large))
    }
}

/**
 * Read-only date input. Its text and saved ISO string are seeded from
 * displayCustomerDetails.dateOfBirth on first composition only, and after that only onDateSelected
 * changes them. Both a released press on the field and the calendar icon's accessible action open
 * the picker.
 */
@Composable
private fun DateOfBirthPicker(
    textFieldLabel: String,
    dateOfBirthUtcFormat: String,
    year: MutableIntState,
    month: MutableIntState,
    day: MutableIntState,
    getFragmentManager: () -> FragmentManager?,
    displayCustomerDetails: DisplayCustomerDetails,
    convertTimeStringToEpochTime: IsoTimestampParser,
    formatDateOfBirthTime: DateFormatter = DateFormatter()
) {
    val interactionSource = remember { MutableInteractionSource() }
    // formatDate runs on every recomposition, but rememberTextFieldState uses its result only as
    // the initial text.
    val dateText = formatDateOfBirthTime.formatDate(displayCustomerDetails.dateOfBirth)
    val dateState = rememberTextFieldState(dateText)
    // Saved across recreation so that a reopened picker starts on the last chosen date. A null
    // date of birth is stored as an empty string here.
    val dateIso8601 = rememberSaveable { mutableStateOf(displayCustomerDetails.dateOfBirth ?: "") }
    val onClick = {
        showDatePicker(
            convertTimeStringToEpochTime,
            dateIso8601,
            year,
            month,
            day,
            textFieldLabel,
            dateOfBirthUtcFormat,
            dateState,
            formatDateOfBirthTime,
            getFragmentManager
        )
    }

    // Opens the date picker when a press on the input is released
    LaunchedEffect(interactionSource) {
        // The effect is keyed on the remembered interaction source. It is launched once and keeps
        // collecting for as long as the input stays in composition.
        interactionSource.interactions.collect(DateOfBirthPickerCollector(onClick))
    }

    // onValueChange is empty because the field is read only. Its text changes only through
    // dateState.edit in onDateSelected.
    PieTextInput(
        label = ContentLabel.FormLabel(FormLabelData(textFieldLabel)),
        onValueChange = {},
        modifier = Modifier.testTag("text_input_age_verification_tag"),
        interactionSource = interactionSource,
        state = ButtonState2.ReadOnly,
        textFieldState = dateState,
        trailingContent = FormAction.Icon(
            IconContent.DecorativeIcon(IconContent.ResourceIcon(PieIconIds.ic_pie_calendar_calendar_day_large).painter),
            AccessibleAction(textFieldLabel, { onClick() })
        ),
    )
}

/**
 * Two name inputs that keep their own text and pass every accepted edit up as a TextFieldValue. An
 * edit that isWithinMaxCharacters rejects is reverted before it is applied. The error state then
 * reflects the values passed in, so an empty or blank name shows as an error. Focus on either
 * field is reported through onFieldChanged with the matching field.
 */
@Composable
private fun NameAndSurname(
    displayCustomerDetails: DisplayCustomerDetails,
    firstNameMaxLength: Int,
    lastNameMaxLength: Int,
    firstName: TextFieldValue,
    lastName: TextFieldValue,
    onFieldChanged: (CustomerDetailsField) -> Unit,
    onFirstNameValueChange: (TextFieldValue) -> Unit,
    onLastNameValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    isWithinMaxCharacters: (Int, String) -> Boolean = MaxCharactersValidator()::isWithinMaxCharacters,
) {
    val firstNameFocusRequester = remember { FocusRequester() }
    val lastNameFocusRequester = remember { FocusRequester() }
    Column(modifier, horizontalAlignment = Alignment.Start) {
        PieTextInput(
            label = ContentLabel.FormLabel(FormLabelData(stringResource(R.string.checkout_age_verification_first_name))),
            onValueChange = { valueString -> onFirstNameValueChange(TextFieldValue(valueString)) },
            modifier = Modifier
                .testTag("first_name_age_verification_tag")
                .fillMaxWidth()
                .focusRequester(firstNameFocusRequester)
                .onFocusChanged { if (it.isFocused) onFieldChanged(CustomerDetailsField.FIRST_NAME) },
            initialText = firstName.text,
            inputTransformation = InputTransformation {
                // toString() here is the proposed text after the edit. revertAllChanges discards
                // the whole edit, not just the extra characters, so pasting text that is too long
                // inserts nothing.
                if (!isWithinMaxCharacters(firstNameMaxLength, toString())) revertAllChanges()
            },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next),
            state = if (!firstName.isWithinLimit(firstNameMaxLength)) {
                // The first name error text comes from displayCustomerDetails, while the last name
                // uses a fixed required label.
                ButtonState2.Error(displayCustomerDetails.firstNameErrorText.asString())
            } else {
                ButtonState2.Enabled
            },
        )
        Spacer(Modifier.height(AppTheme.spacings.medium))
        PieTextInput(
            label = ContentLabel.FormLabel(FormLabelData(stringResource(R.string.checkout_age_verification_last_name))),
            onValueChange = { valueString -> onLastNameValueChange(TextFieldValue(valueString)) },
            modifier = Modifier
                .testTag("last_name_age_verification_tag")
                .fillMaxWidth()
                .focusRequester(lastNameFocusRequester)
                .onFocusChanged { if (it.isFocused) onFieldChanged(CustomerDetailsField.LAST_NAME) },
            initialText = lastName.text,
            inputTransformation = InputTransformation {
                if (!isWithinMaxCharacters(lastNameMaxLength, toString())) revertAllChanges()
            },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next),
            state = if (!lastName.isWithinLimit(lastNameMaxLength)) {
                ButtonState2.Error(stringResource(R.string.customer_details_required_label))
            } else {
                ButtonState2.Enabled
            },
        )
        Spacer(Modifier.height(AppTheme.spacings.medium))
    }
}

/**
 * These setters are handed to NameAndSurname. Each replaces the whole value, which carries only
 * plain text from the inputs.
 */
private fun MutableState<TextFieldValue>.writeFirstName(textFieldValue: TextFieldValue) {
    this.value = textFieldValue
}

private fun MutableState<TextFieldValue>.writeLastName(textFieldValue: TextFieldValue) {
    this.value = textFieldValue
}

/**
 * Each factory reads one field from the calendar. The month is Calendar.MONTH, which is zero
 * based; the confirm button adds one before formatting.
 */
private fun createYearState(calendar: Calendar) = mutableIntStateOf(calendar.get(Calendar.YEAR))

private fun createMonthState(calendar: Calendar) = mutableIntStateOf(calendar.get(Calendar.MONTH))

private fun createDayState(calendar: Calendar) = mutableIntStateOf(calendar.get(Calendar.DAY_OF_MONTH))

/**
 * A name passes only when it has a non-whitespace character and the validator accepts its length.
 * For example, "   " fails before the validator is called. Both the error states and the submit
 * guard use this check.
 */
private fun TextFieldValue.isWithinLimit(
    maxChars: Int,
    isWithinMaxCharacters: (Int, String) -> Boolean = MaxCharactersValidator()::isWithinMaxCharacters,
): Boolean =
    text.isNotEmpty() && text.isNotBlank() && isWithinMaxCharacters(maxChars, text)

/**
 * Builds a Material date picker in text-input mode, titled with the field label and preselecting
 * the stored date. The preselection calendar uses the device time zone, unlike the UTC calendars
 * used elsewhere. The picker is shown under its tag only when getFragmentManager returns a
 * manager; otherwise nothing happens. A confirmed choice goes to onDateSelected.
 */
private fun showDatePicker(
    convertTimeStringToEpochTime: IsoTimestampParser,
    dateIso8601: MutableState<String>,
    year: MutableIntState,
    monthZeroBased: MutableIntState,
    day: MutableIntState,
    textFieldLabel: String,
    dateOfBirthUtcFormat : String,
    dateString: TextFieldState,
    formatDateOfBirthTime: DateFormatter,
    getFragmentManager: () -> FragmentManager?,
) {
    // Pick the initial calendar date
    val calendar = Calendar.getInstance()
    // When the stored string is empty or cannot be parsed, timestamp is null and the picker
    // preselects the current time.
    val timestamp = convertTimeStringToEpochTime.parseToEpochMillis(dateIso8601.value)
    timestamp?.let {
        calendar.time = java.util.Date(it)
    }

    // Create the date picker
    val picker = MaterialDatePicker.Builder
        .datePicker()
        .setTitleText(textFieldLabel)
        .setSelection(calendar.timeInMillis)
        .setInputMode(MaterialDatePicker.INPUT_MODE_TEXT)
        .build()

    // The listener receives the selection as epoch milliseconds. MaterialDatePicker reports a
    // chosen day as UTC midnight, which is why onDateSelected reads it in UTC.
    picker.addOnPositiveButtonClickListener {
        onDateSelected(dateIso8601, dateOfBirthUtcFormat, dateString, year, monthZeroBased, day, formatDateOfBirthTime, it)
    }
    getFragmentManager()?.let { picker.show(it, "tag_checkout_date_picker") }
}

/**
 * Splits the picker's selection into UTC day, month and year and rebuilds the ISO date string. It
 * writes the result to the saved string, the visible text and the three date states that the
 * confirm button reads. For day 24 of month index 7 in 1991, formatDateOfBirth receives 1991, 8
 * and 24.
 */
private fun onDateSelected(
    dateIso8601: MutableState<String>,
    dateOfBirthUtcFormat: String,
    dateString: TextFieldState,
    year: MutableIntState,
    monthZeroBased: MutableIntState,
    day: MutableIntState,
    formatDateOfBirthTime: DateFormatter,
    it: Long,
) {
    // Convert timestamp
    val selectedDayCalendar = Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"))
    selectedDayCalendar.timeInMillis = it
    val selectedDay = selectedDayCalendar.get(Calendar.DAY_OF_MONTH)
    selectedDayCalendar.timeInMillis = it
    val m = selectedDayCalendar.get(Calendar.MONTH)
    selectedDayCalendar.timeInMillis = it
    val y = selectedDayCalendar.get(Calendar.YEAR)

    val dateOfBirthUtc = formatDateOfBirth(
        dateOfBirthUtcFormat,
        y,
        m + 1,
        selectedDay
    )
    // The saved string is updated first because the displayed text is formatted from it on the
    // next line.
    dateIso8601.value = dateOfBirthUtc
    // replace(0, length, ...) swaps out the whole current text, so no part of an earlier date
    // remains.
    dateString.edit {
        replace(0, length, formatDateOfBirthTime.formatDate(dateIso8601.value))
    }
    // The month is stored zero based, so the confirm button's +1 matches the +1 applied above.
    year.intValue = y
    monthZeroBased.intValue = m
    day.intValue = selectedDay
}

/**
 * Fills the date format resource with the year, then the padded month, then the padded day, so the
 * format must accept three arguments in that order. Both callers pass the month plus one here.
 */
private fun formatDateOfBirth(
    dateOfBirthUtcFormat: String,
    year: Int,
    monthZeroBased: Int,
    day: Int,
    prependZeroIfOneDigit: TwoDigitFormatter = TwoDigitFormatter(),
): String {
    val format = String.format(
        dateOfBirthUtcFormat,
        year,
        prependZeroIfOneDigit.padTwoDigits(monthZeroBased),
        prependZeroIfOneDigit.padTwoDigits(day)
    )
    return format
}
