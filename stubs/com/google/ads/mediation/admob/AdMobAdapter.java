/* Stand-in for Google Mobile Ads, which the registry does not serve. It shows no ad. */
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
