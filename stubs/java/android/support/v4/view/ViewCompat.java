// Stand-in for the Android support library's ViewCompat (not served by any registry here): the
// framework View has each call.
package android.support.v4.view;

import android.view.View;

public class ViewCompat {

    public static void postInvalidateOnAnimation(View view) {
        view.postInvalidateOnAnimation();
    }
}
