/*
 * Copies an image's type, URI, height and width from a remote image response into the domain
 * Image2 type without changing any value.
 */
package app.order.mapper

import app.basket5.Image2
import com.renvalio.ordersapi.data.remote.model.ImageResponse

class ImageMapper {

    fun mapImage(input: ImageResponse): Image2 {
        val imageType = input.imageType
        val uri = input.uri
        val height = input.height
        val width = input.width
        return Image2(
            imageType = imageType,
            uri = uri,
            height = height,
            width = width
        )
    }
}
