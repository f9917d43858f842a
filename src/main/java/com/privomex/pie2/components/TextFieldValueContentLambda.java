/*
 * Defers DropdownKt.pieDropdownContent as a three-argument Compose function whose first argument
 * is the enclosing box scope. invoke passes the twenty captured fields in constructor order, with
 * null in the tenth position. It then adds the scope cast to yd_2, the Composer and the change
 * flags, twenty-four arguments in total.
 */
package com.privomex.pie2.components;

import androidx.compose.material3.yd_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.text.input.TextFieldValue;

import kotlin.jvm.functions.Function3;

import function.Lambda1;

public final class TextFieldValueContentLambda implements Function3 {

    public final FormItem state;

    public final PieSize fieldState;

    public final DropdownComponentState stateHolder;

    public final OptionSelection modifier;

    public final LocalizedText scope;

    public final ToggleState filter;

    public final PieDropdownTokens.Colors colorsHolder;

    public final boolean enabled;

    /**
     * Stores the caller's MutableState reference itself, so the callee works on the same state
     * object that the creator holds.
     */
    public final MutableState focusState;

    public final IconContent.ItemIcon textStyleHolder;

    public final Placeholder2 keyboardOptions;

    public final ListOptions shapeHolder;

    public final boolean singleLine;

    public final TextFieldValue value;

    /**
     * startPadding and endPadding are both floats, as is height; swapping any of them still
     * compiles, so keep their order.
     */
    public final float startPadding;

    public final float endPadding;

    /**
     * label and supportText are both Lambda1, stored as labelText and supportingText; their order
     * matters for the same reason.
     */
    public final Lambda1 labelText;

    public final Lambda1 supportingText;

    /**
     * width is a long, unlike the neighbouring floats, and is passed without conversion.
     */
    public final long width;

    public final float height;

    /**
     * Renames on storage include mutableState to focusState, composableItemContent to
     * textStyleHolder, placeholder to keyboardOptions and listOptions to shapeHolder.
     */
    public TextFieldValueContentLambda(FormItem state, PieSize fieldState, DropdownComponentState stateHolder, OptionSelection modifier, LocalizedText scope, ToggleState filter, PieDropdownTokens.Colors colorsHolder, boolean enabled, MutableState mutableState, EmptyContent emptyContent, IconContent.ItemIcon composableItemContent, Placeholder2 placeholder, ListOptions listOptions, boolean singleLine, TextFieldValue value, float startPadding, float endPadding, Lambda1 label, Lambda1 supportText, long width, float height) {
        this.state = state;
        this.fieldState = fieldState;
        this.stateHolder = stateHolder;
        this.modifier = modifier;
        this.scope = scope;
        this.filter = filter;
        this.colorsHolder = colorsHolder;
        this.enabled = enabled;
        this.focusState = mutableState;
        this.textStyleHolder = composableItemContent;
        this.keyboardOptions = placeholder;
        this.shapeHolder = listOptions;
        this.singleLine = singleLine;
        this.value = value;
        this.startPadding = startPadding;
        this.endPadding = endPadding;
        this.labelText = label;
        this.supportingText = supportText;
        this.width = width;
        this.height = height;
    }

    /**
     * Throws ClassCastException unless boxScope is a yd_2, composer is a Composer and changed is
     * an Integer.
     */
    @Override
    public final Object invoke(Object boxScope, Object composer, Object changed) {
        return DropdownKt.pieDropdownContent(this.state, this.fieldState, this.stateHolder, this.modifier, this.scope, this.filter, this.colorsHolder, this.enabled, this.focusState, null, this.textStyleHolder, this.keyboardOptions, this.shapeHolder, this.singleLine, this.value, this.startPadding, this.endPadding, this.labelText, this.supportingText, this.width, this.height, (yd_2) boxScope, (Composer) composer, (Integer) changed);
    }
}
