// Stand-in for the AppLovin SDK class of this name (not available here): passed to the
// initialization listener; the app reads nothing from it.
package com.applovin.sdk;

/**
 * Has no getters, unlike the SDK's, such as getCountryCode.
 */
public class AppLovinSdkConfiguration {
    AppLovinSdkConfiguration() {
    }
}
