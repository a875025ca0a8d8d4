/*
 * One Action1 covering seven callbacks chosen by kind, each pairing a receiver with a value
 * captured at construction. Several branches are effect bodies that register something with the
 * receiver and return a handle built from what was registered. The others hide a view, update a
 * screen state, or open a fixed support address.
 */
package app.animation;

import platform.UriOpener;

import android.view.View;

import java.util.Date;

public final class SwitchLambda implements functions.Action1 {

    public final int kind;
    public final Object receiver;
    public final Object value;

    public SwitchLambda(Object receiver, int kind, Object value) {
        this.kind = kind;
        this.receiver = receiver;
        this.value = value;
    }

    @Override
    public final Object invoke(Object param) {
        switch (this.kind) {
            case 0: {
                runtime.EffectScope scope = (runtime.EffectScope) param;
                // UNDISPATCHED starts the block on the calling thread at once and runs it until
                // its first suspension, instead of queueing it.
                coroutines.StartMode startMode = coroutines.StartMode.UNDISPATCHED;
                FrameGrabTask task = (FrameGrabTask) this.value;
                FrameGrabTask$StartBlock block = new FrameGrabTask$StartBlock(task, null);
                coroutines.CoroutineBuilders.launchDefault((coroutines.CoroutineScope) this.receiver, null, startMode, block, 1);
                return new FrameGrabTask$DisposeResult();
            }
            case 1: {
                kotlin.jvm.internal.Intrinsics.checkNotNull((bindings.LayoutBinding) param, "$this$AndroidViewBinding");
                // When the flag is true the overlay is hidden with 8, which is View.GONE; a null
                // binding is skipped.
                if ((Boolean) ((runtime.MutableValue) this.value).getValue()) {
                    bindings.LayoutBinding binding = (bindings.LayoutBinding) ((intrinsics.ObjectRef) this.receiver).element;
                    if (binding != null) {
                        binding.overlay.setVisibility(8);
                    }
                }
                return base.UnitValue.INSTANCE;
            }
            case 2: {
                runtime.EffectScope scope = (runtime.EffectScope) param;
                runtime.MutableValue mutableValue = (runtime.MutableValue) this.receiver;
                interaction.InteractionState interactionState = (interaction.InteractionState) this.value;
                return new foundation.DisposeHandle(mutableValue, 0, interactionState);
            }
            case 3: {
                kotlin.jvm.internal.Intrinsics.checkNotNull((runtime.EffectScope) param, "$this$DisposableEffect");
                runtime.MutableValue mutableValue = (runtime.MutableValue) this.value;
                screens.DestinationListener listener = new screens.DestinationListener(mutableValue);
                nav.NavigationController controller = (nav.HostNavigationController) this.receiver;
                controller.getClass();
                // The listener is added first. If the back stack has an entry, the listener is
                // then told the current top destination at once rather than waiting for the next
                // change.
                controller.destinationListeners.add(listener);
                collections.RingDeque<nav.BackStackEntry> backStack = controller.backStack;
                if (!backStack.isEmpty()) {
                    nav.BackStackEntry last = backStack.last();
                    nav.Destination destination = last.destination;
                    // prepare runs on the top entry before the listener sees its destination.
                    last.prepare();
                    listener.onDestinationChanged(controller, destination);
                }
                // The returned handle is built from the controller and the same listener that was
                // added.
                return new platform.DisposeAction(controller, 1, listener);
            }
            case 4: {
                states.ScreenState screenState = (states.ScreenState) param;
                long time = ((Date) this.value).getTime();
                String str = (String) this.receiver;
                // Returns a copy whose status is Updated, carrying the receiver string and the
                // date's epoch milliseconds.
                return states.ScreenState.copy(screenState, null, null, null, null, new states.ScreenState.Status.Updated(str, time), 31);
            }
            case 5: {
                String str2 = (String) param;
                // The string argument is only null-checked; the same fixed support address is
                // opened whatever its value.
                kotlin.jvm.internal.Intrinsics.checkNotNull(str2, "it");
                ((links.SupportScreen.Actions) this.value).getClass();
                ((UriOpener) this.receiver).openUri("https://support.link.co/contact/email?skipVerification=true");
                return base.UnitValue.INSTANCE;
            }
            default: {
                kotlin.jvm.internal.Intrinsics.checkNotNull((runtime.EffectScope) param, "$this$DisposableEffect");
                final runtime.MutableValue mutableValue = (runtime.MutableValue) this.value;
                final View view = (View) this.receiver;
                final keyboard.LayoutObserver observer = new keyboard.LayoutObserver(view, mutableValue);
                // The observer is registered on the view's tree observer, and the returned handle
                // is built from the view and that same observer.
                view.getViewTreeObserver().addOnGlobalLayoutListener(observer);
                return new foundation.DisposeHandle(view, 2, observer);
            }
        }
    }
}
