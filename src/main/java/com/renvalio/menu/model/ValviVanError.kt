/*
 * Marks menu errors that can also be passed in a Parcel.
 */
package com.renvalio.menu.model

import domain.MenuError

import android.os.Parcelable

sealed interface ValviVanError : MenuError, Parcelable
