/*
 * Callback whose two fields change role with each method, because every method casts subject and
 * payload to the type it needs. onStart treats them as a login callback and a parameter map. It
 * either logs a warning or shows a dialog, tags the map, logs success and posts follow-up work to
 * the main thread after 500 ms. onError and onSuccess hand off to an AliFusionTask. onStateChanged
 * copies the scope entries stored under a key into the payload map.
 */
package com.seldara.viitor.utils

import android.os.Handler
import android.os.Looper
import app.functions.DispatchingLambda
import app.runnables.MixedActionRunnable
import com.seldara.viitor.activity.BaseActivity
import com.seldara.viitor.frame.PageActions
import com.seldara.viitor.frame.ProgressCallback
import scopes.ScopeInstance
import scopes.ScopeKey
import scoping.ScopeUtils
import collections.ValueArray
import collections.ValueMap
import collections.ValueSet
import java.util.AbstractMap

class PaySuccessCallback : ProgressCallback, PageActions {
    @JvmField val payload: Any?
    @JvmField val subject: Any?

    constructor()
    {
        this.subject = ScopeUtils.create()
        this.payload = ScopeUtils.create()
    }

    constructor(subject: Any?, payload: Any?)
    {
        this.subject = subject
        this.payload = payload
    }

    override fun onStart()
    {
        val callback = this.subject as LoginCallback
        val controller = callback.controller
        val activity = callback.activity
        val logAgent = controller.logAgent
        val params = this.payload as AbstractMap<String, Any>
        // An empty map means no payment data arrived, so only the warning is logged.
        if (params.isEmpty()) {
            logAgent.sendLog(
                "subscription_pay_warn", "payment", 0, "not pay success but click ok"
            )
        } else {
            controller.helper.showDialog(
                activity, activity.getString(2131952579), true
            )
            // The caller's map is changed in place, so both the success log and the posted
            // runnable see the pay_scene entry.
            params.put("pay_scene", "day2monthly")
            logAgent.sendLog("vip_pay_success", "payment", params, 0)
            Handler(Looper.getMainLooper()).postDelayed(MixedActionRunnable(activity, 5, params), 500)
        }
    }

    override fun onStop() {}

    override fun onError(code: Int, message: String) {
        (this.subject as AliFusionTask).running.set(false)
    }

    fun onStateChanged(key: ScopeKey) {
        val found = (this.subject as ValueMap).get(key)
        if (found != null) {
            val target = this.payload as ValueMap
            // A set is walked as an array, and each element is added with its own
            // DispatchingLambda for the same key. Any other value is added once.
            if (found is ValueSet) {
                val list = found as ValueArray
                val items = list.items
                val count = list.count
                var index = 0
                while (index < count) {
                    ScopeUtils.add(
                        target,
                        (items[index]) as ScopeInstance,
                        DispatchingLambda(5, key)
                    )
                    ++index
                }
            } else {
                ScopeUtils.add(target, found as ScopeInstance, DispatchingLambda(5, key))
            }
        }
    }

    override fun onSuccess()
    {
        AliFusionTask.handleSuccess(
            this.subject as AliFusionTask,
            this.payload as BaseActivity
        )
    }
}
