/*
 * Drops features whose dataset is null; an empty list still passes.
 */
package home.models

fun List<HomeFeature>.filterWithDataset(): List<HomeFeature> =
    filter { it.dataset != null }
