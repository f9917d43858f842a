/*
 * Shows a placeholder that moves through a list of prompts and animates only the part that changes
 * between one prompt and the next. A produced state holds the diff between the previous and the
 * next prompt, and it is updated by data.animate while the lifecycle is at least STARTED.
 * createTransitionState turns each diff into a transition from the current term to the next term,
 * and AnimatedContent follows that transition. Two layers overlap in a Box: the full prompt while
 * idle, and the shared prefix plus the sliding term while moving.
 */
package com.renvalio.widgets.composable

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.rememberTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.theme3.AppTheme
import app.linkify.asString
import app.linkify.resolve
import placeholder.animate
import placeholder.buildPromptDiff
import ui.prompts.AnimatedPlaceholderData
import ui.prompts.TransitionDetails
import app.theme.JetBridgeTheme

/**
 * The overflow, style, color and maxLines settings go to every Text in both layers, so the
 * overlapping layers render the same way.
 */
@Composable
fun AnimatedPlaceholder(
    data: AnimatedPlaceholderData,
    modifier: Modifier = Modifier,
    overflow: TextOverflow = TextOverflow.Clip,
    style: TextStyle = AppTheme.typography.body,
    color: Color = AppTheme.colors.placeholder,
    maxLines: Int = 1
) {
    JetBridgeTheme(true) {
        val resources = LocalResources.current
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        val content = data.contentDescription.asString()

        // The first prompt is read for the initial value, so data.prompts needs at least one
        // entry. Because the key is data, a new data object restarts the producer.
        // repeatOnLifecycle cancels animate when the lifecycle drops below STARTED and runs it
        // again when it returns.
        val transitionState by produceState(
            initialValue = buildPromptDiff("", data.prompts.first().asString()),
            key1 = data
        ) {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each callback resolves both prompts with the current resources and replaces the
                // state value, which triggers recomposition with the new diff.
                data.animate { from, to ->
                    value = buildPromptDiff(from.resolve(resources), to.resolve(resources))
                }
            }
        }

        // The transition state is remembered per diff, so each new diff starts a fresh transition.
        // That transition is not idle until it reaches nextTerm.
        val configuration = createTransitionState(
            transitionDetails = transitionState
        )
        val transition = rememberTransition(configuration)

        // The full prompt is visible while idle; the prefix and animated term row while transitioning.
        Box(modifier, contentAlignment = Alignment.TopStart) {
            Text(
                text = transitionState.nextPrompt,
                color = color,
                overflow = overflow,
                style = style,
                maxLines = maxLines,
                modifier = Modifier
                    .semantics { contentDescription = content }
                    .run {
                        // Both layers stay composed and are hidden only through alpha. This way
                        // the Box is measured against both at all times and does not change size
                        // when they swap.
                        if (configuration.isIdle) {
                            then(alpha(1f))
                        } else {
                            then(alpha(0f))
                        }
                    }
                    .testTag("animated_placeholder_full_prompt_tag"),
            )
            // The merged semantics give the row the same description as the full prompt. Its
            // children clear their own semantics, so screen readers read the description and not
            // the separate fragments.
            Row(
                Modifier
                    .semantics(true) { contentDescription = content }
                    .run {
                        if (configuration.isIdle) {
                            then(alpha(0f))
                        } else {
                            then(alpha(1f))
                        }
                    },
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // When the diff has an empty prefix, the row holds only the animated term.
                // Otherwise a trailing space separates the prefix from the term, so a prefix
                // "Search" shows as "Search " followed by the term.
                if (transitionState.commonPrefix.isNotEmpty()) {
                    Text(
                        text = "${transitionState.commonPrefix} ",
                        color = color,
                        overflow = overflow,
                        style = style,
                        maxLines = maxLines,
                        modifier = Modifier
                            .clearAndSetSemantics { }
                            .testTag("animated_placeholder_prefix_tag")
                    )
                }
                // The incoming term slides in from one full width to the right and the outgoing
                // term slides out one full width to the left. Both fade over
                // data.animationDuration milliseconds. Setting clip to false lets the sliding text
                // draw outside the row while its size animates.
                transition.AnimatedContent(
                    transitionSpec = {
                        val slideInTransition =
                            slideInHorizontally(tween(data.animationDuration)) { it } +
                                    fadeIn(
                                        tween(data.animationDuration),
                                        initialAlpha = 0f
                                    )

                        val slideOutTransition = slideOutHorizontally(
                            tween(data.animationDuration),
                            targetOffsetX = { -it }
                        ) + fadeOut(tween(data.animationDuration), targetAlpha = 0f)

                        slideInTransition togetherWith slideOutTransition using
                                SizeTransform(clip = false)
                    }
                ) { targetTerm ->
                    Text(
                        text = targetTerm,
                        color = color,
                        overflow = overflow,
                        style = style,
                        maxLines = maxLines,
                        modifier = Modifier
                            .clearAndSetSemantics { }
                            .testTag("animated_placeholder_animated_term_tag")
                    )
                }
            }
        }
    }
}

@Composable
private fun AnimatedPlaceholderPreview() {
    JetBridgeTheme(true) {
    }
}

/**
 * Starts at currentTerm and sets the target to nextTerm right away, so a transition observing this
 * state begins animating as soon as it is created.
 */
@Composable
private fun createTransitionState(
    transitionDetails: TransitionDetails
) = remember(transitionDetails) {
    MutableTransitionState(
        transitionDetails.currentTerm
    ).apply {
        targetState = transitionDetails.nextTerm
    }
}
