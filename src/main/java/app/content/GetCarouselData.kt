package app.content

import home.models.HomeCarouselData

/** The promo carousel's items. */
interface GetCarouselData {
    suspend operator fun invoke(): List<HomeCarouselData>
}
