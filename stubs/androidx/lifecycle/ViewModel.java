// Stand-in for AndroidX's ViewModel (the served lifecycle jar types its Factory with its own
// CreationExtras, which the project's code replaces).
package androidx.lifecycle;

public abstract class ViewModel {
}
