/*
 * A dialog that loads a stadium map from the URL in its arguments into an ImageView, using an
 * ImageLoader2 taken lazily from the host activity's entry point. The image starts tinted with the
 * default border colour, and the tint is removed only when the loader reports true to the
 * callback. The same stadium icon is passed for both drawable arguments.
 */
package com.renvalio.menu.ui.widget

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.privomex.widgets.legacy.ui.JetDialog

import drawables.PieIconIds
import app.di.entrypoint.EntryPointAccessor
import app.media.ImageLoader2
import app.resources4.ViewIds
import theme.attrColor
import app.resources.ColorTokens

class StadiumMapsDialog : JetDialog() {

    /**
     * Lazy, so requireActivity runs only on first use, in onViewCreated, when the dialog is
     * attached.
     */
    private val model: ImageLoader2 by lazy {
        createModel()
    }

    private lateinit var mapImage: ImageView

    override fun onCloseClicked() {
        dismiss()
    }

    private fun createModel(): ImageLoader2 {
        val parentActivity = requireActivity()

        return EntryPointAccessor.getFromActivity(parentActivity, MapViewModelProvider::class.java)
            .model
    }

    /**
     * A false result keeps the border tint on the image.
     */
    private fun applyTintToggle(it: Boolean) {
        if (it) mapImage.imageTintList = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mapImage = view.findViewById(ViewIds.mapImage)
        val context = mapImage.context
        mapImage.imageTintList = ColorStateList.valueOf(context.attrColor(ColorTokens.jetColorBorderDefault))

        // A missing argument passes a null URL to loadFromUrl.
        val url = arguments?.getString("stadiumMapsDialogUrl")

        model.loadFromUrl(
            mapImage,
            url,
            PieIconIds.ic_pie_uefa_stadium_large,
            PieIconIds.ic_pie_uefa_stadium_large,
            ::applyTintToggle,
        )
    }

    companion object {

        /**
         * The Bundle should carry the URL under the key "stadiumMapsDialogUrl", which
         * onViewCreated reads.
         */
        fun newInstance(args: Bundle) = StadiumMapsDialog().apply {
            arguments = args
        }
    }
}
