// Stand-in for AndroidX's ViewModelProvider: only the Factory the project implements.
package androidx.lifecycle;

import app.viewmodel.CreationExtras;

public class ViewModelProvider {

    public interface Factory {
        ViewModel create(Class modelClass);

        ViewModel create(Class modelClass, CreationExtras extras);
    }
}
