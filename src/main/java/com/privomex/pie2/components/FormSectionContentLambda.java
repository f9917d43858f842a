/*
 * Defers TextInputKt.pieTextInputWithCounter by storing all twenty-three of its own arguments and
 * replaying them from invoke with the Composer and change flags. It matches
 * SelectFieldContentLambda field for field, but adds a character counter in the fifth position and
 * a character limit right after the leading icon.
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

public final class FormSectionContentLambda implements Function2 {

    public final ContentLabel sectionConfig;

    public final Lambda1 textModel;

    public final Modifier modifier;

    public final LocalizedText scope;

    public final TextInputCharacterCounter validator;

    public final TextInputClearText helperState;

    public final String label;

    public final c_2 inputState;

    public final TextFieldType stateHolder;

    /**
     * Holds the interaction source given as sizeCoordinates, passed as the tenth argument.
     */
    public final MutableInteractionSource shape;

    public final f_2 filter;

    public final d5_2 textStyleHolder;

    /**
     * leadingIcon and endIcon are both FormAction, taken from boxScope and horizontalArrangement;
     * swapping them still compiles, so keep the constructor order and the call order aligned.
     */
    public final FormAction leadingIcon;

    /**
     * Holds the CharacterLimit given as fillMaxSize, passed right after leadingIcon.
     */
    public final CharacterLimit trailingIcon;

    public final h_2 outputTransformation;

    /**
     * label and placeholder share the String type, so a swap between them would compile unnoticed.
     */
    public final String placeholder;

    public final ComponentSize4 supportingContent;

    public final ButtonState2 colors;

    public final p_2 keyboardOptions;

    public final FormAction endIcon;

    /**
     * minLines, maxLines and flags sit together and share the int type, so their order is not
     * type-checked either.
     */
    public final int minLines;

    public final int maxLines;

    public final int flags;

    /**
     * Parameters map one-to-one onto fields in declaration order, though many are renamed, for
     * example columnScope to scope, failureComponent to helperState and buttonState to colors.
     * invoke then passes 25 arguments: the 23 fields plus the Composer and the change value.
     */
    public FormSectionContentLambda(ContentLabel sectionConfig, Lambda1 textModel, Modifier modifier, LocalizedText columnScope, TextInputCharacterCounter trailingSupportingContent, TextInputClearText failureComponent, String label, c_2 stateVar, TextFieldType uiState, MutableInteractionSource sizeCoordinates, f_2 inputTransformation, d5_2 textStyleHolder, FormAction boxScope, CharacterLimit fillMaxSize, h_2 outputTransformation, String placeholder, ComponentSize4 loadingIcon, ButtonState2 buttonState, p_2 keyboardOptions, FormAction horizontalArrangement, int minLines, int maxLines, int flags) {
        this.sectionConfig = sectionConfig;
        this.textModel = textModel;
        this.modifier = modifier;
        this.scope = columnScope;
        this.validator = trailingSupportingContent;
        this.helperState = failureComponent;
        this.label = label;
        this.inputState = stateVar;
        this.stateHolder = uiState;
        this.shape = sizeCoordinates;
        this.filter = inputTransformation;
        this.textStyleHolder = textStyleHolder;
        this.leadingIcon = boxScope;
        this.trailingIcon = fillMaxSize;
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
        // The order must match the target signature exactly. label and placeholder pass through
        // unchanged, so null or empty strings reach the input as given.
        return TextInputKt.pieTextInputWithCounter(this.sectionConfig, this.textModel, this.modifier, this.scope, this.validator, this.helperState, this.label, this.inputState, this.stateHolder, this.shape, this.filter, this.textStyleHolder, this.leadingIcon, this.trailingIcon, this.outputTransformation, this.placeholder, this.supportingContent, this.colors, this.keyboardOptions, this.endIcon, this.minLines, this.maxLines, this.flags, (Composer) composer, (Integer) changed);
    }
}
