/*
 * Stand-in for the ads library's InterstitialAd: the type alone, which the play screens hold but
 * never load. No ad service is reached.
 */
package com.google.android.gms.ads;

public class InterstitialAd {
}
