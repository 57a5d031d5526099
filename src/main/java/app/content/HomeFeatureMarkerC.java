package app.content;

/**
 * Declares no members of its own beyond those of GetHomeCategories.
 */
public interface HomeFeatureMarkerC extends GetHomeCategories {
}
