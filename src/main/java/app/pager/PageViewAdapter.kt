/*
 * Feeds a ViewPager from an in-memory list of page views that addPageView appends to.
 * Instantiating a page attaches the stored view itself to the container, and destroying it
 * detaches that view, so each page object is its own view, which isViewFromObject checks by
 * equality.
 */
package app.pager

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.pages.PageView

class PageViewAdapter : PagerAdapter() {
    private val pages = ArrayList<PageView<*>>()

    override fun getCount(): Int = pages.size

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    fun addPageView(pageView: PageView<*>) {
        pages.add(pageView)
    }

    /**
     * The stored view is reused, not created, so the position must be within the list.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): PageView<*> {
        val pageView = pages[position]
        container.addView(pageView)
        return pageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as PageView<*>)
    }
}
