// Stand-in for the Architecture Components' Observer (not served by any registry here): told of each
// new value of a LiveData.
package android.arch.lifecycle;

public interface Observer<T> {

    void onChanged(T t);
}
