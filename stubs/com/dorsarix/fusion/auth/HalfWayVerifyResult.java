package com.dorsarix.fusion.auth;

/**
 * Stand-in for the fusion auth SDK's mid-scene verify result; the stand-in SDK never produces one.
 */
public class HalfWayVerifyResult {
}
