/*
 * Entry-point interface through which a dialog obtains its activity's ImageLoader2.
 */
package com.renvalio.menu.ui.widget

import app.media.ImageLoader2

interface MapViewModelProvider {
    val model: ImageLoader2
}
