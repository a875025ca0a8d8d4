/*
 * Runnable that reissues a consumeAsync call on the billing client, passing a response handler
 * whose retry count is one higher than its own.
 */
package com.seldara.viitor

import com.android.billingclient.api.ConsumeParams

class DispatchRunnable : Runnable {
    // 0 retries the consume call (the kind that delivered an activity result was AndroidX's own code)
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

    override fun run() {
        when (kind) {
            0 -> {
                val params = this.argument as ConsumeParams
                val manager = this.target as PurchaseManager
                // A runnable built with retryCount 2 gives the new handler 3.
                manager.billingClient.consumeAsync(params, ConsumeResponseHandler(this.code + 1, params, manager))
            }
        }
    }
}
