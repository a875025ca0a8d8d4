package com.seldara.viitor.utils;

import com.seldara.viitor.frame.JsonResponseListener;

/**
 * Hears how the server answered OrderCallback's Google order: onSuccess for code 0, onError2
 * otherwise.
 */
public interface OrderResponseDelegate extends JsonResponseListener {
}
