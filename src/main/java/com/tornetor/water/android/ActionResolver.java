/*
 * Callback interface with a single method to show or load an interstitial.
 */
package com.tornetor.water.android;

public interface ActionResolver {
    void showOrLoadInterstital();
}
