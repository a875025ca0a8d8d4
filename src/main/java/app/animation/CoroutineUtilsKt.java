/*
 * Suspends for a frame, preferring a FrameDriver found in the coroutine context and falling back
 * to the context's frame clock.
 */
package app.animation;

public final class CoroutineUtilsKt {

    public static final Object runInContext(functions.Action1 block, continuations.Continuation continuation) {
        platform.FrameDriver frameDriver = continuation.getContext().get(platform.FrameDriver.Key.INSTANCE);
        // Only the fallback path passes block on; when a driver is present, block is not run here.
        if (frameDriver == null) {
            return runtime.FrameClocks.of(continuation.getContext()).withFrame(continuation, block);
        }
        return frameDriver.awaitFrame();
    }
}
