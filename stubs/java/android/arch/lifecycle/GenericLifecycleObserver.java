// Stand-in for the Architecture Components' GenericLifecycleObserver (not served by any registry
// here): an observer told of each lifecycle event (LiveData follows its owners through it).
package android.arch.lifecycle;

public interface GenericLifecycleObserver extends LifecycleObserver {

    void onStateChanged(LifecycleOwner source, Lifecycle.Event event);
}
