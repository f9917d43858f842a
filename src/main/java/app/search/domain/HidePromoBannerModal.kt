/*
 * SerpAction value whose only field is the CtaAction held as clickAction.
 */
package app.search.domain

import app.search.CtaAction

data class HidePromoBannerModal(val clickAction: CtaAction) : SerpAction
