/*
 * Kinds of environment body stored in EnvUserData, including UNKNOWN.
 */
package com.tornetor.water.enums;

public enum EnvType {
    GBOX,
    GSQUARE,
    RBOX,
    RSQUARE,
    MIXER,
    UNKNOWN
}
