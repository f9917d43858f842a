package com.renvalio.widgets

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class MultiView : FrameLayout {
    private var activeViewId = View.NO_ID
    private var activeIndex = -1

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        // The framework saves this state only when the view has an id.
        isSaveEnabled = true
    }

    /**
     * Get the index of the view for the given ID
     *
     * @param id the ID of the view you are looking for
     * @return the index of the view with the ID 'id'. '-1' if the view is not found.
     */
    private fun indexOfView(id: Int): Int {
        // With duplicate ids the first child wins.
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            if (child.id == id) {
                return index
            }
        }
        return -1
    }

    /**
     * Set the visibility of each child view.
     */
    protected fun updateChildVisibility() {
        // With activeIndex -1 every child is GONE.
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            if (activeIndex == index) {
                child.visibility = View.VISIBLE
            } else {
                child.visibility = View.GONE
            }
        }
    }

    override fun onRestoreInstanceState(parcelable: Parcelable) {
        val ss = parcelable as SavedState
        super.onRestoreInstanceState(ss.superState)
        // A setActiveView call made before restore wins. Saved state applies only while the index
        // is still -1, which is also what an id that was not found leaves.
        if (activeIndex == -1) {
            // The active index has not been set yet so use what was saved
            activeIndex = ss.activeIndex
            activeViewId = ss.activeViewId
        }
        updateChildVisibility()
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        val ss = SavedState(superState)
        ss.activeIndex = activeIndex
        ss.activeViewId = activeViewId
        return ss
    }

    /**
     * Set the currently active view.
     *
     * @param id the ID of the view that will become active.
     */
    fun setActiveView(id: Int) {
        activeViewId = id
        // The index is fixed here. It and the id are saved and restored as is, not looked up
        // again.
        activeIndex = indexOfView(id)
        updateChildVisibility()
    }

    class SavedState : BaseSavedState {
        var activeIndex: Int = 0
        var activeViewId: Int = 0

        constructor(superState: Parcelable?) : super(superState)

        /**
         * Fields must be read in the same order writeToParcel writes them.
         */
        private constructor(parcelIn: Parcel) : super(parcelIn) {
            activeIndex = parcelIn.readInt()
            activeViewId = parcelIn.readInt()
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(activeIndex)
            out.writeInt(activeViewId)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(parcelIn: Parcel): SavedState {
                    return SavedState(parcelIn)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
