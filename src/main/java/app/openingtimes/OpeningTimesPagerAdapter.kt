/*
 * Feeds a ViewPager2 with one OpeningTimesFragment per DailyOpeningTimes entry.
 * setDailyOpeningTimes swaps the list and refreshes the pager, while each entry's id serves as a
 * stable item id so FragmentStateAdapter can keep or drop fragments.
 */
package app.openingtimes

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.rating.state.DailyOpeningTimes
import com.renvalio.restaurantinfo.ui.OpeningTimesFragment

class OpeningTimesPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    private var dailyOpeningTimes: List<DailyOpeningTimes> = listOf()

    fun setDailyOpeningTimes(dailyOpeningTimesByService: List<DailyOpeningTimes>) {
        this.dailyOpeningTimes = dailyOpeningTimesByService
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = dailyOpeningTimes.size

    override fun getItemId(position: Int): Long =
        dailyOpeningTimes[position].id

    /**
     * Must agree with getItemId: after a refresh, a fragment whose id is absent from the new list
     * is discarded.
     */
    override fun containsItem(itemId: Long): Boolean =
        dailyOpeningTimes.any { it.id == itemId }

    override fun createFragment(position: Int): Fragment =
        OpeningTimesFragment.newInstance(dailyOpeningTimes[position].openingTimes)

}
