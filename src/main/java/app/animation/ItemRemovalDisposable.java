/*
 * On dispose, removes from the owner task's item list the item held in the holder's current entry;
 * TaggedFunction1 tag 0 creates this handle.
 */
package app.animation;

import runtime.DisposeHandle;

public final class ItemRemovalDisposable implements DisposeHandle {
    public final FrameGrabTask owner;
    public final FrameGrabTask.Holder state;

    public ItemRemovalDisposable(FrameGrabTask owner, FrameGrabTask.Holder state) {
        this.owner = owner;
        this.state = state;
    }

    @Override
    public void dispose() {
        FrameGrabTask task = owner;
        // Throws NullPointerException here if owner is null, before the holder is read.
        task.getClass();
        FrameGrabTask.Holder.Entry result = (FrameGrabTask.Holder.Entry) state.current.getValue();
        // An empty holder removes nothing.
        if (result != null) {
            FrameGrabTask.Item toRemove = result.item;
            task.items.remove(toRemove);
        }
    }
}
