package menuresources

/**
 * The dimension ids the menu's View code reads as Dimens.x are the app's R.dimen ids (res/values/dimens.xml).
 */
typealias Dimens = com.renvalio.app.R.dimen
