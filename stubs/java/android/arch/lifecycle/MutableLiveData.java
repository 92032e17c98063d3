// Stand-in for the Architecture Components' MutableLiveData (not served by any registry here): a
// LiveData whose value anyone may set or post.
package android.arch.lifecycle;

public class MutableLiveData<T> extends LiveData<T> {

    @Override
    public void postValue(T value) {
        super.postValue(value);
    }

    @Override
    public void setValue(T value) {
        super.setValue(value);
    }
}
