package com.google.ads.consent;

/**
 * Stand-in for the consent SDK's debug geography of test devices.
 * Part of the consent SDK stand-in: the SDK is not served here, and its server can't be reached.
 */
public enum DebugGeography {
    DEBUG_GEOGRAPHY_EEA,
    DEBUG_GEOGRAPHY_NOT_EEA,
}
