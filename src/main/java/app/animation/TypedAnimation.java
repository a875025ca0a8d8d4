/*
 * An AnimationSpec over values of T that also exposes a VectorConverter.
 */
package app.animation;

public interface TypedAnimation<T> extends AnimationSpec<T> {
    VectorConverter getConverter();
}
