/*
 * Predicate whose test depends on kind: kind 0 matches a StringIntInfo whose codeValue equals the
 * BILINGUAL floating show type value, and any other kind matches an ImageItem with an empty path.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.adapter.FeedbackImageAdapter;
import com.seldara.viitor.frame.BaseStruct;

import java.util.function.Predicate;

public final class AccountCancelSubmitListener implements Predicate {
    public final int kind;

    public AccountCancelSubmitListener(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(Object value) {
        switch (kind) {
            case 0:
                return ((BaseStruct.StringIntInfo) value).codeValue == BaseStruct.FloatingShowType.BILINGUAL.value();
            default:
                return ((FeedbackImageAdapter.ImageItem) value).path.isEmpty();
        }
    }
}
