/*
 * Single-method contract that turns a Chain into a result object.
 */
package app.di;

public interface Interceptor {
    Object intercept(Chain chain);
}
