package com.google.ads.mediation.admob;

/**
 * Stand-in for the AdMob mediation adapter of Google Mobile Ads (not to be had here).
 * The app only names this class as the key of its network extras.
 */
public class AdMobAdapter
{
}
