/*
 * The constant names also form the paid-flag keys and the pay request.
 */
package com.cyvedex.yd272.net.constants;

/**
 * Paid features.
 */
public enum FeatureEnum {
    MAP_VR
}
