package app.content

import home.models.HomeFeature

/** The home screen's style categories. */
interface GetHomeCategories {
    suspend operator fun invoke(): List<HomeFeature>
}
