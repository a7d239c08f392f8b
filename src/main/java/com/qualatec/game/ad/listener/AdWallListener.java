package com.qualatec.game.ad.listener;

/**
 * Listener of the ad wall, which the pay SDK looks up by name before it shows the wall.
 */
public interface AdWallListener {
}
