// Stand-in for the feedback-form SDK (see Lorrovia): the forms' theme, its font.
package com.lorrovia.sdk.ubform.sdk.form.model

class LorroviaTheme(val fonts: UbFonts)
