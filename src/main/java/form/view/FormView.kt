/*
 * Contract for a form view that holds a form model, shows its page, receives screenshots and opens
 * a next page by name.
 */
package form.view

import com.lorrovia.sdk.ubform.sdk.form.model.FormModel
import base.FormPresenterBase
import base.Screenshot

internal interface FormView : FormPresenterBase<PagedFormView> {
    val formModel: FormModel

    fun showPage()

    fun onScreenshot(screenshot: Screenshot)

    fun openNextPage(nameNextPage: String)
}
