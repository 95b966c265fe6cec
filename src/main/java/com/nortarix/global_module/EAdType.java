/*
 * Ad kinds; RemoteConfigManger gives mediator priorities only to BANNER, INTERSTITIAL and VIDEO.
 */
package com.nortarix.global_module;

public enum EAdType {
    BANNER,
    INTERSTITIAL,
    VIDEO,
    NATIVE_BANNER,
    NATIVE_BANNER_SECONDARY,
}
