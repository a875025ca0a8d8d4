package com.dorsarix.fusion.auth;

/**
 * Stand-in for the fusion auth SDK's page-customising callback. The stand-in SDK shows no pages,
 * so it never calls one.
 */
public interface DorsarixFusionAuthUICallBack {
}
