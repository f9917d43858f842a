/*
 * Renders the step where a member asks to cancel their Plus membership, showing the benefits they
 * would lose, an error bubble and a destructive cancel button. The entry composable reads the view
 * model's state, leaves the screen if no membership is present, and hands the Available
 * cancellation data plus a saveable FailureState holder to a stateless content composable. Tapping
 * cancel marks the holder Running and dispatches RequestCancellation. The view model's result
 * events then either call the confirmation callback or move the holder into InitialFailure or
 * ReoccurringFailure, which drives the button and the error bubble. The support path opens a help
 * contact form built from the tier title and the enquiry id.
 */
package com.privomex.plus.membership.management.screen.composable

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.credits.contract.CreditsModelProvider
import app.di.entrypoint.EntryPointAccessor
import solvitia.ObserveAsEvents
import app.haptics.HapticPattern as HapticType
import app.haptics2.ViewHapticHelper
import app.help.destination.HelpFormContactDestination
import app.linkify.TextResolver
import app.nav.core.Navigator
import com.renvalio.app.R
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import app.ui.AccessibleAction
import app.ui.text.SomethingWentWrongErrorBubble
import benefits.BenefitItem
import benefits.PlusBenefitsList
import com.privomex.pie2.components.AppBarScrollBehavior
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.CardAction2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.FillMode
import com.privomex.pie2.components.LoadableToggleState
import com.privomex.pie2.components.PieAppBar
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.WidthMode
import com.privomex.plus.membership.management.screen.CancellationResult
import com.privomex.plus.membership.management.screen.PlusMembershipManagementEvent as PlusMembershipManagementAction
import com.privomex.plus.membership.management.screen.PlusMembershipManagementViewModel
import com.privomex.plus.membership.management.screen.MembershipScreenState as UiState

@Composable
internal fun PlusMembershipCancellationRequest(
	viewModel: PlusMembershipManagementViewModel,
	onUpClick: () -> Unit,
	showCancellationConfirmation: () -> Unit
) {
	// State is collected only while the lifecycle is at least STARTED, so updates made while the
	// screen is in the background reach it on return.
	val screenState = viewModel.state.collectAsStateWithLifecycle().value
	val membership = screenState as? UiState.Membership
	// The flag is remembered across recompositions, so if several recompositions see a
	// non-membership state, onUpClick still fires only on the first of them.
	var exitHandledState = remember { mutableStateOf(false) }
	// Leave the screen only once when there is no membership to show.
	if (membership == null && !exitHandledState.value) {
		exitHandledState.value = true
		onUpClick()
	}

	// Nothing below may run without a membership, since every later step reads its fields.
	if (membership == null) {
		return
	}

	// Precondition: this screen is reached only while cancellation is Available; any other subtype
	// makes this cast throw a ClassCastException.
	val cancellation = membership.cancellationState
		as UiState.Membership.CancellationState.Available

	val navigator = rememberNavigator()
	val context = LocalContext.current
	val membershipTierName = TextResolver.asString(membership.screenTitle)
	// The holder survives recomposition and saved-state restore, so a failure or loading state is
	// still shown after, for example, a rotation.
	var cancellationState = rememberSaveable { createCancellationState() }
	// The arguments are positional: cancellation data, benefits, the current FailureState, back,
	// support, then cancel.
	PlusMembershipCancellationRequestContent(
		cancellation
		, membership.benefits
		, cancellationState.getCancellationState()
		, onUpClick
		, { navigateToSupport(navigator, context, membershipTierName, cancellation) }
		, { requestCancellation(viewModel, cancellationState) }
	)

	// Each CancellationResult emitted by the view model is routed into the same holder that the
	// content reads, which closes the loop started by requestCancellation.
	viewModel.events.ObserveAsEvents {
		handleViewModelEvent(showCancellationConfirmation, cancellationState, it)
	}
}

private fun navigateToSupport(
	navigator: Navigator,
	context: Context,
	membershipTierName: String,
	cancellation: UiState.Membership.CancellationState.Available
) {
	// The tier title becomes the contact reason, and the backend enquiry id from the cancellation
	// data becomes its id.
	navigator.navigate(
		context,
		HelpFormContactDestination(
			contactReason = membershipTierName,
			contactReasonId = cancellation.helpCenterEnquiryId
		)
	)
}

@Composable
private fun BenefitsYouWillMissOut(title: String, subtitle: String, benefits: List<BenefitItem>) {
	// The title gets a large top gap to separate it from the app bar, and the subtitle uses only
	// horizontal padding, so it sits directly under the title.
	Column(
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start,
	) {
		Text(
			text = title,
			modifier = Modifier
				.fillMaxWidth()
				.padding(
					start = JetThemeValues.spacings.medium,
					top = JetThemeValues.spacings.large,
					end = JetThemeValues.spacings.medium,
					bottom = JetThemeValues.spacings.medium,
				),
			color = JetThemeValues.colors.textPrimary,
			style = JetThemeValues.typography.titleMedium
		)
		Text(
			text = subtitle,
			modifier = Modifier
				.fillMaxWidth()
				.padding(
					horizontal = JetThemeValues.spacings.medium
				),
			color = JetThemeValues.colors.textPrimary,
			style = JetThemeValues.typography.bodyMedium
		)
		PlusBenefitsList(benefits)
	}
}

private fun requestCancellation(
	viewModel: PlusMembershipManagementViewModel,
	cancellationState: MutableState<FailureState>,
) {
	// Running is set before the dispatch, so the button already shows loading. If the result event
	// arrives quickly, its failure state overwrites Running rather than being overwritten by it.
	cancellationState.setCancellationState(FailureState.Running)
	viewModel.dispatch(PlusMembershipManagementAction.RequestCancellation)
}

@Composable
private fun CancellationButton(
	text: String,
	onClick: () -> Unit,
	cancellationState: FailureState,
) {
	// On a repeated failure the button is removed, leaving the error bubble's contact link as the
	// only way forward.
	if (cancellationState == FailureState.ReoccurringFailure) {
		return
	}

	val modifier = Modifier.padding(
		start = JetThemeValues.spacings.medium,
		top = JetThemeValues.spacings.small,
		end = JetThemeValues.spacings.medium,
	)

	// clearAndSetSemantics replaces the button's inner semantics with a single Button node
	// labelled by its text. The button shows as Loading only while the state is Running, and as
	// Enabled in every other state.
	PieButton(
		label = text,
		onClick = onClick,
		variant = ButtonVariant2.Destructive,
		modifier = modifier.clearAndSetSemantics { setButtonSemantics(text)},
		size = ComponentSize2.Large,
		toggleState = if (cancellationState == FailureState.Running) LoadableToggleState.Loading() else LoadableToggleState.Enabled,
		width = WidthMode.Fluid,
	)
}

@Composable
private fun CancellationErrorNotification(cancellationState: FailureState, onRetry: () -> Unit) {
	val view = LocalView.current
	// The state is part of the label, so the animation tooling can tell the different error states
	// apart.
	AnimatedVisibility(
		cancellationState.isOfErrorKind(),
		label = "cancellation-error-$cancellationState",
	) {
		// The contact link appears only on ReoccurringFailure, and tapping it runs onSupportClick
		// from the content, which opens the help form.
		SomethingWentWrongErrorBubble(
			showContactUs = cancellationState == FailureState.ReoccurringFailure,
			onContactUsClicked = onRetry,
			modifier = Modifier.padding(horizontal = JetThemeValues.spacings.medium)
		)
	}

	// Provide feedback via haptics when an error notification is displayed.
	LaunchedEffect(cancellationState) {
		// The effect is keyed on the state, so the error haptic plays once per change of state,
		// for example on Running to InitialFailure, and not on every recomposition.
		if (cancellationState.isOfErrorKind()) {
			ViewHapticHelper.playPattern(
				view = view,
				pattern = HapticType.Error,
			)
		}
	}
}

private fun handleViewModelEvent(
	onCancelled: () -> Any,
	cancellationState: MutableState<FailureState>,
	it: CancellationResult,
) {
	// MembershipCancelled calls the callback and leaves the holder as it is. A CancellationFailed
	// without the contact link maps to InitialFailure, and one with the link maps to
	// ReoccurringFailure. Any other result leaves the holder unchanged.
	if (it is CancellationResult.MembershipCancelled) {
		onCancelled()
	} else if (it is CancellationResult.CancellationFailed && !it.showContactUsLink) {
		cancellationState.setCancellationState(FailureState.InitialFailure)
	} else if (it is CancellationResult.CancellationFailed && it.showContactUsLink) {
		cancellationState.setCancellationState(FailureState.ReoccurringFailure)
	}
}

@Composable
private fun PlusMembershipCancellationRequestContent(
	cancellation: UiState.Membership.CancellationState.Available,
	benefits: List<BenefitItem>,
	cancellationState: FailureState,
	onUpClick: () -> Unit,
	onSupportClick: () -> Unit,
	onCancelClick: () -> Unit,
) {
	val scrollState = rememberScrollState()
	// The scaffold content is inset by the safe drawing area, so the content avoids the system
	// bars and the display cutout.
	val scSet = WindowInsets.safeDrawing
	Scaffold(
		modifier = Modifier
			.background(color = JetThemeValues.colors.background)
			.fillMaxWidth(),
		topBar = {
			Box(
				modifier = Modifier
					.background(HeaderGradient)
					.windowInsetsPadding(HeaderInsetPadding),
				contentAlignment = Alignment.TopStart,
			) {
				PieAppBar(
					pieAppBarUpArrow(onUpClick),
					cancellation.screenTitle,
					scrollBehavior = AppBarScrollBehavior.pinned(),
					fillMode = FillMode.Transparent,
				)
			}
		},
		content = { contentPaddings ->
			Box(
				modifier = Modifier
					.fillMaxSize()
					.padding(contentPaddings),
				contentAlignment = Alignment.TopStart,
			) {
				// The whole column scrolls, so a long benefits list pushes the error bubble and
				// the button below the fold instead of clipping them.
				Column(
					modifier = Modifier
						.padding(bottom = JetThemeValues.spacings.medium)
						.fillMaxSize()
						.verticalScroll(scrollState),
					verticalArrangement = Arrangement.Top,
					horizontalAlignment = Alignment.Start,
				) {
					BenefitsYouWillMissOut(
						cancellation.requestTitle,
						cancellation.requestSubtitle,
						benefits
					)
					Spacer(modifier = Modifier.weight(1f))
					CancellationErrorNotification(cancellationState, onSupportClick)
					CancellationButton(
						cancellation.requestButtonText,
						onCancelClick,
						cancellationState
					)
				}
				// The divider flag turns true as soon as the column is scrolled by even one pixel
				// from the top.
				ObscureDivider(scrollState.value > 0)
			}
		},
		contentWindowInsets = scSet,
	)
}

/**
 * The three previews differ only in FailureState: InitialFailure, None and ReoccurringFailure.
 * Each uses an empty benefits list.
 */
@Preview
@Composable
private fun PlusMembershipCancellationRequestInitialErrorPreview() =
	JetBridgeTheme(true) {
		PlusMembershipCancellationRequestContent(
			cancellation = UiState.Membership.CancellationState.Available(
				requestTitle = "Title",
				requestSubtitle = "Subtitle",
				requestButtonText = "Cancel",
				confirmationTitle = "Title",
				confirmationSubtitle = "Subtitle",
				confirmationButtonText = "Done",
				isImmediateCancellation = false,
				helpCenterEnquiryId = "enquiry",
			),
			benefits = emptyList(),
			cancellationState = FailureState.InitialFailure,
			onUpClick = {},
			onSupportClick = {},
			onCancelClick = {},
		)
	}

@Preview
@Composable
private fun PlusMembershipCancellationRequestNoErrorPreview() =
	JetBridgeTheme(true) {
		PlusMembershipCancellationRequestContent(
			cancellation = UiState.Membership.CancellationState.Available(
				requestTitle = "Title",
				requestSubtitle = "Subtitle",
				requestButtonText = "Cancel",
				confirmationTitle = "Title",
				confirmationSubtitle = "Subtitle",
				confirmationButtonText = "Done",
				isImmediateCancellation = false,
				helpCenterEnquiryId = "enquiry",
			),
			benefits = emptyList(),
			cancellationState = FailureState.None,
			onUpClick = {},
			onSupportClick = {},
			onCancelClick = {},
		)
	}

@Preview
@Composable
private fun PlusMembershipCancellationRequestReoccurringErrorPreview() =
	JetBridgeTheme(true) {
		PlusMembershipCancellationRequestContent(
			cancellation = UiState.Membership.CancellationState.Available(
				requestTitle = "Title",
				requestSubtitle = "Subtitle",
				requestButtonText = "Cancel",
				confirmationTitle = "Title",
				confirmationSubtitle = "Subtitle",
				confirmationButtonText = "Done",
				isImmediateCancellation = false,
				helpCenterEnquiryId = "enquiry",
			),
			benefits = emptyList(),
			cancellationState = FailureState.ReoccurringFailure,
			onUpClick = {},
			onSupportClick = {},
			onCancelClick = {},
		)
	}

/**
 * The back arrow carries a localized content description and calls onUpClick.
 */
@Composable
private fun pieAppBarUpArrow(onUpClick: () -> Unit) =
	CardAction2.BackAction(
		AccessibleAction(
			stringResource(R.string.plus_management_cancellation_exit_cd), onUpClick
		)
	)

@Composable
private fun rememberNavigator(): Navigator {
	// The lookup is remembered, so it runs once per composition of this call site. It requires the
	// local context to be an AppCompatActivity, or the cast throws.
	val navigator = LocalContext.current.let<Context, Navigator> { context ->
		remember {
			EntryPointAccessor.getFromActivity(
				context as AppCompatActivity,
				CreditsModelProvider::class.java
			).getCreditsModel()
		}
	}
	return navigator
}

/**
 * Both the Button role and the description are set here, because clearAndSetSemantics discards the
 * ones the button would otherwise provide.
 */
private fun SemanticsPropertyReceiver.setButtonSemantics(text: String) {
	role = Role.Button
	contentDescription = text
}

/**
 * Each screen starts with no failure, so the button is enabled and the bubble is hidden.
 */
private fun createCancellationState(): MutableState<FailureState> =
	mutableStateOf(FailureState.None)

/**
 * Writing through the MutableState triggers recomposition of every composable that read the old
 * value.
 */
private fun MutableState<FailureState>.setCancellationState(value: FailureState) {
	this.value = value
}

private fun MutableState<FailureState>.getCancellationState(): FailureState =
	this.value
