/*
 * Search overlay that inflates its own layout, restyles the embedded SearchView and exposes
 * listeners for its close and up buttons. The lateinit views are assigned in onFinishInflate, so
 * the setters and openSearch depend on that having run first. openSearch expands the search field,
 * fills in the query, shows the keyboard and then reveals the overlay.
 */
package com.renvalio.widgets

import android.content.Context
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import keyboard.showKeyboard
import app.design.TypefaceFamily as Weight
import app.design.getTypeface

class JetSearchOverlay @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var mUpButtonContainerView: View
    private lateinit var mUpButtonView: View
    private var upButtonClickListener: OnClickListener? = null
    private var upButtonMarginLeft: Int = 0
    private var upButtonPaddingLeft: Int = 0
    private lateinit var mCloseButton: ImageView
    lateinit var searchView: SearchView
        private set

    init {
        // Being clickable makes the overlay consume taps, so they do not reach views behind it.
        isClickable = true
        val inflater = LayoutInflater.from(getContext())
        inflater.inflate(R.layout.jet_search_overlay, this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        searchView = findViewById(R.id.search_view)
        // Any failure finding the inner text field or loading the typeface is swallowed, leaving
        // the default font.
        runCatching {
            searchView.findViewById<TextView>(androidx.appcompat.R.id.search_src_text).also {
                it.typeface =
                    context.getTypeface(Weight.Regular)
            }
        }
        mUpButtonContainerView = findViewById(R.id.back_wrap)
        mUpButtonView = findViewById(R.id.back)
        // Keeps the keyboard from switching to a full-screen extract editor, for example in
        // landscape.
        searchView.imeOptions = searchView.imeOptions or EditorInfo.IME_FLAG_NO_EXTRACT_UI
        mCloseButton = searchView.findViewById<View>(androidx.appcompat.R.id.search_close_btn) as ImageView
        mCloseButton.setImageResource(R.drawable.iconography_jet_close_active)

        // The listener field is read at click time, so it may be set before or after inflation;
        // when it is null, clicks do nothing.
        mUpButtonContainerView.setOnClickListener { v -> upButtonClickListener?.onClick(v) }

        val lp = mUpButtonContainerView.layoutParams as LayoutParams
        upButtonMarginLeft = lp.leftMargin
        upButtonPaddingLeft = mUpButtonContainerView.paddingLeft
    }


    fun setCloseButtonClickListener(clickListener: OnClickListener?) {
        mCloseButton.setOnClickListener(clickListener)
    }

    fun setUpButtonClickListener(clickListener: OnClickListener?) {
        this.upButtonClickListener = clickListener
    }

    /**
     * With submit true, setQuery also submits the query. The up button's background animates only
     * if it is Animatable.
     */
    fun openSearch(query: CharSequence?, submit: Boolean) {
        searchView.apply {
            isIconified = false
            onActionViewExpanded()
            requestFocus()
            setQuery(query, submit)
        }
        context.showKeyboard()
        (mUpButtonView.background as? Animatable)?.start()
        visibility = View.VISIBLE
    }
}
