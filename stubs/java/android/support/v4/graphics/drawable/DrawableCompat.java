// Stand-in for the Android support library's DrawableCompat (not served by any registry here): the
// framework Drawable tints directly, so wrapping gives back a mutable copy.
package android.support.v4.graphics.drawable;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

public class DrawableCompat {

    /** The framework Drawable takes tints itself; a mutated copy keeps the tint off shared state. */
    public static Drawable wrap(Drawable drawable) {
        return drawable.mutate();
    }

    public static void setTint(Drawable drawable, int tint) {
        drawable.setTint(tint);
    }

    public static void setTintList(Drawable drawable, ColorStateList tint) {
        drawable.setTintList(tint);
    }
}
