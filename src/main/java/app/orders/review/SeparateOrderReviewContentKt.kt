/*
 * Renders an order review form as a centred column with a star rating, an emoji service rating and
 * an optional comment field, separated by dividers. The public composable keeps a local copy of
 * the incoming ReviewFormUiModel. Each child reports a change through a callback that first copies
 * that local model with the new value and then passes the whole model to the caller. Rating and
 * text edits go to onFormValueChanged, while focusing the comment field goes to
 * onFieldValueChanged. While isInProgress is true, rating callbacks are dropped and the text input
 * is shown disabled.
 */
package app.orders.review

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.AccessibleSlider
import app.basket5.OrderType
import app.order.codes.StoreType
import app.order.model.OrderRating
import app.order.model.ReviewFormUiModel
import app.resources.orders.OrdersStrings
import app.resources3.StringResources
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import com.privomex.pie2.components.ButtonState2
import com.privomex.pie2.components.CharacterLimit
import com.privomex.pie2.components.TextInputSize
import com.privomex.pie2.components.ContentLabel
import com.privomex.pie2.components.FormLabelData
import com.privomex.pie2.components.IconSize
import com.privomex.pie2.components.PieDivider
import com.privomex.pie2.components.PieRating
import com.privomex.pie2.components.PieTextInput
import com.privomex.pie2.components.RatingState

@Composable
public fun SeparateOrderReviewContent(
    uiModel: ReviewFormUiModel,
    modifier: Modifier = Modifier,
    backgroundColor: Color = JetThemeValues.colors.backgroundDefault,
    onFormValueChanged: (ReviewFormUiModel) -> Unit = {},
    onFieldValueChanged: (ReviewFormUiModel) -> Unit = {},
) {
    // The local copy is rebuilt whenever a uiModel that is not equal to the previous key is passed
    // in. Otherwise, edits written by updateUiModel survive recomposition, so the form shows the
    // user's latest values before the caller feeds them back.
    var currentUiModel by remember(uiModel) { mutableStateOf(uiModel) }

    // Resync the local state when the enabled fields or the progress flag change.
    LaunchedEffect(uiModel.enabledFields, uiModel.isInProgress) {
        currentUiModel = uiModel
    }

    // Local functions close over the delegated state, so each call reads the current local model
    // at call time rather than the model captured at composition. This lets successive updates
    // build on each other.
    fun updateUiModel(transform: ReviewFormUiModel.() -> ReviewFormUiModel) {
        currentUiModel = currentUiModel.transform()
    }

    // Callers invoke this after updateUiModel. The state write is visible immediately, so the
    // callback receives the model that already contains the new value. Reversing the two calls
    // would send the previous value.
    fun emitFormValueChanged() {
        onFormValueChanged(currentUiModel)
    }

    fun emitFieldValueChanged() {
        onFieldValueChanged(currentUiModel)
    }

    Column(
        modifier = modifier.background(backgroundColor),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // This star rating reads and writes the qualityRating field, while the service section
        // below uses experienceRating. Keep the pairing intact when changing either section.
        ExperienceRating(
            partnerStorefrontType = currentUiModel.partnerStorefrontType,
            partnerName = currentUiModel.partnerName,
            rating = currentUiModel.qualityRating,
            isInProgress = currentUiModel.isInProgress,
            onRatingChange = {
                updateUiModel { copy(qualityRating = it) }
                emitFormValueChanged()
            },
        )
        Spacer(modifier = Modifier.height(JetThemeValues.spacings.medium))
        PieDivider()
        Spacer(modifier = Modifier.height(JetThemeValues.spacings.large))
        ServiceRating(
            orderServiceType = currentUiModel.orderServiceType,
            isDelcoDeliveryOrder = currentUiModel.delcoDeliveryOrder,
            rating = currentUiModel.experienceRating,
            isInProgress = currentUiModel.isInProgress,
            onRatingChange = {
                updateUiModel { copy(experienceRating = it) }
                emitFormValueChanged()
            },
        )
        Spacer(modifier = Modifier.height(JetThemeValues.spacings.large))
        PieDivider()
        Spacer(modifier = Modifier.height(JetThemeValues.spacings.large))
        // Text edits report through onFormValueChanged. Gaining focus reports the unchanged model
        // through onFieldValueChanged instead, so the caller can tell focus apart from content
        // edits.
        Comment(
            isInProgress = currentUiModel.isInProgress,
            text = currentUiModel.comments,
            maxCharacters = currentUiModel.formInputLimit,
            placeholder = OrderReviewStrings.commentPlaceholder(currentUiModel.partnerStorefrontType),
            onCommentAction = ::emitFieldValueChanged,
            onCommentChange = {
                updateUiModel { copy(comments = it) }
                emitFormValueChanged()
            },
        )
    }
}

@Composable
private fun Comment(
    isInProgress: Boolean,
    text: String,
    maxCharacters: Int,
    placeholder: String,
    modifier: Modifier = Modifier,
    onCommentAction: () -> Unit = {},
    onCommentChange: (String) -> Unit = {},
) {
    // The interaction source is remembered so the same instance is handed to the input on every
    // recomposition.
    val interactionSource = remember { MutableInteractionSource() }
    val commentTitle = stringResource(OrdersStrings.orders_review_comment_title)
    val commentOptional = stringResource(OrdersStrings.orders_review_order_optional)

    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // The input is shown disabled while isInProgress is true. The comment text comes from the
        // model as initialText, and its length is capped at maxCharacters both by the component's
        // hard limit and by the check below.
        PieTextInput(
            label =
            ContentLabel.FormLabel(
                data =
                FormLabelData(
                    text = commentTitle,
                    optional = commentOptional,
                ),
            ),
            onValueChange = { text ->
                // Input beyond the character limit is ignored.
                if (text.length <= maxCharacters) {
                    // Edits longer than the limit are not forwarded, so the model keeps its
                    // previous text. For example, with maxCharacters 500, a paste that yields 501
                    // characters leaves comments unchanged.
                    onCommentChange(text)
                }
            },
            modifier =
            Modifier
                .onFocusChanged {
                    // Only transitions into the focused state trigger the action. Losing focus is
                    // ignored.
                    if (it.isFocused) {
                        onCommentAction()
                    }
                }
                .testTag(tag = "order_review_comment_tag"),
            interactionSource = interactionSource,
            initialText = text,
            keyboardOptions =
            KeyboardOptions(
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Done,
            ),
            lengthLimit = CharacterLimit.HardCharacterLimit(maxCharacters),
            placeholder = placeholder,
            size = TextInputSize.Medium,
            state = if (isInProgress) ButtonState2.Disabled else ButtonState2.Enabled,
        )
    }
}

@Composable
private fun ExperienceRating(
    partnerStorefrontType: StoreType,
    partnerName: String,
    rating: Float,
    isInProgress: Boolean,
    modifier: Modifier = Modifier,
    onRatingChange: (Float) -> Unit = {},
) {
    // The resource is used as a format string with two arguments. The slider's state description
    // fills in the selected count and the total, for example 3 and 5.
    val ratingText = stringResource(StringResources.restaurant_rating)
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val experienceTitle = OrderReviewStrings.experienceTitle(partnerStorefrontType)
        Text(
            text = experienceTitle,
            modifier = Modifier.testTag(tag = "order_review_storefront_type_title"),
            textAlign = TextAlign.Center,
            style = JetThemeValues.typography.heading,
        )

        Spacer(modifier = Modifier.height(JetThemeValues.spacings.extraSmall))

        val experienceSubtitle = OrderReviewStrings.experienceSubtitle(partnerStorefrontType, partnerName)
        Text(
            text = experienceSubtitle,
            modifier = Modifier.testTag(tag = "order_review_storefront_type_subtitle"),
            textAlign = TextAlign.Center,
            style = JetThemeValues.typography.body,
        )

        Spacer(modifier = Modifier.height(JetThemeValues.spacings.medium))

        // The rating component receives the model's value only as its initial value. Later changes
        // come back through onRatingChange.
        PieRating(
            accessibleSlider =
            AccessibleSlider(
                stateDescription = { count, total -> String.format(ratingText, count, total) },
            ),
            iconSize = IconSize.ExtraExtraLarge,
            ratingState =
            RatingState.InteractiveRating(
                initialValue = rating,
                onRatingChange = { value ->
                    if (!isInProgress) {
                        // While a submission is in progress, changes are not forwarded, so neither
                        // the local model nor the caller sees them.
                        onRatingChange(value.toFloat())
                    }
                },
            ),
            modifier = Modifier.testTag(tag = "quality_rating_bar_tag"),
        )

        Spacer(modifier = Modifier.height(JetThemeValues.spacings.medium))

        // The descriptor below the stars is driven by the same value passed in as rating, so it
        // only changes once the parent model has been updated.
        RatingDescription(rating)
    }
}

@Composable
private fun ServiceRating(
    orderServiceType: OrderType,
    isDelcoDeliveryOrder: Boolean,
    rating: Float,
    isInProgress: Boolean,
    modifier: Modifier = Modifier,
    onRatingChange: (Float) -> Unit = {},
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val serviceTitle = OrderReviewStrings.serviceTitle(orderServiceType, isDelcoDeliveryOrder)
        Text(
            text = serviceTitle,
            modifier = Modifier.testTag(tag = "order_review_service_type_title"),
            textAlign = TextAlign.Center,
            style = JetThemeValues.typography.heading,
        )

        Spacer(modifier = Modifier.height(JetThemeValues.spacings.medium))

        // The float rating is converted to OrderRating for the emoji boxes, and the chosen item's
        // value is converted back to a float for the model. As with the stars, selections made
        // during a submission are dropped.
        EmojiRatingBoxes(
            orderRating = OrderRating.fromValue(rating),
            onRatingChanged = { if (!isInProgress) onRatingChange(it.value) },
        )
    }
}

@Composable
private fun RatingDescription(
    rating: Float,
    modifier: Modifier = Modifier,
) {
    // The match is by exact float equality, so only the whole values 1 to 5 produce a descriptor.
    // Any other value, such as 0F or 3.5F, gives an empty string.
    val text: String =
        when (rating) {
            1F -> {
                stringResource(
                    OrdersStrings.orders_review_order_1star_descriptor_alternative,
                )
            }

            2F -> {
                stringResource(
                    OrdersStrings.orders_review_order_2star_descriptor_alternative,
                )
            }

            3F -> {
                stringResource(
                    OrdersStrings.orders_review_order_3star_descriptor_alternative,
                )
            }

            4F -> {
                stringResource(
                    OrdersStrings.orders_review_order_4star_descriptor_alternative,
                )
            }

            5F -> {
                stringResource(
                    OrdersStrings.orders_review_order_5star_descriptor_alternative,
                )
            }

            else -> {
                ""
            }
        }

    // The colour follows the same values as the text: 1 or 2 gives a negative tone, 3 a warning
    // tone, and 4 or 5 a positive tone. Any other value is transparent, so an unrated form shows
    // no visible chip. Changes between these colours are animated.
    val backgroundColor by
    animateColorAsState(
        targetValue =
        when (rating) {
            1F, 2F -> {
                JetThemeValues.colors.backgroundNegative
            }

            3F -> {
                JetThemeValues.colors.backgroundWarning
            }

            4F, 5F -> {
                JetThemeValues.colors.backgroundPositive
            }

            else -> {
                Color.Transparent
            }
        },
        label = "rating_descriptor_color_animation",
    )

    // The background is drawn before the padding, so the coloured rounded chip encloses the padded
    // text. animateContentSize smooths the size change when the descriptor text switches between
    // ratings.
    Text(
        text = text,
        modifier =
        modifier
            .background(
                color = backgroundColor,
                shape = RoundedCornerShape(8.dp),
            )
            .padding(
                horizontal = JetThemeValues.spacings.small,
                vertical = 2.dp,
            )
            .animateContentSize()
            .testTag("quality_rating_descriptor_test_tag"),
        color = JetThemeValues.colors.contentDefault,
    )
}

@Composable
private fun SeparateOrderReviewContentPreview() {
    // The preview uses a star value of 4, which shows the positive descriptor, and a service value
    // of 3.
    JetBridgeTheme(true) {
        SeparateOrderReviewContent(
            uiModel = ReviewFormUiModel(qualityRating = 4f, experienceRating = 3f),
        )
    }
}

@Composable
private fun DelcoOrderReviewContentPreview() {
    // Same sample ratings as the previous preview, with delcoDeliveryOrder set to true. This flag
    // is passed to serviceTitle and can change the service section's heading.
    JetBridgeTheme(true) {
        SeparateOrderReviewContent(
            uiModel = ReviewFormUiModel(qualityRating = 4f, experienceRating = 3f).copy(delcoDeliveryOrder = true),
        )
    }
}
