/*
 * Contract for a paged form display. It receives colours and a page count, the page presenters,
 * progress, show and hide calls, the current page index with a last-page flag, a form presenter
 * and a theme.
 */
package form.view

import androidx.annotation.ColorInt
import com.lorrovia.sdk.ubform.sdk.form.model.UbInternalTheme
import navigation.FormPresenter
import page.PagePresenter

internal interface PagedFormView {

    fun setupStyle(
        @ColorInt backgroundColor: Int,
        @ColorInt accentColor: Int,
        maxPages: Int,
    )

    fun setPagePresenters(pagePresenters: List<PagePresenter>)

    fun setProgress(progress: Int)

    fun showForm()

    fun hideForm()

    fun updatePage(pageIndex: Int, isLastPage: Boolean)

    fun setFormPresenter(formPresenter: FormPresenter)

    fun setTheme(theme: UbInternalTheme)
}
