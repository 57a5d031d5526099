package app.content;

import functions.Function1;

/**
 * Declares no members of its own beyond those of Function1.
 */
public interface HomeFeatureMarkerC extends Function1 {
}
