package app.content;

/**
 * Declares no members of its own beyond those of GetCarouselData.
 */
public interface HomeFeatureMarkerB extends GetCarouselData {
}
