// Stand-in for the feedback-form SDK (see Lorrovia): the forms' font (a font resource id, 0 for the default).
package com.lorrovia.sdk.ubform.sdk.form.model

class UbFonts(val font: Int = 0)
