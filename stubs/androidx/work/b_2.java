// Stand-in for AndroidX WorkManager's work request, which the worker factories take.
package androidx.work;

public abstract class b_2 {
}
