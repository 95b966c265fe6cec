package com.google.ads.consent;

/**
 * Stand-in for the consent SDK's status.
 * Part of the consent SDK stand-in: the SDK is not served here, and its server can't be reached.
 */
public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED,
}
