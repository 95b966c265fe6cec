/*
 * Three lifecycle stages, matching IAdInterface's onPause, onResume and destroy hooks.
 */
package com.nortarix.global_module;

public enum ELifeCycle {
    PAUSE,
    RESUME,
    DESTROY,
}
