/*
 * Provider used through its single holder instance. Each get passes Source.INSTANCE to
 * Factory.create and returns the result, and AppComponent wraps this provider as its ioContext.
 */
package app.di;

import coroutine.Factory;
import coroutine.Holder;

import inject.Provider;

import loader.Source;

import scheduler.BackgroundContext;

public final class ServiceFactory implements Provider {
    public static final class InstanceHolder {
        public static final ServiceFactory INSTANCE = new ServiceFactory();
    }

    public final Object get() {

        // 读取默认上下文，值未使用
        BackgroundContext context = Holder.defaultContext;

        return Factory.create(Source.INSTANCE);
    }

}
