// Stand-in for the Android support library's Fragment (not served by any registry here): a thin layer
// on android.app.Fragment. The framework's getActivity/getParentFragment are final and typed for the
// framework, so each support Fragment is carried by a framework HostFragment that the framework
// FragmentManager adds, shows and saves; the host hands every lifecycle call on to it.
package android.support.v4.app;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Only the callbacks a HostFragment forwards reach a subclass, so the library's onAttach,
 * onViewCreated, onDestroyView and the like are never called here.
 */
public class Fragment implements LifecycleOwner {

    private static final String HOST_CLASS = "support:fragment_class";
    private static final String HOST_ARGUMENTS = "support:fragment_arguments";

    private HostFragment mHost;
    private Bundle mArguments;
    private final LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);

    public Fragment() {
    }

    /** The framework fragment that carries this one; made on first need. */
    HostFragment getFrameworkFragment() {
        if (mHost == null) {
            mHost = new HostFragment();
            mHost.mFragment = this;
            Bundle hostArguments = new Bundle();
            hostArguments.putString(HOST_CLASS, getClass().getName());
            if (mArguments != null) {
                hostArguments.putBundle(HOST_ARGUMENTS, mArguments);
            }
            mHost.setArguments(hostArguments);
        }
        return mHost;
    }

    static Fragment from(android.app.Fragment fragment) {
        return fragment instanceof HostFragment ? ((HostFragment) fragment).mFragment : null;
    }

    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    /**
     * The library can throw IllegalStateException when arguments are set on a fragment that is
     * already active, but this stub never checks.
     */
    public void setArguments(Bundle args) {
        mArguments = args;
        if (mHost != null && mHost.getArguments() != null) {
            mHost.getArguments().putBundle(HOST_ARGUMENTS, args);
        }
    }

    public final Bundle getArguments() {
        return mArguments;
    }

    public final FragmentActivity getActivity() {
        return mHost != null ? (FragmentActivity) mHost.getActivity() : null;
    }

    public Context getContext() {
        return mHost != null ? mHost.getContext() : null;
    }

    public final Resources getResources() {
        return requireHost().getResources();
    }

    public View getView() {
        return mHost != null ? mHost.getView() : null;
    }

    public final Fragment getParentFragment() {
        return mHost != null ? from(mHost.getParentFragment()) : null;
    }

    public final FragmentManager getChildFragmentManager() {
        // The library keeps one child manager per fragment, while here each call wraps the
        // framework child manager in a new object, so two results are never the same instance.
        return new FragmentManager(requireHost().getChildFragmentManager());
    }

    public final boolean isAdded() {
        return mHost != null && mHost.isAdded();
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        getFrameworkFragment().setUserVisibleHint(isVisibleToUser);
    }

    public void startActivity(Intent intent) {
        requireHost().startActivity(intent);
    }

    /** The result comes back to this fragment's onActivityResult through its host. */
    public void startActivityForResult(Intent intent, int requestCode) {
        // The library rejects request codes that use more than the lower 16 bits, but the
        // framework fragment used here takes any int.
        requireHost().startActivityForResult(intent, requestCode);
    }

    private HostFragment requireHost() {
        if (mHost == null || mHost.getActivity() == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return mHost;
    }

    // Lifecycle, called by the host

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * The framework fragment that carries a support Fragment. Public and static with a no-argument
     * constructor, so the framework can recreate it from saved state; it then recreates its support
     * fragment from the class name and arguments kept in its own arguments.
     */
    public static class HostFragment extends android.app.Fragment {
        Fragment mFragment;

        public HostFragment() {
        }

        private Fragment fragment() {
            if (mFragment == null) {
                Bundle hostArguments = getArguments();
                try {
                    mFragment = (Fragment) Class.forName(hostArguments.getString(HOST_CLASS)).newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Unable to recreate fragment " + hostArguments.getString(HOST_CLASS), e);
                }
                mFragment.mHost = this;
                mFragment.mArguments = hostArguments.getBundle(HOST_ARGUMENTS);
            }
            return mFragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            fragment().onCreate(savedInstanceState);
            mFragment.mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return fragment().onCreateView(inflater, container, savedInstanceState);
        }

        @Override
        public void onStart() {
            super.onStart();
            fragment().onStart();
            mFragment.mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        }

        @Override
        public void onResume() {
            super.onResume();
            fragment().onResume();
            mFragment.mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        }

        @Override
        public void onPause() {
            fragment().mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
            mFragment.onPause();
            super.onPause();
        }

        @Override
        public void onStop() {
            fragment().mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
            mFragment.onStop();
            super.onStop();
        }

        @Override
        public void onDestroy() {
            fragment().mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
            mFragment.onDestroy();
            super.onDestroy();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            fragment().onActivityResult(requestCode, resultCode, data);
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            fragment().onSaveInstanceState(outState);
        }

        @Override
        public String toString() {
            return "HostFragment{" + fragment() + "}";
        }
    }
}
