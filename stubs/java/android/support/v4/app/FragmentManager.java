// Stand-in for the Android support library's FragmentManager (not served by any registry here): a thin
// layer on android.app.FragmentManager, which holds the HostFragments that carry support Fragments.
package android.support.v4.app;

public class FragmentManager {

    final android.app.FragmentManager mManager;

    FragmentManager(android.app.FragmentManager manager) {
        mManager = manager;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(mManager.beginTransaction());
    }

    public Fragment findFragmentById(int id) {
        return Fragment.from(mManager.findFragmentById(id));
    }

    public void popBackStack() {
        mManager.popBackStack();
    }

}
