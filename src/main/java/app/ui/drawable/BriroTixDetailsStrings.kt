package app.ui.drawable

/**
 * The strings of the membership-details sheets, as the checkout and menu sheets name them.
 */
typealias BriroTixDetailsStrings = com.renvalio.app.R.string
