package plusicons

/**
 * The plus-brand drawable ids the navigation bar and the membership screens read as
 * PlusDrawables.x are the app's R.drawable ids (res/values/drawables.xml).
 */
typealias PlusDrawables = com.renvalio.app.R.drawable
