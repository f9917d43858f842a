/*
 * Defers TextInputKt.pieTextInput, storing the text input's arguments and replaying them from
 * invoke with the Composer and change flags. invoke builds a twenty-four argument call from the
 * twenty-one fields, one null, the Composer and the change value.
 */
package com.privomex.pie2.components;

import androidx.compose.foundation.interaction.MutableInteractionSource;

import androidx.compose.foundation.text.d5_2;
import androidx.compose.foundation.text.input.c_2;
import androidx.compose.foundation.text.input.f_2;
import androidx.compose.foundation.text.input.h_2;
import androidx.compose.foundation.text.input.p_2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

import function.Lambda1;

public final class SelectFieldContentLambda implements Function2 {

    public final ContentLabel sectionConfig;

    public final Lambda1 textModel;

    public final Modifier modifier;

    public final LocalizedText scope;

    /**
     * Taken from failureComponent; it sits sixth in the call, right after the null position.
     */
    public final TextInputClearText helperState;

    public final String label;

    public final c_2 inputState;

    public final TextFieldType stateHolder;

    /**
     * Holds the interaction source given as sizeCoordinates.
     */
    public final MutableInteractionSource shape;

    public final f_2 filter;

    public final d5_2 textStyleHolder;

    /**
     * leadingIcon (from boxScope) and endIcon (from horizontalArrangement) share the FormAction
     * type, so a swap still compiles; keep the constructor order and the call order aligned.
     */
    public final FormAction leadingIcon;

    /**
     * Unlike FormSectionContentLambda, this class has no CharacterLimit field, so
     * outputTransformation follows leadingIcon directly in the call.
     */
    public final h_2 outputTransformation;

    /**
     * label and placeholder are both Strings; the compiler will not catch them if they are
     * swapped.
     */
    public final String placeholder;

    public final ComponentSize4 supportingContent;

    public final ButtonState2 colors;

    public final p_2 keyboardOptions;

    public final FormAction endIcon;

    /**
     * minLines, maxLines and flags are adjacent ints, so their order is not type-checked.
     */
    public final int minLines;

    public final int maxLines;

    public final int flags;

    /**
     * Most parameters are renamed when stored, for example columnScope to scope, stateVar to
     * inputState, uiState to stateHolder, loadingIcon to supportingContent and buttonState to
     * colors.
     */
    public SelectFieldContentLambda(ContentLabel sectionConfig, Lambda1 textModel, Modifier modifier, LocalizedText columnScope, ImmutableMarker2 immutableMarker, TextInputClearText failureComponent, String label, c_2 stateVar, TextFieldType uiState, MutableInteractionSource sizeCoordinates, f_2 inputTransformation, d5_2 textStyleHolder, FormAction boxScope, h_2 outputTransformation, String placeholder, ComponentSize4 loadingIcon, ButtonState2 buttonState, p_2 keyboardOptions, FormAction horizontalArrangement, int minLines, int maxLines, int flags) {
        this.sectionConfig = sectionConfig;
        this.textModel = textModel;
        this.modifier = modifier;
        this.scope = columnScope;
        this.helperState = failureComponent;
        this.label = label;
        this.inputState = stateVar;
        this.stateHolder = uiState;
        this.shape = sizeCoordinates;
        this.filter = inputTransformation;
        this.textStyleHolder = textStyleHolder;
        this.leadingIcon = boxScope;
        this.outputTransformation = outputTransformation;
        this.placeholder = placeholder;
        this.supportingContent = loadingIcon;
        this.colors = buttonState;
        this.keyboardOptions = keyboardOptions;
        this.endIcon = horizontalArrangement;
        this.minLines = minLines;
        this.maxLines = maxLines;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The fifth argument is always null. FormSectionContentLambda passes its character counter
        // in that slot instead. A Composer and an Integer are required, or the casts throw.
        return TextInputKt.pieTextInput(this.sectionConfig, this.textModel, this.modifier, this.scope, null, this.helperState, this.label, this.inputState, this.stateHolder, this.shape, this.filter, this.textStyleHolder, this.leadingIcon, this.outputTransformation, this.placeholder, this.supportingContent, this.colors, this.keyboardOptions, this.endIcon, this.minLines, this.maxLines, this.flags, (Composer) composer, (Integer) changed);
    }
}
