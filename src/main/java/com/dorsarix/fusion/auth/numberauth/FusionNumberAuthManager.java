/*
 * Ties one auth page session to a string id so the launched activity can find its manager.
 * startAuthActivity registers the manager in a static map and passes the id, timeout and template
 * id as intent extras. The page control methods reach the current FusionNumberAuthActivity through
 * NumberAuthUtil's weak reference.
 */
package com.dorsarix.fusion.auth.numberauth;

import android.content.Context;
import android.content.Intent;

import java.util.concurrent.ConcurrentHashMap;

public class FusionNumberAuthManager {
    // Managers registered by their UI manager id when their auth activity is started
    public static final ConcurrentHashMap<String, FusionNumberAuthManager> managers = new ConcurrentHashMap<>(5);
    public final String uiManagerId;
    public DorsarixNumberFinishCallBack finishCallBack;

    public static FusionNumberAuthManager create(Context context, String uiManagerId) {
        return new FusionNumberAuthManager(context, uiManagerId);
    }

    public static FusionNumberAuthManager get(String uiManagerId) {
        return managers.get(uiManagerId);
    }


    public FusionNumberAuthManager(Context context, String uiManagerId) {
        this.uiManagerId = uiManagerId;
    }

    public void unregister() {
        managers.remove(uiManagerId);
    }

    public void setFinishCallBack(DorsarixNumberFinishCallBack callBack) {
        finishCallBack = callBack;
    }

    public void notifyFinishCallBack() {
        // The field is read once into a local so a concurrent setFinishCallBack(null) between the
        // check and the call cannot cause a NullPointerException.
        DorsarixNumberFinishCallBack callBack = finishCallBack;
        if (callBack != null) {
            callBack.onFinish();
        }
    }

    public void releaseAuthPage() {
        // Does nothing when no auth activity was recorded or it has been collected. finishActivity
        // and expandAuthPageCheckedScope use the same check.
        if (NumberAuthUtil.getInstance().getWeakReference()!=null && NumberAuthUtil.getInstance().getWeakReference().get()!=null) {
            NumberAuthUtil.getInstance().getWeakReference().get().releaseAuthPage();
        }
    }

    public void startAuthActivity(Context context, String temId, int timeout) {
        //跳到新页面
        Intent intent = new Intent(context, FusionNumberAuthActivity.class);
        // Required when the context is not an Activity, because starting an activity from any
        // other context needs this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("SMS_UIMANAGER_ID", uiManagerId);
        intent.putExtra("timeout", timeout);
        // Registered before startActivity so a lookup by id from the launched activity finds this
        // manager. A second manager with the same id replaces the first.
        managers.put(uiManagerId, this);
        intent.putExtra("customId", temId);
        context.startActivity(intent);
    }

    public void finishActivity() {
        if (NumberAuthUtil.getInstance().getWeakReference()!=null && NumberAuthUtil.getInstance().getWeakReference().get()!=null) {
            NumberAuthUtil.getInstance().getWeakReference().get().finishAuthPage();
        }
    }
    public void expandAuthPageCheckedScope(boolean expand){
        if (NumberAuthUtil.getInstance().getWeakReference()!=null && NumberAuthUtil.getInstance().getWeakReference().get()!=null) {
            NumberAuthUtil.getInstance().getWeakReference().get().expandAuthPageCheckedScope(expand);
        }

    }
}
