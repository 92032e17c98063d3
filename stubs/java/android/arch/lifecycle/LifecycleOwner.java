// Stand-in for the Architecture Components' LifecycleOwner (not served by any registry here): a class
// with a lifecycle, such as the support FragmentActivity and Fragment stand-ins.
package android.arch.lifecycle;

public interface LifecycleOwner {

    Lifecycle getLifecycle();
}
