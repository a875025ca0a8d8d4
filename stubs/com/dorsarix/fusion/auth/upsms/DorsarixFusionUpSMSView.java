package com.dorsarix.fusion.auth.upsms;

import android.widget.RelativeLayout;

/**
 * Stand-in for the fusion auth SDK's uplink SMS page (the user sends an SMS to verify the number).
 * The stand-in SDK shows no page; this holds the root the app adds its own views to.
 */
public class DorsarixFusionUpSMSView {
    private RelativeLayout rootRl;

    public RelativeLayout getRootRl() {
        return rootRl;
    }
}
