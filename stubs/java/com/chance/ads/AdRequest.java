/*
 * Stand-in for the Chance ad network's SDK: a request for an ad.
 */
package com.chance.ads;

public class AdRequest {
}
