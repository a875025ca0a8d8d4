/*
 * Source of the DecayState that DecayAnimation reads once at construction.
 */
package app.animation;

public interface AnimationSpecSource<T> {
    DecayState createSpec();
}
