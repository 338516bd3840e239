// Stand-in for the Audience Network ad SDK (no ad network here): a load error.
package com.facebook.ads;

/**
 * No code or message here, unlike the SDK.
 */
public class AdError {
}
