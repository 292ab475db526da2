// Stand-in for the AppLovin MAX SDK interface of this name (not available here): the ad handed
// to listener callbacks; the app reads nothing from it.
package com.applovin.mediation;

/**
 * Empty here, while the SDK's MaxAd declares getters such as getAdUnitId.
 */
public interface MaxAd {
}
