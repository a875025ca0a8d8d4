/*
 * Handles a sheet's first action, or sends feedback on one translation. For the feedback case it
 * builds a payload from a TranslateEntity, filling gaps from the TipPopup's listener and
 * utilities. It then passes the payload to RTVTUtils.requestFeedbackTranslate and closes the
 * popup. type chooses the path, and target, data and popup are cast to the types that path needs.
 */
package app.sheets;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.PopupWindow;

import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.DialogUtils;
import com.seldara.viitor.utils.RTVTUtils;
import com.seldara.viitor.utils.TipPopup;

import java.util.Map;

public final class TranslateSubmitListener implements View.OnClickListener {
    public final int type;
    public final Object target;
    public final Object data;
    public final Object popup;

    public TranslateSubmitListener(Object target, Object data, Object popup, int type) {
        this.type = type;
        this.target = target;
        this.data = data;
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            // Type 0 needs a Dialog, its Activity and a SheetActionListener, and calls
            // onFirstAction after dismissing.
            case 0 -> {
                Dialog dialog = (Dialog) this.target;
                DialogUtils.dismissDialog((Activity) this.data, dialog);
                ((ActionSheetDialogs.SheetActionListener) this.popup).onFirstAction();
            }
            default -> {
                TipPopup tipPopup = (TipPopup) this.target;
                BaseStruct.TranslateText translate = (BaseStruct.TranslateEntity) this.data;

                // A null entity sends no feedback, but the popup below is still dismissed.
                if (translate != null) {
                    String srcLang = translate.srcLang;
                    TipPopup.TipListener listener = tipPopup.listener;

                    // A null or empty language on the entity falls back to the listener's current
                    // source or target code.
                    if (srcLang == null || srcLang.isEmpty()) {
                        srcLang = listener.getSourceCode();
                    }

                    String dstLang = translate.language;
                    if (dstLang == null || dstLang.isEmpty()) {
                        dstLang = listener.getTargetCode();
                    }
                    long rid = translate.streamId;
                    RTVTUtils util = tipPopup.utils;
                    String streamId;
                    // A positive streamId on the entity is used. Zero or negative falls back to
                    // the value held in util.streamId.
                    if (rid > 0L) {
                        streamId = String.valueOf(rid);
                    } else {
                        streamId = String.valueOf(util.streamId.get());
                    }

                    long taskId = translate.taskId;
                    String taskIdStr;
                    // A non-positive taskId is sent as an empty string.
                    if (taskId > 0L) {
                        taskIdStr = String.valueOf(taskId);
                    } else {
                        taskIdStr = "";
                    }

                    // This local shadows the type field. It is sent as the feedback type 1, while
                    // the field only chose this branch.
                    int type = 1;
                    String srcLangStr;
                    // The listener's codes may also be null, so each string field is replaced by
                    // an empty string rather than sent as null.
                    if (srcLang != null) {
                        srcLangStr = srcLang;
                    } else {
                        srcLangStr = "";
                    }

                    String dstLangStr;
                    if (dstLang != null) {
                        dstLangStr = dstLang;
                    } else {
                        dstLangStr = "";
                    }

                    String asrText = translate.srctext;
                    String asrTextStr;
                    if (asrText != null) {
                        asrTextStr = asrText;
                    } else {
                        asrTextStr = "";
                    }

                    String trText = translate.dsttext;
                    String trTextStr;
                    if (trText != null) {
                        trTextStr = trText;
                    } else {
                        trTextStr = "";
                    }

                    String clientVer = util.getVersionName();
                    Long startTs = translate.startts;
                    // A missing translation end time falls back to the source end time. For
                    // example, dstendts 0 and srcendts 1500 give endTs 1500.
                    long endTs = translate.dstendts;
                    if (endTs == 0L) {
                        endTs = translate.srcendts;
                    }

                    // startTs is a boxed Long and goes into the map as it is, null included.
                    Map<String, Object> payload = RTVTUtils.mapOf(
                            "streamId", streamId,
                            "taskId", taskIdStr,
                            "type", type,
                            "srcLang", srcLangStr,
                            "targetLang", dstLangStr,
                            "asrText", asrTextStr,
                            "translationText", trTextStr,
                            "clientVersion", clientVer,
                            "startTs", startTs,
                            "endTs", endTs
                    );
                    util.requestFeedbackTranslate(payload, 0);
                }

                ((PopupWindow) this.popup).dismiss();
            }
        }
    }
}
