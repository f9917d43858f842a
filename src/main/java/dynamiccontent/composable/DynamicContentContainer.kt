/*
 * Loads a dynamic content item by id through a Hilt view model and shows it as a dialog only while
 * the view model's state is a dialog state. DynamicContentContainer gets a Navigator from an entry
 * point accessor and hands it to the private DynamicContent. DynamicContent starts loading,
 * collects state and handles one-off events by opening a URI, navigating to login, reporting an
 * error or asking the host to dismiss. DynamicContentDialog maps the UI model onto a PieDialog
 * through helpers for the image header, title style, brand tone and button states.
 */
package dynamiccontent.composable

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import androidx.compose.material3.SnackbarDuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalResources
import androidx.core.net.toUri
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.linkify.TextResolver
import app.nav.core.Navigator
import app.theme.JetBridgeTheme
import app.ui.AccessibleAction
import app.ui.toStyledString
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.privomex.dynamiccontent.DynamicContentAction
import com.privomex.dynamiccontent.DynamicContentResources
import com.privomex.dynamiccontent.DynamicContentViewModel
import com.privomex.dynamiccontent.UiAction
import com.privomex.pie2.components.BrandTone
import com.privomex.pie2.components.BrandTone.BrandToneOption
import com.privomex.pie2.components.BrandTone.NeutralBrandTone
import com.privomex.pie2.components.CloseIconType
import com.privomex.pie2.components.DialogActions
import com.privomex.pie2.components.DialogTitle
import com.privomex.pie2.components.LoadableToggleState
import com.privomex.pie2.components.PieDialog
import com.privomex.pie2.components.PieSheetHeader
import com.privomex.pie2.components.Severity
import com.privomex.pie2.components.TitleAlignment
import solvitia.ObserveAsEvents
import dynamiccontent.ui.DynamicContentActionUiModel
import dynamiccontent.ui.DynamicContentDialogState
import dynamiccontent.ui.DynamicContentDialogUiModel
import dynamiccontent.ui.DynamicContentTheme
import dynamiccontent.ui.DynamicContentTitleStyle
import dynamiccontent.ui.ImageUiModel
import dynamiccontent2.rememberDynamicContentEntryPointAccessor
import app.nav.destination.SignInDestination as LoginDestination

@Composable
fun DynamicContentContainer(
    dynamicContentId: String,
    onMessage: (message: String, closeIconType: CloseIconType, severity: Severity, duration: SnackbarDuration) -> Unit = { _, _, _, _ -> },
    onDismiss: () -> Unit = {},
) {
    // The Navigator comes from the entry point's dependencies rather than a parameter, so callers
    // supply only the id and the two callbacks.
    val entryPoint = rememberDynamicContentEntryPointAccessor()
    val navigator = entryPoint.dependencies
    DynamicContent(
        dynamicContentId = dynamicContentId,
        onMessage = onMessage,
        onDismiss = onDismiss,
        navigator = navigator
    )
}

@Composable
private fun DynamicContent(
    dynamicContentId: String,
    navigator: Navigator,
    onMessage: (message: String, closeIconType: CloseIconType, severity: Severity, duration: SnackbarDuration) -> Unit = { _, _, _, _ -> },
    onDismiss: () -> Unit = {},
    model: DynamicContentViewModel = hiltViewModel()
) {
    // With default arguments, collection pauses while the lifecycle is below STARTED, so state
    // changes reach the UI only while it is visible.
    val uiState by model.state.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val resources = LocalResources.current

    // Keyed on the id, loading runs on first composition and again only when a different id is
    // passed, not on every recomposition.
    LaunchedEffect(dynamicContentId) {
        model.onAction(DynamicContentAction.LoadDynamicContent(dynamicContentId))
    }

    // Events are separate from state and are handled once each as they arrive, so reopening the
    // screen does not replay them.
    ObserveAsEvents(model.events) { effect ->
        when (effect) {
            is UiAction.OpenUri -> {
                openUrl(context, effect.uri)
                // The host is dismissed after the open attempt even when nothing could be opened,
                // including when openUrl returns early on a blank URI.
                onDismiss()
            }

            is UiAction.OpenLogin -> {
                // Unlike the other branches, this one does not call onDismiss, so whether the
                // dialog stays up depends on the state the view model emits next.
                navigator.navigate(context, LoginDestination())
            }

            is UiAction.CloseDialog -> {
                onDismiss()
            }

            is UiAction.ShowError -> {
                // The message is resolved against the current resources before it goes to the
                // host. The close icon also gets a localized content description.
                val message = TextResolver.resolve(effect.message, resources)
                onMessage(
                    message,
                    CloseIconType.CloseIcon(resources.getString(DynamicContentResources.dynamic_content_generic_error_close_description)),
                    Severity.SeverityLimited.Error,
                    SnackbarDuration.Long
                )
                onDismiss()
            }
        }
    }

    // Any state other than Dialog renders nothing here.
    val dialogState = uiState as? DynamicContentDialogState.Dialog
    if (dialogState != null) {
        val uiModel = dialogState.uiModel
        // Keyed on the UI model, an impression is tracked when the dialog first appears and again
        // whenever uiModel changes to a value unequal to the last one.
        LaunchedEffect(uiModel) {
            model.onAction(DynamicContentAction.TrackImpression)
        }
        // Dismissal is routed to the view model, not straight to onDismiss. The host's onDismiss
        // runs only when the view model answers with a CloseDialog event.
        DynamicContentDialog(
            uiModel = uiModel,
            onDismiss = { model.onAction(DynamicContentAction.DismissDialog) }
        )
    }
}

@Composable
fun DynamicContentDialog(
    uiModel: DynamicContentDialogUiModel,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {}
) {
    // A null body yields no message, and titles always render centered.
    PieDialog(
        actions = buildPieDialogProps(
            primaryCta = uiModel.primaryActionUiModel,
            secondaryCta = uiModel.secondaryActionUiModel
        ),
        title = uiModel.title.toDialogTitle(uiModel.titleStyle),
        modifier = modifier,
        alignment = TitleAlignment.Center,
        message = uiModel.body?.toStyledString(),
        dismissOnClickOutside = uiModel.dismissOnClickOutside,
        onDismiss = onDismiss,
        header = buildDialogHeader(uiModel.image),
        tone = uiModel.theme.toDialogTheme()
    )
}

@Composable
private fun buildDialogHeader(image: ImageUiModel?): PieSheetHeader {
    // With no image, the dialog gets no header at all.
    return if (image == null) {
        PieSheetHeader.None
    } else {
        // The image is requested from the current context with a crossfade, so it fades in once
        // loaded.
        val painter = rememberAsyncImagePainter(
            model = ImageRequest.Builder(LocalContext.current)
                .data(image.url)
                .crossfade(true)
                .build()
        )
        PieSheetHeader.Image(
            painter = painter,
            size = PieSheetHeader.Image.ImageSize.Medium,
            contentDescription = image.description
        )
    }
}

/**
 * Each strong theme maps to a BrandToneOption, and its _SUBTLE twin maps to the NeutralBrandTone
 * with the same number. For example, BERRY gives Brand04 and BERRY_SUBTLE gives
 * NeutralBrandTone.Brand04. The when is exhaustive, so a new enum entry will not compile until it
 * is mapped here.
 */
private fun DynamicContentTheme.toDialogTheme(): BrandTone = when (this) {
    DynamicContentTheme.DEFAULT -> NeutralBrandTone.NeutralAlternative
    DynamicContentTheme.ORANGE_SUBTLE -> NeutralBrandTone.Brand02
    DynamicContentTheme.CUPCAKE -> BrandToneOption.Brand03
    DynamicContentTheme.CUPCAKE_SUBTLE -> NeutralBrandTone.Brand03
    DynamicContentTheme.BERRY -> BrandToneOption.Brand04
    DynamicContentTheme.BERRY_SUBTLE -> NeutralBrandTone.Brand04
    DynamicContentTheme.TURMERIC -> BrandToneOption.Brand05
    DynamicContentTheme.TURMERIC_SUBTLE -> NeutralBrandTone.Brand05
    DynamicContentTheme.AUBERGINE -> BrandToneOption.Brand06
    DynamicContentTheme.AUBERGINE_SUBTLE -> NeutralBrandTone.Brand06
    DynamicContentTheme.LATTE -> BrandToneOption.Brand08
    DynamicContentTheme.LATTE_SUBTLE -> NeutralBrandTone.Brand08
}

/**
 * PROMINENT selects the larger title variant; the exhaustive when forces a mapping for any new
 * style.
 */
private fun String.toDialogTitle(titleStyle: DynamicContentTitleStyle): DialogTitle = when(titleStyle) {
    DynamicContentTitleStyle.STANDARD -> DialogTitle.Default(this)
    DynamicContentTitleStyle.PROMINENT -> DialogTitle.Prominent(this)
}

/**
 * Each button's label and click handler come from its CTA, and its loading flag becomes the button
 * state.
 */
private fun buildPieDialogProps(
    primaryCta: DynamicContentActionUiModel,
    secondaryCta: DynamicContentActionUiModel?
): DialogActions {

    val primaryAction = AccessibleAction(
        label = primaryCta.text,
        onClick = { primaryCta.onAction() }
    )

    // A null secondary CTA leaves the dialog with only the main button.
    val secondaryAction = secondaryCta?.let {
        AccessibleAction(
            label = it.text,
            onClick = { it.onAction() }
        )
    }

    return DialogActions(
        mainAction = primaryAction,
        mainButtonState = if (primaryCta.isLoading) {
            LoadableToggleState.Loading()
        } else {
            LoadableToggleState.Enabled
        },
        secondaryAction = secondaryAction,
        secondaryButtonState = if (secondaryCta != null && secondaryCta.isLoading) {
            LoadableToggleState.Loading()
        } else {
            LoadableToggleState.Enabled
        }
    )
}

@Composable
private fun DynamicContentDialogPreview() {
    // Sample model with both buttons, the primary one loading, an image header and a prominent
    // title. BERRY_SUBTLE resolves to NeutralBrandTone.Brand04.
    val uiModel = DynamicContentDialogUiModel(
        title = "Special Offer!",
        theme = DynamicContentTheme.BERRY_SUBTLE,
        image = ImageUiModel(
            url = "https://via.placeholder.com/150",
            description = "Promotional Image"
        ),
        body = "Get 20% off your next order with code SAVE20.",
        primaryActionUiModel = DynamicContentActionUiModel(
            text = "Apply Code",
            isLoading = true,
            onAction = {}
        ),
        secondaryActionUiModel = DynamicContentActionUiModel(
            text = "Maybe Later",
            isLoading = false,
            onAction = {}
        ),
        dismissOnClickOutside = false,
        titleStyle = DynamicContentTitleStyle.PROMINENT
    )
    JetBridgeTheme(true) {
        DynamicContentDialog(
            uiModel = uiModel,
        )
    }
}

// Tries to open the link inside this app first, then falls back to any app that can view it.
private fun openUrl(context: android.content.Context, url: String) {
    // Blank URIs open nothing, so no intent is attempted.
    if (url.isBlank()) {
        return
    }
    try {
        context.startActivity(
            Intent(Intent.ACTION_VIEW, url.toUri()).apply {
                // Restricting the intent to this app's package means it resolves only if one of
                // its own activities handles the URI. Otherwise ActivityNotFoundException leads to
                // the unrestricted retry below.
                setPackage(context.packageName)
            }
        )
    } catch (_: ActivityNotFoundException) {
        try {
            // Without a package, the system may choose any installed app that can view the URI.
            context.startActivity(Intent(Intent.ACTION_VIEW, url.toUri()))
        } catch (_: ActivityNotFoundException) {
            // No installed app can view the URI, so nothing is opened.
        }
    }
}
