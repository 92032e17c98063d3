// Stand-in for the Android support library's ContextCompat (not served by any registry here): the
// framework's own Context calls, which every supported API level has.
package android.support.v4.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ContextCompat {

    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }
}
