package com.renvalio.di

import android.app.Application

import core.getCore

inline fun <reified T : AppComponent> Application.getComponent(): T {
    // T is reified, so the cast is checked: a mismatched T throws ClassCastException here.
    return getCore(AppComponent::class.java) as T
}
