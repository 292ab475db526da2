// Stand-in for the Meta Audience Network SDK interface of this name (not available here): the ad
// handed to listener callbacks.
package com.facebook.ads;

/**
 * Empty, while the SDK's Ad declares getPlacementId and destroy.
 */
public interface Ad {
}
