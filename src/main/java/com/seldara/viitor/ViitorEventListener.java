/*
 * Optional start, finish and error callbacks, each doing nothing unless overridden.
 */
package com.seldara.viitor;

public interface ViitorEventListener {

    default void onStart2(){};

    default void onFinish(){};

    default void onError(){};
}
