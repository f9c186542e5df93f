/*
 * Creates a ViewModel by finding modelClass among the initializers given at construction and
 * invoking the matching one with the CreationExtras; if nothing matches, create throws
 * IllegalArgumentException.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.z_2;

import kotlin.jvm.internal.Intrinsics;

public final class ViewModelFactory implements ViewModelProvider.Factory {
    private final ViewModelInitializer[] initializers;

    public ViewModelFactory(ViewModelInitializer... viewModelInitializers) {
        Intrinsics.checkNotNullParameter(viewModelInitializers, "initializers");
        this.initializers = viewModelInitializers;
    }

    @Override
    public ViewModel create(Class modelClass, CreationExtras extras) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        Intrinsics.checkNotNullParameter(extras, "extras");
        ViewModelInitializer[] data = this.initializers;
        ViewModel viewModel = null;
        int count = data.length;

        // The loop does not stop at a match, so with duplicate classes the last match decides;
        // classes are compared by equality, so a subclass does not match.
        for(int i = 0; i < count; ++i) {
            ViewModelInitializer initializer = data[i];
            if (Intrinsics.areEqual(initializer.getViewModelClass(), modelClass)) {
                Object created = initializer.getInitializer().invoke(extras);
                // A result that is not a ViewModel is treated as null, as is an empty initializer
                // list, and both lead to the exception below.
                viewModel = created instanceof ViewModel ? (ViewModel)created : null;
            }
        }

        if (viewModel == null) {
            throw new IllegalArgumentException("No initializer set for given class " + modelClass.getName());
        } else {
            return viewModel;
        }
    }

    @Override
    public ViewModel create(Class modelClass) {
        return z_2.a(this, modelClass);
    }
}
