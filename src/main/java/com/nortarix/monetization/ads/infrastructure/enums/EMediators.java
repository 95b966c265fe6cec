/*
 * Declared in the order of the mediator codes 1, 2 and 3.
 */
package com.nortarix.monetization.ads.infrastructure.enums;

public enum EMediators {
    ADMOB,
    IRONSOURCE,
    MOPUB,
}
