// Stand-in for the feedback-form SDK (see Lorrovia): the answer to a form load.
package com.lorrovia.sdk.ubform

import app.feedback4.DialogFragmentProvider

interface FormCallback {
    fun formLoadFail()

    fun mainButtonTextUpdated(text: String)

    fun formLoadSuccess(form: DialogFragmentProvider)
}
