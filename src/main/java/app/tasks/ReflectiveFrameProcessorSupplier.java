package app.tasks;

import function.ValueSupplier;
import media.FrameProcessor;

public final class ReflectiveFrameProcessorSupplier implements ValueSupplier {
    // 通过反射创建默认的帧处理器工厂
    @Override // ValueSupplier
    public final Object get() {
        try {
            // The class is looked up by name at call time, so any failure to find, construct or
            // build it surfaces as the IllegalStateException below.
            Class<?> cls = Class.forName("androidx.media3.effect.DefaultVideoFrameProcessor$Factory$Builder");
            Object newInstance = cls.getConstructor(null).newInstance(null);
            Object invoke = cls.getMethod("build", null).invoke(newInstance, null);
            // Throws NullPointerException if build returned null, before the cast.
            invoke.getClass();
            return (FrameProcessor.Factory) invoke;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
