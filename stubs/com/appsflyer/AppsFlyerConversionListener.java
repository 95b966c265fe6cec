package com.appsflyer;

/**
 * Stand-in for the AppsFlyer SDK's conversion listener: the app passes none.
 */
public interface AppsFlyerConversionListener {
}
