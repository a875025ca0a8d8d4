/*
 * Activity result callback that routes each result by kind. Kind 0 casts the result to a
 * CollectionResult and calls Builders.launch with the target's field a and a new a_2$c built from
 * the target and that result. Any other kind casts the result to an ActivityResult and the target
 * to FinancialConnectionsSheetActivity. It then calls h_2.s on the object returned by B(), passing
 * either the parsed b_2 or a fallback value.
 */
package app.di;

import android.content.Intent;
import android.os.Parcelable;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.stripe.android.common.taptoadd.a_2$c;
import com.stripe.android.financialconnections.FinancialConnectionsSheetActivity;

import coroutine.Builders;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityResultHandler implements ActivityResultCallback {

    /**
     * Chooses the branch in onActivityResult. target must have the type that branch casts to,
     * otherwise the cast throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public ActivityResultHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public void onActivityResult(Object it) {
        com.stripe.android.financialconnections.launcher.b_2 result = null;
        Parcelable parcelable = null;
        Object targets = this.target;
        switch (kind){
            case 0:{

                CollectionResult r = (CollectionResult) it;
                Intrinsics.checkNotNullParameter(r, "result");
                com.stripe.android.common.taptoadd.a_2 viewModel = (com.stripe.android.common.taptoadd.a_2) targets;
                Builders.launch(viewModel.a, null, null, new a_2$c(viewModel, r, null), 3);
                return;
            }

            default:{
                ActivityResult it2 = (ActivityResult) it;
                int sheetFlag = FinancialConnectionsSheetActivity.e;
                Intrinsics.checkNotNullParameter(it2, "it");
                com.stripe.android.financialconnections.h_2 sheetViewModel = ((FinancialConnectionsSheetActivity) targets).B();
                Intent data = it2.getData();
                // 仅在结果 Intent 存在时读取 "result" 附加数据
                if (data != null) {
                    Parcelable data2 = data.getParcelableExtra("result");
                    // Only a parcelable of type b_2 is kept. A missing extra or one of another
                    // type leaves parcelable null.
                    if (data2 instanceof com.stripe.android.financialconnections.launcher.b_2) {
                        parcelable = data2;
                    }
                    result = (com.stripe.android.financialconnections.launcher.b_2) parcelable;
                    parcelable = result;
                }
                //success 状态
                if (it2.getResultCode() == -1 && parcelable != null) {
                    com.stripe.android.financialconnections.h_2.s(sheetViewModel, result, true, 4);
                } else {
                    com.stripe.android.financialconnections.h_2.s(sheetViewModel,
                            com.stripe.android.financialconnections.launcher.b_2.a_2.a, true, 4);
                }
                return;
            }
        }
    }
}
