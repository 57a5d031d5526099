package app.resources

/**
 * The raw video shown where a raw-resource path can't be resolved: the home video.
 */
object DefaultResource {
    val id: Int get() = R.raw.home_video
}
