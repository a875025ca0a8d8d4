package com.seldara.viitor

import com.android.billingclient.api.ConsumeParams
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract

/**
 * The constructor used fixes kind, and kind decides how run reads target and argument.
 */
class DispatchRunnable : Runnable {
    // 0 retries the consume call, any other value delivers a synchronous activity result
    @JvmField val kind: Int
    @JvmField val target: Any
    @JvmField val argument: Any
    @JvmField val code: Int

    constructor(retryCount: Int, params: ConsumeParams, manager: PurchaseManager) {
        this.kind = 0
        this.target = manager
        this.argument = params
        this.code = retryCount
    }

    constructor(registry: ActivityResultRegistry, requestCode: Int, result: ActivityResultContract.SynchronousResult<*>) {
        this.kind = 1
        this.target = registry
        this.code = requestCode
        this.argument = result
    }

    override fun run() {
        when (kind) {
            0 -> {
                val params = this.argument as ConsumeParams
                val manager = this.target as PurchaseManager
                // The handler receives code + 1, so a run made with count 2 hands 3 to the next
                // attempt.
                manager.billingClient.consumeAsync(params, ConsumeResponseHandler(this.code + 1, params, manager))
            }
            else -> {
                val registry = this.target as ActivityResultRegistry
                val result = this.argument as ActivityResultContract.SynchronousResult<*>
                // With no key for this request code, the result is dropped.
                val key = registry.rcToKey.get(code)
                if (key != null) {
                    val callbackAndContract = registry.keyToCallbacks.get(key)
                    val callback = callbackAndContract?.callback

                    val value = result.value

                    if (callback != null) {
                        // The callback fires only if the key was still launched. Removing it first
                        // means the result is delivered at most once.
                        if (registry.launchedKeys.remove(key)) {
                            @Suppress("UNCHECKED_CAST")
                            (callback as ActivityResultCallback<Any?>).onActivityResult(value)
                        }
                    } else {
                        // With no callback yet, the parsed value replaces any raw pending result
                        // under this key.
                        registry.pendingResults.remove(key)
                        registry.parsedPendingResults.put(key, value)
                    }
                }
            }
        }
    }
}
