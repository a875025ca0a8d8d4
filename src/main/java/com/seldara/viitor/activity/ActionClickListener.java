/*
 * Routes a click by kind to one of two unrelated actions, casting owner and payload to the types
 * that action expects. Kind 0 serves the live transcription screen: non-VIP users get the buy-VIP
 * prompt, while VIP users get the payload dialog dismissed and transcriptionController shown. Any
 * other kind switches a number-auth flow to other-phone login and logs that scene.
 */
package com.seldara.viitor.activity;

import android.app.Dialog;
import android.view.View;

import com.dorsarix.fusion.auth.numberauth.FusionNumberAuthModel;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.DialogUtils;
import com.seldara.viitor.utils.AuthRegisterViewDelegate;
import com.seldara.viitor.utils.AuthUICallback;

public final class ActionClickListener implements View.OnClickListener {
  public final int kind;
  public final Object owner;
  public final Object payload;

  /**
   * owner and payload must match the kind: a LiveVoiceTranscriptionActivity and a Dialog for 0,
   * otherwise an AuthRegisterViewDelegate and a FusionNumberAuthModel, or the casts throw
   * ClassCastException.
   */
  public ActionClickListener(Object owner, int kind, Object payload) {
    this.kind = kind;
    this.owner = owner;
    this.payload = payload;
  }

  @Override
  public void onClick(View view) {
    Object target = payload;
    Object source = owner;
    switch (kind) {
      default:
        AuthUICallback callback = ((AuthRegisterViewDelegate) source).uiCallback;
        callback.controller.otherLoginClicked.set(true);
        ((FusionNumberAuthModel)target).otherPhoneLogin();
        callback.controller.logAgentUtils.logDebugScene("click_otherPhoneLogin", "login");
        break;
      case 0:

        LiveVoiceTranscriptionActivity activity = (LiveVoiceTranscriptionActivity) source;
        if (!activity.rtvtUtils.isVipUser()) {
          if (!activity.rtvtUtils.isVipUser()) {
            // The upsell is tagged as coming from Glossary within live voice transcription.
            activity.rtvtUtils.showBuyVip(BaseStruct.BuyVipFrom.Glossary, BaseStruct.AudioFrom.LiveVoiceTranscription);
          } else {
            activity.transcriptionController.show(null);
          }
        } else {
          DialogUtils.dismissDialog(activity.activity, (Dialog) target);
          if (activity.rtvtUtils.isVipUser()) {
            activity.transcriptionController.show(null);
            break;
          }
          activity.rtvtUtils.showBuyVip(BaseStruct.BuyVipFrom.Glossary, BaseStruct.AudioFrom.LiveVoiceTranscription);
        }
    }
  }
}
