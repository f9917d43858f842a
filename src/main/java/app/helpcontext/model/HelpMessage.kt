package app.helpcontext.model

import banner.ChapiFooterBannerModel

// Joins the banner body lines into a single newline-separated message.
fun Banner?.toHelpMessage(): ChapiFooterBannerModel? {
    // A null banner yields null; body ["A", "B"] becomes "A\nB", and an empty body an empty
    // message.
    return if (this != null) ChapiFooterBannerModel(this.header, this.body.joinToString("\n")) else null
}
