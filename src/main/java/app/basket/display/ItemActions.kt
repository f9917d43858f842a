package app.basket.display

import android.os.Parcelable

/**
 * What follows a menu item or screen choice once a warning dialog is confirmed; it travels in the
 * dialog's bundle, so every action is Parcelable.
 */
abstract class ItemActions : Parcelable
