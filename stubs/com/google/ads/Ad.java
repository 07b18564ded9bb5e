package com.google.ads;

/** Stand-in for the ad service's ad, which this build never has. */
public interface Ad {
}
