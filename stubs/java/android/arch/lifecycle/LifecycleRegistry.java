// Stand-in for the Architecture Components' LifecycleRegistry (not served by any registry here): the
// Lifecycle an owner moves by handing it each event; it tells the GenericLifecycleObservers.
package android.arch.lifecycle;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library, which adapts every kind of observer and steps each one through the states in
 * between, this stub tells only GenericLifecycleObserver instances, each with just the event it is
 * handed.
 */
public class LifecycleRegistry extends Lifecycle {

    private final LifecycleOwner mOwner;
    private final List<LifecycleObserver> mObservers = new ArrayList<>();
    private State mState = State.INITIALIZED;

    public LifecycleRegistry(LifecycleOwner owner) {
        mOwner = owner;
    }

    /** A new observer is brought up to the current state with the events it missed. */
    @Override
    public void addObserver(LifecycleObserver observer) {
        if (mObservers.contains(observer)) {
            return;
        }
        mObservers.add(observer);
        if (observer instanceof GenericLifecycleObserver) {
            GenericLifecycleObserver generic = (GenericLifecycleObserver) observer;
            // The library sends nothing to an observer added after destruction, but this stub
            // sends it ON_DESTROY.
            if (mState == State.DESTROYED) {
                generic.onStateChanged(mOwner, Event.ON_DESTROY);
                return;
            }
            if (mState.isAtLeast(State.CREATED)) {
                generic.onStateChanged(mOwner, Event.ON_CREATE);
            }
            if (mState.isAtLeast(State.STARTED) && mObservers.contains(observer)) {
                generic.onStateChanged(mOwner, Event.ON_START);
            }
            if (mState.isAtLeast(State.RESUMED) && mObservers.contains(observer)) {
                generic.onStateChanged(mOwner, Event.ON_RESUME);
            }
        }
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        mObservers.remove(observer);
    }

    @Override
    public State getCurrentState() {
        return mState;
    }

    public void handleLifecycleEvent(Event event) {
        switch (event) {
            case ON_CREATE:
            case ON_STOP:
                mState = State.CREATED;
                break;
            case ON_START:
            case ON_PAUSE:
                mState = State.STARTED;
                break;
            case ON_RESUME:
                mState = State.RESUMED;
                break;
            case ON_DESTROY:
                mState = State.DESTROYED;
                break;
            default:
                break;
        }
        for (LifecycleObserver observer : new ArrayList<>(mObservers)) {
            if (observer instanceof GenericLifecycleObserver && mObservers.contains(observer)) {
                ((GenericLifecycleObserver) observer).onStateChanged(mOwner, event);
            }
        }
    }
}
