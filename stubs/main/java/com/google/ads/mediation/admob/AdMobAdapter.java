// Stand-in for AdMob's adapter class, which only keys the network extras of an AdRequest.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {}
