/*
 * Decodes bottom-bar items from JSON and checks that selectActiveItems keeps only status-1 items,
 * in input order, and returns at most three.
 */
package home.models

import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

class BottomBarItemsTest {

    @Test
    fun activeItemsKeepOrderAndStopAtThree() {
        val items = Json.decodeFromString<List<BottomBarItems>>(
            """[{"id":1,"status":1},{"id":2,"status":0},{"id":3,"status":1},{"id":4,"status":1},{"id":5,"status":1}]"""
        )
        // Item 5 is also active, so leaving it out shows the cut at three.
        assertEquals(listOf(1, 3, 4), items.selectActiveItems().map { it.id })
    }
}
