/* Stand-in for the Audience Network SDK: no network, no ads shown. */
package com.facebook.ads;

public class AdError {
}
