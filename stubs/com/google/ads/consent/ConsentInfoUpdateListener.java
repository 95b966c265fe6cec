package com.google.ads.consent;

/**
 * Stand-in for the consent SDK's listener of a consent info update.
 * Part of the consent SDK stand-in: the SDK is not served here, and its server can't be reached.
 */
public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String reason);
}
