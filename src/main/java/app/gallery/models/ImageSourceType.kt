package app.gallery.models

/** The buttons of the gallery's image source bar. */
enum class ImageSourceType {
    CAMERA,
    GOOGLE_PHOTOS,
}
