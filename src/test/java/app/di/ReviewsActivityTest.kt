package app.di

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renvalio.app.R
import com.renvalio.reviews.ui.ReviewsActivity
import destination.ReviewsDestination
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * the reviews screen opens from its route ("dispatcher://reviews", as ReviewsDestination
 * builds it) and lists the restaurant's reviews from the backend.
 */
@RunWith(RobolectricTestRunner::class)
class ReviewsActivityTest : BackendAppTest() {

    @Test
    fun theRouteOpensTheScreenWithTheRestaurantsReviews() {
        validateNetwork()
        val intent = ReviewsDestination("101", "Nonna Rosa", 812, 4.6, false, "nonna-rosa").createIntent(app)
        assertEquals(
            ReviewsActivity::class.java.name,
            app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name,
        )
        val activity = Robolectric.buildActivity(ReviewsActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)!!

        waitUntil("the restaurant's reviews") { (list.adapter?.itemCount ?: 0) >= 3 }
        val adapter = list.adapter!!
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(0))
        adapter.bindViewHolder(holder, 0)
        val texts = (0 until (holder.itemView as ViewGroup).childCount)
            .map { ((holder.itemView as ViewGroup).getChildAt(it) as TextView).text.toString() }
        assertTrue(texts.toString(), "Anna" in texts)
        assertTrue(texts.toString(), "The margherita was perfect and arrived hot." in texts)
    }
}
