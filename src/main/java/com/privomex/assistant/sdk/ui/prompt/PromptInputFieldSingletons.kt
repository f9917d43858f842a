/*
 * Holds ready-made composable lambdas that each render PromptInputField from a state built by
 * getPreviewState, with a no-op onAction so the preview reacts to no prompt actions. The entries
 * differ only in the arguments passed to getPreviewState and in the expansion and line count given
 * to the field. Each call of a lambda creates a fresh line count state from mutableIntStateOf.
 */
package com.privomex.assistant.sdk.ui.prompt

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf

/**
 * As an object, its properties are initialized once, so every access returns the same lambda
 * instance.
 */
internal object PromptInputFieldSingletons {
    /**
     * Passes only the text, leaving every other preview option to getPreviewState's defaults.
     */
    val BreakfastPromptField: @Composable () -> Unit = {
        PromptInputField(
            getPreviewState("I would like to order some breakfast"),
            onAction = {},
            isExpanded = false,
            lineCount = mutableIntStateOf(0)
        )
    }

    /**
     * Differs from SecondaryField only in the transcription state, Uploading here and Recording
     * there.
     */
    val ColoredField: @Composable () -> Unit = {
        PromptInputField(
            getPreviewState(transcriptionState = TranscriptionState.Uploading),
            onAction = {},
            isExpanded = false,
            lineCount = mutableIntStateOf(0)
        )
    }

    val DefaultField: @Composable () -> Unit = {
        PromptInputField(
            getPreviewState(enableRecording = false),
            onAction = {},
            isExpanded = false,
            lineCount = mutableIntStateOf(0)
        )
    }

    /**
     * Renders nothing, for callers that need composable content but want it blank.
     */
    val EmptyContent: @Composable () -> Unit = {}

    val EmptyTextField: @Composable () -> Unit = {
        PromptInputField(
            getPreviewState("", isTextMode = false, showFunction = true, enableRecording = true),
            onAction = {},
            isExpanded = false,
            lineCount = mutableIntStateOf(0)
        )
    }

    val EnabledField: @Composable () -> Unit = {
        PromptInputField(
            getPreviewState(isTextMode = false, enableRecording = true),
            onAction = {},
            isExpanded = false,
            lineCount = mutableIntStateOf(0)
        )
    }

    val OutlinedField: @Composable () -> Unit = {
        PromptInputField(
            getPreviewState(enableRecording = true),
            onAction = {},
            isExpanded = false,
            lineCount = mutableIntStateOf(0)
        )
    }

    val PlainField: @Composable () -> Unit = {
        PromptInputField(
            getPreviewState(isTextMode = false, enableRecording = false),
            onAction = {},
            isExpanded = false,
            lineCount = mutableIntStateOf(0)
        )
    }

    val SecondaryField: @Composable () -> Unit = {
        PromptInputField(
            getPreviewState(transcriptionState = TranscriptionState.Recording),
            onAction = {},
            isExpanded = false,
            lineCount = mutableIntStateOf(0)
        )
    }

    /**
     * The only entry that passes isExpanded = true and a starting line count of 3; every other
     * field starts collapsed with 0.
     */
    val SingleLineEmptyField: @Composable () -> Unit = {
        PromptInputField(
            getPreviewState("", isTextMode = false, showFunction = true, enableRecording = false),
            onAction = {},
            isExpanded = true,
            lineCount = mutableIntStateOf(3)
        )
    }
}
