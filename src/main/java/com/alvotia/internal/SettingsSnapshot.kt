package com.alvotia.internal

/**
 * The settings that the session reporter's retry schedule reads (SdkBootstrap builds it over
 * the SDK's settings and hands it to SessionReporter).
 */
class SettingsSnapshot(@JvmField val settings: ConfigHolder2)
