package com.appsflyer;

/**
 * Stand-in for the AppsFlyer SDK's conversion listener: the app passes none.
 * Part of the AppsFlyer stand-in: its attribution service can't be reached from here.
 */
public interface AppsFlyerConversionListener {
}
