package com.seldara.viitor;

// handler 在 b() 中为错误回调函数，在 construct() 中为错误信息
public final class CallbackHolder implements g8.j_2, y6.c_2 {

    /**
     * The expected type depends on the call: b() casts it to sd.l_2 and construct() to String. A
     * mismatch throws ClassCastException.
     */
    public final Object handler;

    public CallbackHolder(Object handler) {
        this.handler = handler;
    }

    @Override
    public void b(Exception exception) {
        // 调用 handler 的 invoke 方法，传入 exception 参数
        ((sd.l_2) handler).invoke(exception);
    }

    @Override
    public Object construct() {
        // 以 handler 作为错误信息抛出异常
        throw new e8.p_2((String) handler);
    }
}
