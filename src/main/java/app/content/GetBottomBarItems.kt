package app.content

import home.models.BottomBarItems

/** The tools of the bottom bar with their status. */
interface GetBottomBarItems {
    suspend operator fun invoke(): List<BottomBarItems>
}
