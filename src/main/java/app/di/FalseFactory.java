/*
 * Stateless provider used through its single holder instance. AppComponent hands it to
 * TrackerProvider.
 */
package app.di;

import inject.Provider;

// 始终提供 Boolean.FALSE
public final class FalseFactory implements Provider {

    public static final class InstanceHolder {// 持有者
        public static final FalseFactory INSTANCE = new FalseFactory();
    }

    public final Object get() {
        return Boolean.FALSE;
    }

}
