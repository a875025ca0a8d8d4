/*
 * Packages single-argument functions bound to a target object captured at construction, picking
 * one by an int. Case 0 is a frame callback: it turns the time since the last frame into scaled
 * play time and advances a seekable transition's animations. The other cases combine the argument
 * with the target to update a toggle node, place layout children, copy view state, show challenge
 * content or forward text.
 */
package app.animation;

import androidx.activity.OnBackPressedCallback;

import bottomsheet.SheetValue;

import checks.Preconditions;

import com.stripe.android.shoppay.ShopPayActivity;
import com.stripe.android.stripe3ds2.views.ChallengeZoneView;

import kotlin.Unit;

import functions.Consumer2;

import java.util.ArrayList;

public final class SwitchFunction3 implements Consumer2 {
	public final int switching_field;
	/**
	 * Cast to a different type in each case; the caller must pass a target matching the chosen
	 * case.
	 */
	public final Object target_;

	public SwitchFunction3(int i, Object target) {
		this.switching_field = i;
		this.target_ = target;
	}

	@Override
	public final Object invoke(Object obj) {
		Object obj2 = this.target_;
		switch (this.switching_field) {
			case 0:
				{
					long frameTime = ((Long) obj).longValue();
					SeekableTransitionState me = (SeekableTransitionState) obj2;
					// Elapsed time is measured from the previous frame, and storing this frame's
					// time makes the next call measure from here.
					long elapsed = frameTime - me.lastFrameTimeNanos;
					me.lastFrameTimeNanos = frameTime;
					// Divides elapsed nanos by the duration scale and rounds: 16,000,000 ns at
					// scale 2.0 gives 8,000,000.
					double progress = (double) elapsed / me.durationScale;
					long value = math.MathUtils.roundToLong(progress);

					lists.ObjectList bucket = me.initialValueAnimations;
					if (bucket.isNotEmpty()) {
						Object[] items = bucket.content;
						int i2 = bucket.size;
						// Each pending initial-value animation is advanced by the scaled time and
						// marked complete.
						for (int i = 0; i < i2; i++)
						{
							SeekableTransitionState.SeekingAnimation animation = (SeekableTransitionState.SeekingAnimation) items[i];
							SeekableTransitionState.advance(animation, value);
							animation.isComplete = true;
						}
						if (me.choreographer != null) {
							me.choreographer.update();
						}

						// compact the list, dropping completed animations, and clear the freed tail
						int count = 0;
						i2 = bucket.size;
						Object[] remaining = bucket.content;
						// An empty list gives a range whose last is below its first, and the low
						// <= high check then skips the loop.
						ranges.IntInterval range = ranges.Ranges.until(0, i2);
						int low = range.first;
						int high = range.last;
						if (low <= high) {
							while (true) {
								// Entries shift down by the number of completed entries seen so
								// far. For [A done, B, C done, D] this gives [B, D, C, D]; the
								// fill then clears indices 2 and 3 and size becomes 2.
								remaining[low - count] = remaining[low];
								if (((SeekableTransitionState.SeekingAnimation) remaining[low]).isComplete) {
									count++;
								}
								if (low == high) {
									break;
								}
								low++;
							}
						}
						concurrency.ArrayUtils.fill(remaining, null, i2 - count, i2);
						bucket.size -= count;
					}

					SeekableTransitionState.SeekingAnimation current = me.currentAnimation;
					if (current != null) {
						// Takes the total duration computed by SwitchSupplier0 case 0 before
						// advancing, then applies the resulting value as the seek fraction.
						current.durationNanos = me.totalDurationNanos;
						SeekableTransitionState.advance(current, value);
						me.seekToFraction(current.value);
						// Dropped only once its value is exactly 1.0.
						if (current.value == 1.0f) {
							me.currentAnimation = null;
						}
						me.updateState();
					}

					return Unit.INSTANCE;
				}
			case 1:
				{
					OnBackPressedCallback callback = (OnBackPressedCallback) obj;
					int e = ShopPayActivity.e;
					Preconditions.checkNotNullParameter(callback, "$this$addCallback");
					com.stripe.android.shoppay.c_2 viewModel = ((ShopPayActivity) this.target_).z();
					// On back press, launches a block in the view model's scope, using its h field
					// as the context argument.
					coroutinescope.CloseableScope viewModelScope = androidx.lifecycle.g0_2.a(viewModel);
					com.stripe.android.shoppay.f_2 block = new com.stripe.android.shoppay.f_2(viewModel, null);
					concurrency.Launcher.launch(viewModelScope, viewModel.h, null, block, 2);
					return Unit.INSTANCE;
				}
			case 2:
				{
					async.ViewState viewState = (async.ViewState) obj;
					Preconditions.checkNotNullParameter(viewState, "$this$setState");
					// Copies the view state with a message status built from the target string.
					return async.ViewState.copy(viewState, new async.Status.Message((String) this.target_), null, false, 8189);
				}
			case 3:
				{
					boolean checked = ((Boolean) obj).booleanValue();
					toggle.ToggleNode node = (toggle.ToggleNode) this.target_;
					boolean passed = false;
					toggle.ToggleNode.ToggleState state = node.state;
					// With no toggle state nothing is changed and false is returned. Otherwise the
					// new checked value triggers remeasure, relayout and redraw, and true is
					// returned.
					if (state != null) {
						state.checked = checked;

						nodes.NodeUtils.requireLayoutNode(node).requestRemeasure();
						nodes.NodeUtils.requireLayoutNode(node).requestRelayout();
						nodes.DrawUtils.invalidateDraw(node);

						passed = true;
					}
					return Boolean.valueOf(passed);
				}
			case 4:
				{
					androidx.compose.ui.layout.w_2.a_2 scope = (androidx.compose.ui.layout.w_2.a_2) obj;
					ArrayList arrayList = (ArrayList) this.target_;
					int size = arrayList.size();
					// Places every child of the target list at 0, 0 in list order.
					for (int i2 = 0; i2 < size; i2++) {
						androidx.compose.ui.layout.w_2.a_2.o(scope, (androidx.compose.ui.layout.w_2) arrayList.get(i2), 0, 0);
					}
					return Unit.INSTANCE;
				}
			case 5:
				{
					Unit unit = (Unit) obj;
					com.stripe.android.stripe3ds2.views.c_2 holder = (com.stripe.android.stripe3ds2.views.c_2) obj2;
					challenge.ChallengeResponse cresData = holder.i;
					// Every read of the response field is checked, and throwUninitialized is
					// called when it is unset.
					if (cresData == null) {
						Preconditions.throwUninitialized("cresData");
						throw null;
					}
					// An HTML response with non-blank html is loaded into the challenge state. An
					// out-of-band response with non-blank text is shown in the challenge zone with
					// its info indicator set to 0. Any other case just returns Unit.
					if (cresData.uiType == challenge.UiType.Html) {
						String str = cresData.html;
						if (str != null && !text.StringUtils.isBlank(str)) {
							com.stripe.android.stripe3ds2.views.d_2 challengeState = (com.stripe.android.stripe3ds2.views.d_2) holder.r.getValue();
							challenge.ChallengeResponse current = holder.i;
							if (current == null) {
								Preconditions.throwUninitialized("cresData");
								throw null;
							}
							challengeState.a(current.html);
							return Unit.INSTANCE;
						}
					}

					challenge.ChallengeResponse response = holder.i;
					if (response == null) {
						Preconditions.throwUninitialized("cresData");
						throw null;
					}
					if (response.uiType == challenge.UiType.OutOfBand) {
						String oob = response.oobText;
						if (oob != null && !text.StringUtils.isBlank(oob)) {
							ChallengeZoneView view = holder.j();
							challenge.ChallengeResponse latest = holder.i;
							if (latest == null) {
								Preconditions.throwUninitialized("cresData");
								throw null;
							}
							view.a(latest.oobText, holder.a.b);
							holder.j().setInfoTextIndicator(0);
						}
					}
					return Unit.INSTANCE;
				}
			case 6:
				Preconditions.checkNotNullParameter((SheetValue) obj, "it");
				return ((com.stripe.android.link.f_2) this.target_).b.n().a();

			default:
				// Forwards the text to the bound listener and returns the same string.
				String s = (String) obj;
				Preconditions.checkNotNullParameter(s, "it");
				((input.InputBinding) this.target_).listener.onChange(s);
				return s;

		}
	}
}
