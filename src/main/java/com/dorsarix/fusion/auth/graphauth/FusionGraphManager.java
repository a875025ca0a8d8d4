/*
 * Registers and launches graph-auth activities. A manager stores itself in the static map under
 * its id only when startActivity runs. The activity then finds it with getInstance and that id, so
 * getInstance returns null for a manager that has not been started. destory removes the entry
 * later on the main thread.
 */
package com.dorsarix.fusion.auth.graphauth;

import android.content.Context;
import android.content.Intent;

import com.nirvana.tools.core.ExecutorManager;

import java.util.concurrent.ConcurrentHashMap;

public class FusionGraphManager {

    private Context mContext;

    /**
     * This field is static, so each construction overwrites the id for all instances. getCustomId
     * therefore returns the most recently created id.
     */
    private static String mID = null;

    private String mInstanceId;

    /**
     * Keyed by instance id; a second manager started with the same id replaces the first in the
     * map.
     */
    private static final ConcurrentHashMap<String, FusionGraphManager> sInstances = new ConcurrentHashMap<String, FusionGraphManager>(5);

    /**
     * create manager
     *
     * @param context Context
     * @param pId unique id
     */
    public static FusionGraphManager createManger(Context context, String pId) {
        return new FusionGraphManager(context, pId);
    }

    public FusionGraphManager(Context context, String pId) {
        mContext = context;
        mID = pId;
        mInstanceId = pId;
    }

    public void startActivity(Context context, String customId) {
        Intent intent = new Intent(context,FusionGraphAuthActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("GRAPH_UIMANAGER_ID", mInstanceId);
        intent.putExtra("customId", customId);
        sInstances.put(mInstanceId,this);
        // The launch goes through the application context, which is why FLAG_ACTIVITY_NEW_TASK is
        // added above.
        context.getApplicationContext().startActivity(intent);
    }


    public static FusionGraphManager getInstance(String pId) {
        return sInstances.get(pId);
    }

    public static String getCustomId() {
        return mID;
    }

    public void destory() {
        ExecutorManager.getInstance().postMain(new ExecutorManager.SafeRunnable() {
            @Override
            public void onException(Throwable e) {
            }

            @Override
            public void safeRun() {
                // The two-argument remove deletes the entry only while it still maps to this
                // instance, so a newer manager registered under the same id stays in place.
                sInstances.remove(mInstanceId, FusionGraphManager.this);
            }

            @Override
            public void onFinal() {
                super.onFinal();
            }
        });
    }
}
