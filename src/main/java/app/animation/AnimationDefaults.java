/*
 * Supplies default spring specs and composable helpers that animate a value towards each new
 * target. animateDp and animateFloat fill in defaults chosen by bits of their last int argument,
 * then delegate to animateValue. Successive rememberedValue calls yield differently typed objects,
 * so slots are read in order and the remember calls must keep the same order on every composition.
 * animateValue remembers a target-state holder, an AnimationState and a channel. It records a side
 * effect that sends the current value into the channel and launches an effect, keyed on that
 * channel, that runs the collector.
 */
package app.animation;

import checks.Preconditions;

import functions.Action;
import functions.Consumer2;
import functions.Consumer3;

import runtime.Composer;
import runtime.MutableState;
import runtime.State;

public final class AnimationDefaults {

	/**
	 * Default float spring with a null visibility threshold; animateFloat detects it by identity
	 * and swaps in a remembered copy carrying its own threshold.
	 */
	public static final SpringSpec<Float> FLOAT_SPRING = AnimationSpecs.spring(0.0f, 0.0f, null, 7);

	/**
	 * Default for animateDp, with a visibility threshold of 0.1 Dp.
	 */
	public static final SpringSpec<units.Dp> DP_SPRING;
	public static final SpringSpec<units.IntOffset> INT_OFFSET_SPRING;

	static {
		geometry.Rect listener = PanelAnimationListener.DEFAULT_RECT;
		DP_SPRING = AnimationSpecs.spring(0.0f, 0.0f, new units.Dp(0.1f), 3);
		Float.floatToRawIntBits(0.5f);
		Float.floatToRawIntBits(0.5f);
		Float.floatToRawIntBits(0.5f);
		Float.floatToRawIntBits(0.5f);
		long one = 1;
		// Packs the value 1 into both the high and low 32 bits: 4294967296 | 1 gives 4294967297.
		INT_OFFSET_SPRING = AnimationSpecs.spring(0.0f, 0.0f,
				new units.IntOffset((one & 4294967295L) | (one << 32)), 3);
	}

	public static final State animateDp(float f, FiniteAnimationSpec finiteAnimationSpec, String str, Composer composer, int i2,
			int i3) {
		AnimationSpec animationSpec = finiteAnimationSpec;
		// When bit value 2 of i3 is set, the passed spec is ignored and DP_SPRING is used; bit
		// value 4 likewise replaces the label.
		if ((i3 & 2) != 0) {
			animationSpec = DP_SPRING;
		}
		if ((i3 & 4) != 0) {
			str = "DpAnimation";
		}

		// The shifts move caller bits of i2 into other positions of animateValue's mask. Passing 8
		// as the last argument makes animateValue discard the threshold argument.
		return animateValue(new units.Dp(f), VectorConverters.DP, animationSpec, null, str, null, composer,
				((i2 << 3) & 896) | ((i2 << 6) & 57344), 8);
	}

	public static final State animateFloat(float f, TypedAnimation typedAnimation, String str,
			Consumer2 consumer, Composer composer, int i2, int i3) {
		// Bit value 2 selects FLOAT_SPRING, 8 the default label and 16 drops the consumer.
		if ((i3 & 2) != 0) {
			typedAnimation = FLOAT_SPRING;
		}
		if ((i3 & 8) != 0) {
			str = "FloatAnimation";
		}
		if ((i3 & 16) != 0) {
			consumer = null;
		}

		TypedAnimation typedAnimation2 = typedAnimation;
		float f2 = 0.01f;

		// Only the shared default spring is replaced, by one with threshold 0.01. It is rebuilt
		// only when changedFloat reports a change or the slot is empty. Any other spec passes
		// through unchanged.
		if (typedAnimation == FLOAT_SPRING) {
			// Each branch opens its own replace group so the remembered spring slot exists only in
			// the default branch and the branches never read each other's slots.
			composer.startReplaceGroup(1144108831);
			boolean thresholdChanged = composer.changedFloat(f2);
			Object animationSpec = composer.rememberedValue();
			if (thresholdChanged || animationSpec == Composer.Companion.EMPTY) {
				animationSpec = AnimationSpecs.spring(0.0f, 0.0f, f2, 3);
				composer.updateRememberedValue(animationSpec);
			}
			typedAnimation2 = (SpringSpec) animationSpec;
			composer.endReplaceGroup();
		} else {
			composer.startReplaceGroup(1144218757);
			composer.endReplaceGroup();
		}

		return animateValue(f, VectorConverters.FLOAT, typedAnimation2,
                f2, str, consumer, composer, (i2 << 3) & 516096, 0);
	}

	public static final State animateValue(Object value, TwoWayConverter converter,
										  AnimationSpec typedAnimation,
										  Float threshold, String str, Consumer2 consumer, Composer composer, int i2,
										  int i3) {

		State targetModel;

		Composer.Companion.Empty composerEmpty = Composer.Companion.EMPTY;
		if ((i3 & 8) != 0) {
			threshold = null;
		}

		// First slot: a holder starting at null; if it ever holds a State, that State is returned
		// instead of the animation's own value.
		Object endTargetState = composer.rememberedValue();
		if (endTargetState == composerEmpty) {
			endTargetState = states.StateFactory.mutableStateOf(null);
			composer.updateRememberedValue(endTargetState);
		}
		targetModel = (MutableState) endTargetState;

		Object animationValue = composer.rememberedValue();
		if (animationValue == composerEmpty) {
			// Created once with the first value; later targets reach it through the channel, not
			// by recreating it.
			animationValue = new AnimationState<>(value, converter, threshold);
			composer.updateRememberedValue(animationValue);
		}
		AnimationState animation = (AnimationState) animationValue;

		// Lets the long-running collector read the newest consumer without being relaunched.
		MutableState animationCollector = states.StateFactory.rememberUpdatedState(consumer, composer);
		// A spring whose threshold differs from the requested one is copied with the same damping
		// and stiffness and the new threshold.
		if (threshold != null && typedAnimation instanceof SpringSpec scAnim) {

				if (!Preconditions.areEqual(scAnim.visibilityThreshold, threshold))
					typedAnimation = new SpringSpec<>(scAnim.dampingRatio, scAnim.stiffness, threshold);
		}

		MutableState specCollector = states.StateFactory.rememberUpdatedState(typedAnimation, composer);

		Object o = composer.rememberedValue();
		if (o == composerEmpty) {
			o = channels.Channels.create(-1, 6, null);
			composer.updateRememberedValue(o);
		}
		channels.Channel channel = (channels.Channel) o;

		boolean invalidated = composer.changedInstance(channel);
		// With i2 & 14 equal to 0, 0 ^ 6 = 6 > 4, so the composer is asked whether value changed.
		// With 4, 4 ^ 6 = 2 skips that check but i2 & 6 == 4 invalidates directly. With 2 neither
		// applies.
		invalidated |= (i2 & 14 ^ 6) > 4 && composer.changedInstance(value) || (i2&6) == 4;
		o = composer.rememberedValue();
		if(invalidated||o==composerEmpty) {
			// Case 0 of SwitchRunnable sends value into the channel with trySend.
			o = new SwitchRunnable(channel, 0, value);
			composer.updateRememberedValue(o);
		}

		Action sendTarget = (Action) o;
		runtime.EffectScope effectScope = runtime.Effects.DEFAULT_SCOPE;
		// Registered as a side effect on the composer rather than run during this call.
		composer.recordSideEffect(sendTarget);

		// The collector is rebuilt when the channel, the animation or either updated-state holder
		// differs from the last composition.
		boolean invalidated2 = composer.changedInstance(channel);
		invalidated2 |= composer.changedInstance(animation);
		invalidated2 = invalidated2 | composer.changed(specCollector);
		invalidated2 = invalidated2 | composer.changed(animationCollector);
		o = composer.rememberedValue();
		if (invalidated2 || o == composerEmpty) {

			o = new AnimateValueCollector(channel, animation, specCollector, animationCollector, null);
			composer.updateRememberedValue(o);
		}
		runtime.Effects.launchedEffect(composer, channel, (Consumer3) o);

		State st = (State) targetModel.getValue();
		return st == null ? animation.valueState : st;
	}

}
