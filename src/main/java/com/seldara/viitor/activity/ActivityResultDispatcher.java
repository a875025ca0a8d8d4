package com.seldara.viitor.activity;

import com.stripe.android.link.LinkActivity;

import java.util.Objects;

/**
 * Activity result callback, once a second class named ResultCallback. kind picks the branch and
 * fixes the types. 0 expects a HomeNewActivity target, and every other value expects a Stripe
 * Link target and result.
 */
public final class ActivityResultDispatcher implements j.b_2 {
    public final int kind;
    public final Object target;

    public ActivityResultDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void a(Object r) {
        switch (kind) {
            case 0: {
                j.a_2 result = (j.a_2) r;
                boolean flag = HomeNewActivity.languageSwitched;
                HomeNewActivity home = (HomeNewActivity) target;
                Objects.toString(result);
                // Any other outcome, including a null result, is ignored. -1 is the value of
                // Activity.RESULT_OK.
                if (result != null && result.b != null && result.a == -1) {
                    home.handleActivityResult();
                }
                return;
            }
            default: {
                com.stripe.android.link.z_2 linkResult = (com.stripe.android.link.z_2) r;
                int linkFlag = LinkActivity.e;
                ((com.stripe.android.link.f_2) target).b.q().b.r(linkResult);
                return;
            }
        }
    }
}
