/*
 * Looks up AppComponent's Hilt entry point on the Application and casts it to the caller's reified
 * subtype T.
 */
package com.renvalio.di

import android.app.Application

import dagger.hilt.android.EntryPointAccessors

inline fun <reified T : AppComponent> Application.getComponent(): T {
    return EntryPointAccessors.fromApplication(this, AppComponent::class.java) as T
}
