/*
 * Runnable with two modes set by the constructor used: kind 0 delivers a Response to a
 * ResultHandler, kind 1 runs a task continuation. first and second are cast back in run by kind,
 * so they must hold what the matching constructor stored.
 */
package app.compat;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.CancellationException;

import model.Response;

import y6.s_2;

/**
 * Either delivers a response to a {@link ResultHandler} (through its {@link ResultCallback} if one is set)
 * or runs a task continuation, depending on {@link #kind}.
 */
public final class TaskResultRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public TaskResultRunnable(ResultHandler handler, Response response) {
        super();
        this.kind = 0;
        this.first = handler;
        this.second = response;
    }

    /**
     * The task goes into first and the continuation into second, the reverse of the parameter
     * order.
     */
    public TaskResultRunnable(y6.n continuation, Task task) {
        super();
        this.kind = 1;
        this.second = continuation;
        this.first = task;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Response response = (Response) this.second;
                // The response's own code picks the path: a set ResultCallback alone gets response
                // and code; otherwise 0 calls onResult and any other code onFailure.
                int errorCode = response.getCode();
                ResultHandler handler = (ResultHandler) this.first;
                System.currentTimeMillis();
                ResultCallback resultCallback = handler.callback;
                if (resultCallback != null) {
                    resultCallback.onResult(response, errorCode);
                    return;
                }
                if (errorCode == 0) {
                    handler.onResult(response);
                    return;
                } else {
                    handler.onFailure(response, errorCode);
                    return;
                }
            default:
                y6.n continuation = (y6.n) this.second;
                s_2 nextTask;
                try {
                    // Any kind other than 0 lands here: the continuation's b.a turns the task's
                    // c() result into the next task.
                    nextTask = continuation.b.a(((Task) this.first).c());
                } catch (y6.e_2 executionException) {
                    // A y6.e_2 is unwrapped when its cause is an Exception; cancellation goes to
                    // c() instead of b, and every failure returns before listeners are attached.
                    if (executionException.getCause() instanceof Exception) {
                        continuation.b((Exception) executionException.getCause());
                        return;
                    }
                    continuation.b(executionException);
                    return;
                } catch (CancellationException cancellation) {
                    continuation.c();
                    return;
                } catch (Exception e) {
                    continuation.b(e);
                    return;
                }
                // Three listeners on executor y6.g_2.b are added, each followed by nextTask.k().
                y6.q_2 executor = y6.g_2.b;
                y6.m_2 successListener = new y6.m_2(executor, continuation);
                y6.p_2 listeners = nextTask.b;
                listeners.a(successListener);
                nextTask.k();
                listeners.a(new y6.k_2(executor, continuation));
                nextTask.k();
                listeners.a(new y6.h_2(executor, continuation));
                nextTask.k();
        }
    }
}
