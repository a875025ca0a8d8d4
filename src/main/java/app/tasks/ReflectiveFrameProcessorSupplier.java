/*
 * Supplies the default media3 video frame processor factory by loading its builder class by name
 * at runtime, building it through reflection and casting the result.
 */
package app.tasks;

import androidx.media3.common.VideoFrameProcessor;
import com.google.common.base.Supplier;

public final class ReflectiveFrameProcessorSupplier implements Supplier {
    // 通过反射创建默认的帧处理器工厂
    @Override // Supplier
    public final Object get() {
        try {
            Class<?> cls = Class.forName("androidx.media3.effect.DefaultVideoFrameProcessor$Factory$Builder");
            Object newInstance = cls.getConstructor(null).newInstance(null);
            Object invoke = cls.getMethod("build", null).invoke(newInstance, null);
            invoke.getClass();
            return (VideoFrameProcessor.Factory) invoke;
        } catch (Exception e) {
            // Any reflection failure, including a missing class, surfaces as an unchecked
            // IllegalStateException that wraps the cause.
            throw new IllegalStateException(e);
        }
    }
}
