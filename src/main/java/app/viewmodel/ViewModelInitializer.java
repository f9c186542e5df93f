package app.viewmodel;

import app.functions.UnaryFunction;

import app.runtime.Preconditions;

/**
 * Pairs a view model class with the function that builds it from extras. Both must be non-null.
 */
public final class ViewModelInitializer {
    private final Class viewModelClass;
    private final UnaryFunction initializer;

    public ViewModelInitializer(Class viewModelClass, UnaryFunction initializer) {
        Preconditions.checkNotNull(viewModelClass, "clazz");
        Preconditions.checkNotNull(initializer, "initializer");
        this.viewModelClass = viewModelClass;
        this.initializer = initializer;
    }

    public final Class getViewModelClass() {
        return this.viewModelClass;
    }

    public final UnaryFunction getInitializer() {
        return this.initializer;
    }
}
