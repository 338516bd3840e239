// Stand-in for the Audience Network ad SDK (no ad network here): what every ad is.
package com.facebook.ads;

/**
 * No methods here, unlike the SDK's Ad.
 */
public interface Ad {
}
