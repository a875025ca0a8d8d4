package com.mobile.auth.gatewayauth.ui;

import android.view.View;

/**
 * Stand-in for the number auth SDK's delegate of a custom layout: the SDK inflates the layout and
 * calls onViewCreated, after which findViewById looks inside it. The stand-in SDK inflates
 * nothing, so there is no view to find.
 */
public abstract class AbstractPnsViewDelegate {
    private View rootView;

    public abstract void onViewCreated(View view);

    public View findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }
}
