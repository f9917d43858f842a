/*
 * Holds view ids for dialog parts as public static int fields set once when the class initializes.
 * They cover the title and body, the spacers, the custom-view and body containers, the stacked and
 * non-stacked button containers, the card view and the primary and secondary buttons.
 */
package com.privomex.widgets.legacy.ui;

public final class ViewIds {
    public static int title = R.id.title;

    public static int spaceBetweenTitleAndBody = R.id.spaceBetweenTitleAndBody;

    public static int spaceBetweenButtons = R.id.spaceBetweenButtons;

    public static int jetDialogBodyContainer = R.id.jetDialogBodyContainer;

    public static int jetTestCustomView = R.id.jetTestCustomView;

    public static int container_buttons_non_stacked = R.id.container_buttons_non_stacked;

    public static int container_buttons_stacked = R.id.container_buttons_stacked;

    public static int customViewContainer = R.id.customViewContainer;

    public static int cardview = R.id.cardview;

    public static int buttonPrimary = R.id.buttonPrimary;

    public static int buttonSecondary = R.id.buttonSecondary;

    public static int buttonContainer = R.id.buttonContainer;

    public static int body = R.id.body;

}
