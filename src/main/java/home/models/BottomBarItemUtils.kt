/*
 * Keeps only items whose status equals 1, then at most the first three, in list order.
 */
package home.models

fun List<BottomBarItems>.selectActiveItems(): List<BottomBarItems> =
    filter { it.status == 1 }.take(3)
