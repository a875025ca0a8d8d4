/*
 * Runnable whose behaviour depends on mode. In mode 0 the target is a ResultDispatcher, and the
 * run re-enables its holder's button and may show a message. In any other mode the target is a set
 * of InvocableEntry objects, and the payload action runs for each entry that is not cancelled. The
 * code and payload mean different things in each mode.
 */
package com.seldara.viitor.utils;

import databinding.ItemBinding;
import listeners.Invocable;

import java.util.concurrent.CopyOnWriteArraySet;

@SuppressWarnings({"unused"})
public final class DispatchRunnable2 implements Runnable {

    public final int mode;
    public final Object target;
    public final int code;
    public final Object payload;

    public DispatchRunnable2(Object target, Object payload, int code, int mode) {
        this.mode = mode;
        this.target = target;
        this.code = code;
        this.payload = payload;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        switch (mode) {
            case 0:
                ResultDispatcher dispatcher = (ResultDispatcher) target;
                CheckableHolder holder = dispatcher.host;
                // A finishing or destroyed activity is skipped, so views of a screen that is
                // closing are not touched.
                if (!holder.activity.isFinishing() && !holder.activity.isDestroyed()) {
                    ItemBinding binding = holder.binding;
                    binding.button.setEnabled(true);
                    binding.button.setAlpha(1.0F);
                    // Codes 1 and 7 only re-enable the button; any other code also shows a message
                    // such as "42-timeout", built from the code and the payload string.
                    if (code != 1 && code != 7) {
                        String message = code + "-" + ((String) payload);
                        holder.listener.showToast(holder.activity, message, true);
                    }
                }
                break;
            default:
                CopyOnWriteArraySet<Invocable.InvocableEntry> set =
                    (CopyOnWriteArraySet<Invocable.InvocableEntry>) target;
                for (Invocable.InvocableEntry i : set) {
                    if (i.cancelled) {
                        continue;
                    }

                    // A code of -1 means no code is reported; the action still runs.
                    if (code != -1) {
                        i.listener.onCode(code);
                    }

                    // The entry is marked invoked before its action runs, so the flag is already
                    // set if the action throws.
                    i.invoked = true;
                    Invocable.InvocableAction action = (Invocable.InvocableAction) payload;
                    action.invoke(i.token);
                }
                break;
        }
    }
}
