/*
 * Pairs a ViewModel class with the function that builds an instance of it from creation extras;
 * both are fixed at construction.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.z_2$d;

import app.function.Invokable;

public final class Initializer<T extends ViewModel> {
    public final Class<T> viewModelClass;
    public final Invokable<MutableExtras, T> initializer;

    public Initializer(Class clazz, z_2$d initializer) {
        this.viewModelClass = clazz;
        this.initializer = (Invokable<MutableExtras, T>) (Invokable) initializer;
    }
}
