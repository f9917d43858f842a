/*
 * Defers a TextInputKt.invokeTextInputContent call: invoke passes the sixteen captured values in
 * constructor order, then the Composer and the change flags, eighteen arguments in all.
 */
package com.privomex.pie2.components;

import androidx.compose.foundation.interaction.MutableInteractionSource;

import androidx.compose.foundation.text.d5_2;
import androidx.compose.foundation.text.input.c_2;
import androidx.compose.foundation.text.input.f_2;
import androidx.compose.foundation.text.input.h_2;
import androidx.compose.foundation.text.input.n_2;
import androidx.compose.foundation.text.input.o_2;
import androidx.compose.foundation.text.input.p_2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.text.TextStyle;

import kotlin.jvm.functions.Function2;

public final class TextFieldContentLambda implements Function2 {

    public final TextFieldType state;

    /**
     * fieldState and outputState are both c_2, taken from stateVar and outputState; swapping them
     * compiles, so their order in the call must stay as it is.
     */
    public final c_2 fieldState;

    public final c_2 outputState;

    public final ButtonState2 colors;

    /**
     * keyboardOptions directly follows colors in both the constructor and the call.
     */
    public final p_2 keyboardOptions;

    public final Modifier modifier;

    /**
     * Passed seventh, between modifier and textStyle.
     */
    public final boolean enabled;

    /**
     * Stored as given from mergedTextStyle; no merging happens in this class.
     */
    public final TextStyle textStyle;

    public final d5_2 textStyleHolder;

    public final f_2 filter;

    public final o_2 shape;

    /**
     * Holds the interaction source given as sizeCoordinates.
     */
    public final MutableInteractionSource layoutHolder;

    public final Brush brush;

    public final h_2 outputTransformation;

    /**
     * Holds the n_2 value given as helper, passed last before flags.
     */
    public final n_2 decorator;

    /**
     * Forwarded unchanged; this class never reads its bits.
     */
    public final int flags;

    /**
     * Renames on storage include textFieldType to state, buttonState to colors and
     * inputTransformation to filter; invoke reads the fields in this same order.
     */
    public TextFieldContentLambda(TextFieldType textFieldType, c_2 stateVar, c_2 outputState, ButtonState2 buttonState, p_2 keyboardOptions, Modifier modifier, boolean enabled, TextStyle mergedTextStyle, d5_2 textStyleHolder, f_2 inputTransformation, o_2 shape, MutableInteractionSource sizeCoordinates, Brush brush, h_2 outputTransformation, n_2 helper, int flags) {
        this.state = textFieldType;
        this.fieldState = stateVar;
        this.outputState = outputState;
        this.colors = buttonState;
        this.keyboardOptions = keyboardOptions;
        this.modifier = modifier;
        this.enabled = enabled;
        this.textStyle = mergedTextStyle;
        this.textStyleHolder = textStyleHolder;
        this.filter = inputTransformation;
        this.shape = shape;
        this.layoutHolder = sizeCoordinates;
        this.brush = brush;
        this.outputTransformation = outputTransformation;
        this.decorator = helper;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Both invoke arguments must be a Composer and an Integer, or the casts throw
        // ClassCastException.
        return TextInputKt.invokeTextInputContent(this.state, this.fieldState, this.outputState, this.colors, this.keyboardOptions, this.modifier, this.enabled, this.textStyle, this.textStyleHolder, this.filter, this.shape, this.layoutHolder, this.brush, this.outputTransformation, this.decorator, this.flags, (Composer) composer, (Integer) changed);
    }
}
