package app.assistant4

/**
 * The raw resource ids the assistant code reads as SdkResources.x are the app's R.raw ids
 * (files in res/raw).
 */
typealias SdkResources = com.renvalio.app.R.raw
