/*
 * Float animation spec driven by one SpringSimulation whose stiffness and damping are fixed at
 * construction. Value and velocity queries set the simulation's target to the requested end and
 * advance it from start and initial velocity by whole milliseconds. Each result is unpacked from a
 * packed long. The duration is estimated in closed form for overdamped, underdamped and critically
 * damped springs, with distances measured in units of threshold, and refined by Newton iteration
 * where needed. Every query writes finalPosition on the shared simulation, so calls on one
 * instance must not overlap.
 */
package app.animation;

public final class DampedSpringSpec implements FloatAnimationSpec {

    /**
     * Distance from end at which the spring counts as settled. durationNanos divides both
     * displacement and velocity by it.
     */
    public final float threshold;

    public final SpringSimulation spring;

    public DampedSpringSpec(float bounciness, float speed, float threshold) {
        this.threshold = threshold;
        // Starts from finalPosition 1, stiffness 50 and damping 1, then overwrites damping and
        // stiffness with the arguments.
        SpringSimulation simulation = new SpringSimulation();
        simulation.finalPosition = 1.0F;
        simulation.naturalFrequency = Math.sqrt(50.0);
        simulation.dampingRatio = 1.0F;
        if (bounciness < 0.0F) {
            AnimationPreconditions.throwIllegalArgument("Damping ratio must be non-negative");
        }
        simulation.dampingRatio = bounciness;
        double naturalFrequency = simulation.naturalFrequency;
        if ((float) (naturalFrequency * naturalFrequency) <= 0.0F) {
            AnimationPreconditions.throwIllegalArgument("Spring stiffness constant must be positive.");
        }
        // Stiffness is the square of naturalFrequency, so speed becomes the stiffness; speed 400
        // gives naturalFrequency 20.
        simulation.naturalFrequency = Math.sqrt(speed);
        this.spring = simulation;
    }

    @Override // app.animation.FloatAnimationSpec
    public final float getVelocity(float start, float end, float initialVelocity) {
        // Overrides the interface default, which would evaluate velocity at the end of the
        // duration, and reports zero for any inputs.
        return 0.0f;
    }

    @Override // app.animation.FloatAnimationSpec
    public final float valueAtNanos(long playtimeNanos, float start, float end, float initialVelocity) {
        // Integer division drops sub-millisecond time, so 16,999,999 ns is treated as 16 ms.
        long playtimeMillis = playtimeNanos / 1000000L;
        this.spring.finalPosition = end;
        long packed = this.spring.updateValues(start, initialVelocity, playtimeMillis);
        // The low 32 bits of the packed result hold the position's float bits; the high 32 bits
        // hold the velocity, which velocityAtNanos reads.
        return Float.intBitsToFloat((int) (packed & 4294967295L));
    }

    @Override // app.animation.FloatAnimationSpec
    public final float velocityAtNanos(long playtimeNanos, float start, float end, float initialVelocity) {
        long playtimeMillis = playtimeNanos / 1000000L;
        this.spring.finalPosition = end;
        long packed = this.spring.updateValues(start, initialVelocity, playtimeMillis);
        return Float.intBitsToFloat((int) (packed >> 32));
    }

    @Override // app.animation.FloatAnimationSpec
    public final long durationNanos(float start, float end, float initialVelocity) {
        SpringSimulation spring = this.spring;
        double naturalFrequency = spring.naturalFrequency;
        float stiffness = (float) (naturalFrequency * naturalFrequency);
        float dampingRatio = spring.dampingRatio;
        float threshold = this.threshold;
        // Dividing by threshold rescales the problem so the spring counts as settled once its
        // rescaled distance falls to 1, the starting value of delta. For example, start 1, end 0
        // and threshold 0.01 give a displacement of 100.
        float displacementRatio = (start - end) / threshold;
        float velocityRatio = initialVelocity / threshold;
        long durationMillis;
        if (dampingRatio == 0.0F) {
            // An undamped spring never settles. This many milliseconds times 1,000,000 is just
            // under Long.MAX_VALUE, so the final multiply does not overflow.
            durationMillis = 9223372036854L;
        } else {
            double stiffnessValue = stiffness;
            double damping = dampingRatio;
            double velocity = velocityRatio;
            double displacement = displacementRatio;
            double delta = 1.0F;
            // Finds the roots of r² + c·r + k = 0 with c = 2ζ√k. With ζ = 1 and k = 400, c is 40
            // and the discriminant is 0, so both roots are -20. A negative discriminant puts the
            // real part -c/2 in firstRoot and half the imaginary part in imaginaryRoot.
            double dampingCoefficient = damping * 2.0 * Math.sqrt(stiffnessValue);
            double discriminant = dampingCoefficient * dampingCoefficient - stiffnessValue * 4.0;
            double realPart;
            if (discriminant < 0.0) {
                realPart = 0.0;
            } else {
                realPart = Math.sqrt(discriminant);
            }
            double imaginaryPart = discriminant < 0.0 ? Math.sqrt(Math.abs(discriminant)) : 0.0;
            double negatedCoefficient = -dampingCoefficient;
            double firstRoot = (negatedCoefficient + realPart) * 0.5;
            double imaginaryRoot = imaginaryPart * 0.5;
            double secondRoot = (negatedCoefficient - realPart) * 0.5;
            // Already at rest on the target, so the duration is zero.
            if (displacement == 0.0 && velocity == 0.0) {
                durationMillis = 0L;
            } else {
                // Mirrors a negative displacement to a positive one, flipping velocity to match,
                // so each branch only handles motion from above the target.
                if (displacement < 0.0) {
                    velocity = -velocity;
                }
                double absDisplacement = Math.abs(displacement);
                double step = Double.MAX_VALUE;
                double time;
                if (damping > 1.0) {
                    // overdamped
                    double rootDifference = firstRoot - secondRoot;
                    double secondCoefficient = (firstRoot * absDisplacement - velocity) / rootDifference;
                    double firstCoefficient = absDisplacement - secondCoefficient;
                    time = Math.log(Math.abs(delta / firstCoefficient)) / firstRoot;
                    double secondTime = Math.log(Math.abs(delta / secondCoefficient)) / secondRoot;
                    // keep only finite estimates
                    if ((Double.doubleToRawLongBits(time) & 0x7fffffffffffffffL) < 9218868437227405312L) {
                        if ((Double.doubleToRawLongBits(secondTime) & 0x7fffffffffffffffL) < 9218868437227405312L) {
                            time = Math.max(time, secondTime);
                        }
                    } else {
                        time = secondTime;
                    }
                    double firstSlope = firstCoefficient * firstRoot;
                    // Time at which the velocity is zero, which is the extreme of the curve. A NaN
                    // or non-positive value means there is no turning point after start.
                    double peakTime = Math.log(firstSlope / (-secondCoefficient * secondRoot)) / (secondRoot - firstRoot);
                    if (!Double.isNaN(peakTime) && !(peakTime <= 0.0)) {
                        if (peakTime > 0.0) {
                            double firstTerm = Math.exp(firstRoot * peakTime) * firstCoefficient;
                            // If the swing past the target stays within delta, Newton solves for
                            // position +delta. Otherwise it starts from the inflection time, where
                            // the second derivative is zero, and solves for -delta.
                            if (-(Math.exp(peakTime * secondRoot) * secondCoefficient + firstTerm) < delta) {
                                delta = -delta;
                                time = secondCoefficient > 0.0 && firstCoefficient < 0.0 ? 0.0 : time;
                            } else {
                                time = Math.log(-(secondCoefficient * secondRoot * secondRoot) / (firstSlope * firstRoot)) / rootDifference;
                            }
                        } else {
                            time = Math.log(-(secondCoefficient * secondRoot * secondRoot) / (firstSlope * firstRoot)) / rootDifference;
                        }
                    } else {
                        // With no turning point the curve approaches from above, so the crossing
                        // sought is +delta.
                        delta = -delta;
                    }
                    double firstSlopeTerm = Math.exp(firstRoot * time) * firstSlope;
                    double secondSlope = secondCoefficient * secondRoot;
                    // Skips Newton when the velocity at the guess is below 0.0001, because
                    // dividing by it would throw the step far off.
                    if (!(Math.abs(Math.exp(secondRoot * time) * secondSlope + firstSlopeTerm) < 0.0001)) {
                        // Newton iteration
                        int iteration = 0;
                        // Newton iteration on x(t) + delta = 0. It stops when a step moves less
                        // than 0.001 s or after 100 iterations.
                        while (step > 0.001 && iteration < 100) {
                            iteration++;
                            double firstExponent = firstRoot * time;
                            double firstValue = Math.exp(firstExponent) * firstCoefficient;
                            double secondExponent = secondRoot * time;
                            double value = Math.exp(secondExponent) * secondCoefficient + firstValue + delta;
                            double firstDerivative = Math.exp(firstExponent) * firstSlope;
                            double nextTime = time - value / (Math.exp(secondExponent) * secondSlope + firstDerivative);
                            step = Math.abs(time - nextTime);
                            time = nextTime;
                        }
                    }
                } else if (damping < 1.0) {
                    // underdamped
                    double coefficient = (velocity - firstRoot * absDisplacement) / imaginaryRoot;
                    time = Math.log(delta / Math.sqrt(coefficient * coefficient + absDisplacement * absDisplacement)) / firstRoot;
                } else {
                    // critically damped
                    double scaledDisplacement = firstRoot * absDisplacement;
                    double slope = velocity - scaledDisplacement;
                    time = Math.log(Math.abs(delta / absDisplacement)) / firstRoot;
                    double log;
                    double logBase = log = Math.log(Math.abs(delta / slope));
                    // Six fixed-point rounds of r·t = ln(delta/slope) − ln(t) estimate the time at
                    // which slope·t·e^(r·t) alone falls to delta.
                    for (int i = 0; i < 6; i++) {
                        log = logBase - Math.log(Math.abs(log / firstRoot));
                    }
                    double secondTime = log / firstRoot;
                    // keep only finite estimates
                    if ((Double.doubleToRawLongBits(time) & 0x7fffffffffffffffL) < 9218868437227405312L) {
                        if ((Double.doubleToRawLongBits(secondTime) & 0x7fffffffffffffffL) < 9218868437227405312L) {
                            time = Math.max(time, secondTime);
                        }
                    } else {
                        time = secondTime;
                    }
                    // Turning point where the velocity is zero. If the swing past the target
                    // exceeds delta, Newton starts from the inflection time −2/r − x0/slope and
                    // solves for −delta. Otherwise it solves for +delta.
                    double peakTime = -(scaledDisplacement + slope) / (firstRoot * slope);
                    double peakExponent = firstRoot * peakTime;
                    double displacementTerm = Math.exp(peakExponent) * absDisplacement;
                    double peakValue = Math.exp(peakExponent) * (slope * peakTime) + displacementTerm;
                    if (!Double.isNaN(peakTime) && !(peakTime <= 0.0)) {
                        if (!(peakTime > 0.0) || !(-peakValue < delta)) {
                            time = -(2.0 / firstRoot) - absDisplacement / slope;
                        } else {
                            if (slope < 0.0 && absDisplacement > 0.0) {
                                time = 0.0;
                            }
                            delta = -delta;
                        }
                    } else {
                        delta = -delta;
                    }
                    // Newton iteration
                    int iteration = 0;
                    // Unlike the overdamped branch, Newton always runs here. The denominator is
                    // the derivative of (x0 + slope·t)·e^(r·t).
                    while (step > 0.001 && iteration < 100) {
                        iteration++;
                        double exponent = firstRoot * time;
                        double nextTime = time
                                - (Math.exp(exponent) * (slope * time + absDisplacement) + delta) / (Math.exp(exponent) * ((1 + exponent) * slope + scaledDisplacement));
                        step = Math.abs(time - nextTime);
                        time = nextTime;
                    }
                }
                // Converts seconds to milliseconds, truncating toward zero, so 0.2309 s becomes
                // 230 ms before the final conversion to nanoseconds.
                durationMillis = (long) (time * 1000.0);
            }
        }
        return durationMillis * 1000000L;
    }
}
