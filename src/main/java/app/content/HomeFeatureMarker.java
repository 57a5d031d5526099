package app.content;

/**
 * Declares no members of its own beyond those of GetBottomBarItems.
 */
public interface HomeFeatureMarker extends GetBottomBarItems {
}
