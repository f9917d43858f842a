/*
 * Shows a review form in a bottom sheet, with a food-quality star rating, a delivery-experience
 * rating drawn as either stars or emoji, an optional comment field, and a submit button in the
 * footer. ReviewFormBottomSheetContent keeps a local copy of the ReviewFormUiModel in Compose
 * state. Each row's callback writes the new value into that copy and then reports the whole model
 * through onFormValueChanged. Star picks from 1 to 5, every emoji pick and each focus of the
 * comment field also send a DeliveryFeedback event through onFieldValueChanged. The private
 * LazyListScope extensions each add one keyed list item, and StarRating and ConsumerComment also
 * remember their own state, seeded from the first values they receive.
 */
package orderdetails.bottomsheet

import app.ui.AccessibleAction
import app.ui.AccessibleSlider
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import app.order.model.ReviewFormUiModel
import app.order.model.OrderRating
import com.privomex.pie2.components.BottomSheetFooter
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.ButtonState2
import com.privomex.pie2.components.CharacterLimit
import com.privomex.pie2.components.ContentLabel
import com.privomex.pie2.components.FormLabelData
import com.privomex.pie2.components.TextInputSize
import com.privomex.pie2.components.LoadableToggleState
import com.privomex.pie2.components.PieBottomSheetModal
import com.privomex.pie2.components.PieRating
import com.privomex.pie2.components.PieTextInput
import com.privomex.pie2.components.RatingSize
import com.privomex.pie2.components.RatingState
import com.privomex.pie2.components.SupportingTextOption
import com.privomex.pie2.components.TextInputCharacterCounter
import com.privomex.pie2.components.rememberPieBottomSheetState
import com.renvalio.orders.ui.orderdetails.composable.EmojiRating
import app.resources.orders.OrdersStrings
import app.resources3.StringResources
import orders.tracking.feedback.DeliveryFeedback

@Composable
public fun ReviewFormBottomSheetContent(
    uiModel: ReviewFormUiModel,
    onClose: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Local copy of the model so rating and comment edits show before the caller passes a new one.
    val uiModelState = remember { mutableStateOf(uiModel) }
    // The form is submittable only when both ratings are non-zero, so quality 4 with experience 0
    // keeps it false; the comment is never required. derivedStateOf recomputes only when the local
    // model changes.
    val isSubmittableState = remember {
        derivedStateOf {
            val currentModel = uiModelState.value
            currentModel.qualityRating != 0f && currentModel.experienceRating != 0f
        }
    }
    val lazyListState = rememberLazyListState()
    // Take over the caller's model again when the enabled fields or the progress state change.
    LaunchedEffect(uiModel.enabledFields, uiModel.isInProgress) {
        // Replacing the copy discards any rating or comment that is not yet in uiModel. When other
        // uiModel fields change on their own, they do not reach uiModelState until one of the two
        // keys changes.
        uiModelState.value = uiModel
    }
    // onClose and onDismiss go to the sheet state and are not called directly here.
    val pieBottomSheetState = rememberPieBottomSheetState(lazyListState, onClose, onDismiss)
    val bottomSheetHeader = BottomSheetHeader(
        BottomSheetHeader.SheetControls.CloseButton,
        BottomSheetHeader.SheetTitle.TextTitle(
            stringResource(OrdersStrings.orders_review_order_title)
        )
    )
    // The submit action comes from the local copy. Progress is checked before submittability, so a
    // complete form shows Loading during a submission instead of Enabled.
    val bottomSheetFooter = BottomSheetFooter(
        AccessibleAction(
            stringResource(OrdersStrings.orders_review_order_submit),
            uiModelState.value.onSubmitAction
        ),
        mainButtonState = if (uiModelState.value.isInProgress) {
            LoadableToggleState.Loading()
        } else if (isSubmittableState.value) {
            LoadableToggleState.Enabled
        } else {
            LoadableToggleState.Disabled
        }
    )
    PieBottomSheetModal(
        bottomSheetHeader,
        modifier.testTag("submit_review_bottom_sheet_root"),
        bottomSheetFooter,
        pieBottomSheetState
    ) {
        // Items are added in a fixed order: quality, experience, then comment. Each callback
        // stores the value before calling onFormValueChanged, so the listener sees the value just
        // picked.
        qualityRating(uiModelState.value) { rating: Float ->
            uiModelState.value = uiModelState.value.copy(qualityRating = rating)
            uiModelState.value.onFormValueChanged(uiModelState.value)
            // Clearing the rating to 0 still reports the form change but sends no field event. A
            // value of 3.0 sends FoodQuality(3).
            if (1.0f <= rating && rating <= 5.0f) {
                uiModelState.value.onFieldValueChanged(DeliveryFeedback.FoodQuality(rating.toInt()))
            }
        }
        // The mode is read from the caller's uiModel, not the local copy, so the choice between
        // emoji and stars follows the latest model passed in.
        if (uiModel.showEmojiDeliveryRating) {
            emojiRating(uiModelState.value) { rating: Float ->
                uiModelState.value = uiModelState.value.copy(experienceRating = rating)
                uiModelState.value.onFormValueChanged(uiModelState.value)
                // Unlike the star paths, this path has no range check. The float from the chosen
                // OrderRating is truncated by toInt before it is sent.
                uiModelState.value.onFieldValueChanged(DeliveryFeedback.EmojiDeliveryRating(rating.toInt()))
            }
        } else {
            experienceRating(uiModelState.value) { rating: Float ->
                uiModelState.value = uiModelState.value.copy(experienceRating = rating)
                uiModelState.value.onFormValueChanged(uiModelState.value)
                if (1.0f <= rating && rating <= 5.0f) {
                    uiModelState.value.onFieldValueChanged(DeliveryFeedback.StarDeliveryRating(rating.toInt()))
                }
            }
        }
        // Typing only updates the form. The field event fires on focus and carries whether the
        // comment is non-blank at that moment, so focusing an empty field sends Comment(false).
        commentsField(
            uiModelState.value,
            onFocus = {
                uiModelState.value.onFieldValueChanged(DeliveryFeedback.Comment(uiModelState.value.comments.isNotBlank()))
            },
            onValueUpdated = { comment: String ->
                uiModelState.value = uiModelState.value.copy(comments = comment)
                uiModelState.value.onFormValueChanged(uiModelState.value)
            }
        )
    }
}

private fun LazyListScope.qualityRating(uiModel: ReviewFormUiModel, onValueUpdated: (Float) -> Unit) {
    // The item key equals the test tag, and the four keys in this file differ, which keeps the
    // list keys unique.
    item("quality_rating_tag") {
        StarRating(
            stringResource(OrdersStrings.orders_review_order_quality_title),
            uiModel.qualityRating,
            uiModel.isInProgress,
            Modifier.testTag("quality_rating_tag"),
            onValueUpdated,
            "quality_rating_bar_tag",
            "quality_rating_descriptor_test_tag"
        )
        Spacer(Modifier.height(JetThemeValues.spacings.medium))
    }
}

/**
 * The title comes from the model's experienceRatingTitle resource, while the quality row uses a
 * fixed string.
 */
private fun LazyListScope.experienceRating(uiModel: ReviewFormUiModel, onValueUpdated: (Float) -> Unit) {
    item("service_rating_tag") {
        StarRating(
            stringResource(uiModel.experienceRatingTitle),
            uiModel.experienceRating,
            uiModel.isInProgress,
            Modifier.testTag("service_rating_tag"),
            onValueUpdated,
            "service_rating_bar_tag",
            "service_rating_descriptor_test_tag"
        )
        Spacer(Modifier.height(JetThemeValues.spacings.medium))
    }
}

private fun LazyListScope.emojiRating(uiModel: ReviewFormUiModel, onValueUpdated: (Float) -> Unit) {
    item("emoji_delivery_rating_tag") {
        // The stored float is converted to an OrderRating for display. The selected OrderRating's
        // value is passed back as a float, so both rating paths share the same Float callback
        // type.
        EmojiRating(
            Modifier.fillMaxWidth(),
            stringResource(uiModel.experienceRatingTitle),
            OrderRating.fromValue(uiModel.experienceRating),
            { rating: OrderRating ->
                onValueUpdated(rating.value)
            }
        )
        Spacer(Modifier.height(JetThemeValues.spacings.medium))
    }
}

private fun LazyListScope.commentsField(
    uiModel: ReviewFormUiModel,
    onFocus: () -> Unit,
    onValueUpdated: (String) -> Unit
) {
    item("tell_us_more_text_field_tag") {
        ConsumerComment(
            uiModel.isInProgress,
            uiModel.comments,
            uiModel.formInputLimit,
            onFocus,
            onValueUpdated
        )
        Spacer(Modifier.height(JetThemeValues.spacings.medium))
    }
}

@Composable
private fun ConsumerComment(
    isInProgress: Boolean,
    comment: String,
    formInputLimit: Int,
    onFocus: () -> Unit,
    onValueUpdated: (String) -> Unit
) {
    var commentText by remember { mutableStateOf(comment) }
    val interactionSource = remember { MutableInteractionSource() }
    Box {
        val input = ContentLabel.FormLabel(
            FormLabelData(
                stringResource(OrdersStrings.orders_review_order_comments_label),
                stringResource(OrdersStrings.orders_review_order_optional),
                SupportingTextOption.Custom(stringResource(OrdersStrings.orders_review_order_optional))
            )
        )
        // onFocus runs each time the field gains focus; losing focus does nothing.
        val fieldModifier = Modifier.onFocusChanged { focusState ->
            if (focusState.isFocused) {
                onFocus()
            }
        }.testTag("tell_us_more_text_field_tag")
        // The counter lambda ignores its count argument and always returns the same fixed label.
        val characterLimit = CharacterLimit.HardCharacterLimit(formInputLimit)
        val supportingTextDecorator = TextInputCharacterCounter { _: Int ->
            "character limit of review"
        }
        val keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Done)
        val placeholder = stringResource(OrdersStrings.orders_review_order_comments_hint)
        // While a submission is in progress, the field is disabled.
        val buttonState = if (isInProgress) ButtonState2.Disabled else ButtonState2.Enabled
        PieTextInput(
            input,
            { text: String ->
                // Input beyond the limit is ignored.
                if (text.length <= formInputLimit) {
                    commentText = text
                    // A text whose length equals formInputLimit is still accepted. With a limit of
                    // 500, a 501-character paste is dropped whole, and the previous text stays.
                    onValueUpdated(text)
                }
            },
            fieldModifier,
            characterCounter = supportingTextDecorator,
            initialText = comment,
            interactionSource = interactionSource,
            keyboardOptions = keyboardOptions,
            lengthLimit = characterLimit,
            placeholder = placeholder,
            size = TextInputSize.Medium,
            state = buttonState
        )
    }
}

@Composable
private fun StarRating(
    title: String,
    initialRating: Float?,
    isInProgress: Boolean,
    modifier: Modifier = Modifier,
    onValueUpdated: (Float) -> Unit = {},
    ratingBarTestTag: String = "",
    descriptorTestTag: String = ""
) {
    // The rating is seeded once, with null becoming 0. remember has no key, so later changes to
    // initialRating do not move the bar; only picks inside this composable change it.
    var rating by remember { mutableStateOf(initialRating ?: 0f) }
    // Only the exact values 1 to 5 get a descriptor. Any other value, such as 0 or 2.5, gives an
    // empty text, and the colour below falls back to transparent.
    val descriptor = when (rating) {
        1f -> stringResource(OrdersStrings.orders_review_order_1star_descriptor)
        2f -> stringResource(OrdersStrings.orders_review_order_2stars_descriptor)
        3f -> stringResource(OrdersStrings.orders_review_order_3stars_descriptor)
        4f -> stringResource(OrdersStrings.orders_review_order_4stars_descriptor)
        5f -> stringResource(OrdersStrings.orders_review_order_5stars_descriptor)
        else -> ""
    }
    val descriptorColor = when (rating) {
        1f, 2f -> JetThemeValues.colors.backgroundNegative
        3f -> JetThemeValues.colors.backgroundWarning
        4f, 5f -> JetThemeValues.colors.backgroundPositive
        else -> Color.Transparent
    }
    // Colour changes animate, so going from 2 to 3 fades the pill from the negative colour to the
    // warning colour.
    val animatedColor by animateColorAsState(descriptorColor, label = "rating_descriptor_color_animation")
    Column(modifier.fillMaxWidth()) {
        Text(
            text = title,
            color = JetThemeValues.colors.contentDefault,
            style = JetThemeValues.typography.bodyStrong
        )
        Spacer(Modifier.height(JetThemeValues.spacings.small))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.medium),
            verticalAlignment = Alignment.CenterVertically
        ) {
            val ratingDescription = stringResource(StringResources.restaurant_rating)
            // During a submission the bar is static and shows the last picked value, so no new
            // picks can be made.
            val ratingState = if (!isInProgress) {
                RatingState.InteractiveRating({ selected: Int ->
                    val newRating = selected.toFloat()
                    // The caller is told first, and then the local rating updates, which refreshes
                    // the descriptor and the colour.
                    onValueUpdated(newRating)
                    rating = newRating
                }, initialValue = rating)
            } else {
                RatingState.StaticRating(rating)
            }
            // String.format fills the restaurant_rating string with the current value and then the
            // maximum, for the slider's accessible description.
            PieRating(
                AccessibleSlider({ value: Float, max: Int ->
                    String.format(ratingDescription, value, max)
                }),
                RatingSize.Large,
                ratingState,
                Modifier.testTag(ratingBarTestTag)
            )
            // animateContentSize lets the descriptor pill resize smoothly when its text changes
            // length.
            Text(
                text = descriptor,
                modifier = Modifier
                    .background(animatedColor, RoundedCornerShape(8.dp))
                    .padding(horizontal = JetThemeValues.spacings.small, vertical = 2.dp)
                    .animateContentSize()
                    .testTag(descriptorTestTag),
                color = JetThemeValues.colors.contentDefault
            )
        }
    }
}

@Preview
@Composable
private fun ReviewFormBottomSheetPreview() {
    // Previews the sheet with a default-built model and close and dismiss callbacks that do
    // nothing.
    JetBridgeTheme(true) {
        ReviewFormBottomSheetContent(
            uiModel = ReviewFormUiModel(),
            onClose = {},
            onDismiss = {}
        )
    }
}
