package app.assistant4

/**
 * The drawable ids the assistant code reads as AppDrawables.x are the app's R.drawable ids
 * (res/values/drawables.xml).
 */
typealias AppDrawables = com.renvalio.app.R.drawable
