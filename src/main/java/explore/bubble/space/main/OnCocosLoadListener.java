/*
 * Declares a single no-argument callback, onCocosLoaded, for listeners to implement.
 */
package explore.bubble.space.main;

public interface OnCocosLoadListener {

    void onCocosLoaded();
}
