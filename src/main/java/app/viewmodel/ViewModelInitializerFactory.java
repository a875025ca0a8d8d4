/*
 * Factory that builds a ViewModel by finding the initializer registered for the requested class
 * and invoking it with the extras.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.g0;

import java.util.Objects;

public final class ViewModelInitializerFactory implements g0.b_2 {
    public final Initializer<?>[] initializers;

    public ViewModelInitializerFactory(Initializer<?>... initializers) {
        this.initializers = initializers;
    }

    @Override
    public final ViewModel b(Class modelClass, CopiedExtras extras) {
        ViewModel viewModel = null;
        // The loop does not stop at the first match, so when several entries name one class, the
        // last one wins.
        for (Initializer<?> initializer : initializers) {
            if (Objects.equals(initializer.viewModelClass, modelClass)) {
                Object invoke = initializer.initializer.invoke(extras);
                // A result that is not a ViewModel is treated as no result.
                viewModel = invoke instanceof ViewModel ? (ViewModel) invoke : null;
            }
        }
        if (viewModel == null) {
            // Thrown when no initializer matches, or when the matching one produced no ViewModel.
            throw new IllegalArgumentException("No initializer set for given class " + modelClass.getName());
        } else {
            return viewModel;
        }
    }
}
