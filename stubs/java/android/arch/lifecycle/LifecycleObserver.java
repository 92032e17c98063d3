// Stand-in for the Architecture Components' LifecycleObserver (not served by any registry here): the
// marker type of anything that follows a Lifecycle.
package android.arch.lifecycle;

public interface LifecycleObserver {
}
