// Stand-in for the Android support library's VectorDrawableCompat (not served by any registry here):
// the framework inflates vector drawables itself, so this wraps the drawable the resources give.
package android.support.graphics.drawable;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

/**
 * Unlike the library class, this one delegates as a DrawableWrapper.
 */
public class VectorDrawableCompat extends DrawableWrapper {

    private VectorDrawableCompat(Drawable drawable) {
        super(drawable);
    }

    /** Returns null when the resource can't be loaded, as the library does. */
    public static VectorDrawableCompat create(Resources res, int resId, Resources.Theme theme) {
        try {
            Drawable drawable = res.getDrawable(resId, theme);
            return drawable != null ? new VectorDrawableCompat(drawable.mutate()) : null;
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}
