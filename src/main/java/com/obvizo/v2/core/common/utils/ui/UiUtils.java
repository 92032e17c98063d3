package com.obvizo.v2.core.common.utils.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.media.ExifInterface;
import android.net.Uri;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.obvizo.siga.R;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.navbar.utils.NavbarUtils;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.settings.GBSettingsBackground;
import com.obvizo.v2.core.data.models.settings.GBSettingsButton;
import com.obvizo.v2.core.data.models.settings.GBSettingsGradient;
import com.obvizo.v2.core.data.models.settings.GBSettingsImage;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Random;

/**
 * UI Utility.
 *
 */
public class UiUtils
{
    private final static String TAG = "UiUtils";

    private static int system_ui_visibility;
    private static int screenWidth;
    private static int screenHeight;
    private static int screenRealHeight;   // Here we put the real height with the system Navbar visible
    private static int statusBarHeight;

    public static Drawable getListSeparator(Context context, SettingsConstants.SeparatorType separator_style, int color)
    {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.LINE);
        // A stroke width of 0 draws a hairline of one physical pixel regardless of density.
        int thickness = Utils.hasLollipop_API21() ? 1 : 0; // stroke thickness: 1 from Lollipop, 0 before
        switch (separator_style)
        {
            case PLAIN:
                gradientDrawable.setStroke(thickness, color);
                break;

            case DASHED:
                // The dash width and the gap are both 2dp, rounded up to whole pixels.
                gradientDrawable.setStroke(thickness, color, UiUtils.convertDpToPixel(2f, context), UiUtils.convertDpToPixel(2f, context));
                break;

            case POINT:
                gradientDrawable.setStroke(thickness, color, UiUtils.convertDpToPixel(1f, context), UiUtils.convertDpToPixel(1f, context));
                break;

            default:
                break;
        }

        return gradientDrawable;
    }

    /**
     * This method converts dp unit to equivalent pixels, depending on device density.
     *
     * @param dp A value in dp (density independent pixels) unit.
     *           Which we need to convert into pixels
     * @return An int value to represent px equivalent to dp depending on device density
     */
    public static int convertDpToPixel(float dp)
    {
        Context context = GBApplication.getAppContext();
        return convertDpToPixel(dp, context);
    }

    /**
     * This method converts dp unit to equivalent pixels, depending on device density.
     *
     * @param dp A value in dp (density independent pixels) unit.
     *           Which we need to convert into pixels
     * @param context Context to get resources and device specific display metrics
     * @return An int value to represent px equivalent to dp depending on device density
     */
    public static int convertDpToPixel(float dp, Context context)
    {
        float pixel;

        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();

        // Uses densityDpi/160 and rounds up, so any fractional pixel counts as a whole one; for
        // example, 1dp at 420dpi gives 2.625, which becomes 3px.
        pixel = (dp * (metrics.densityDpi / 160f));

        return (int) Math.ceil(pixel);
    }

    /**
     * This method converts device specific pixels to density independent pixels.
     *
     * @param px A value in px (pixels) unit.
     *           Which we need to convert into dp
     * @return A float value to represent dp equivalent to px value
     */
    public static float convertPixelsToDp(float px)
    {
        Context context = GBApplication.getAppContext();
        return convertPixelsToDp(px, context);
    }

    /**
     * This method converts device specific pixels to density independent pixels.
     *
     * @param px A value in px (pixels) unit.
     *           Which we need to convert into dp
     * @param context Context to get resources and device specific display metrics
     * @return A float value to represent dp equivalent to px value
     */
    public static float convertPixelsToDp(float px, Context context)
    {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();

        // This is the inverse of convertDpToPixel without the rounding; for example, 3px at 420dpi
        // gives 1.142857dp, so a round trip may not return the same dp.
        return px / (metrics.densityDpi / 160f);
    }

    /**
     * Stores the flags that decide which height getScreenHeight returns, so it should be called
     * before the first height lookup.
     */
    public static void setSystemUIVisibility(int system_ui_visibility)
    {
        UiUtils.system_ui_visibility = system_ui_visibility;
    }

    private static boolean isSytemNavigationBarVisible()
    {
        // Despite the method name, this returns true when the hide-navigation flag is set, and
        // getScreenHeight uses the real height only in that case.
        return (system_ui_visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0;
    }

    public static String colorForCss(int color)
    {
        // Alpha is written as a 0..1 fraction as CSS rgba expects; for example, 0x80FF0000 becomes
        // rgba(255,0,0,0.5019608).
        return "rgba(" + Color.red(color) + "," + Color.green(color) + "," + Color.blue(color) + "," + (Color.alpha(color) / 255f) + ")";
    }


    /**
     * Add opacity to a color.
     *
     * @param color   A input color.
     * @param opacity Opacity of the color, from 0 to 1.
     * @return A color with opacity.
     */
    public static int addOpacity(int color, float opacity)
    {
        // Color 0 cannot have opacity set, it is a "transparent" color
        if (color != 0)
        {
            // opacity is expected to be in 0..1; the result of opacity * 255 is truncated, so 0.2
            // gives alpha 51, and values above 1 are not clamped.
            color = Color.argb((int) (opacity * 255), Color.red(color), Color.green(color), Color.blue(color));
        }
        return color;
    }

    /**
     * Add opacity to a drawable.
     *
     * @param drawable The drawable.
     * @param opacity  Opacity of the drawable, from 0 to 1.
     * @return The drawable with opacity.
     */
    public static BitmapDrawable addOpacity(BitmapDrawable drawable, float opacity)
    {
        if (drawable != null)
        {
            // A drawable with no intrinsic size cannot back a bitmap, so it returns null just as a
            // null drawable does.
            if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0)
            {
                Bitmap image = drawable.getBitmap();
                // The new bitmap is sized from the intrinsic size, which can differ from the
                // bitmap's pixel size when densities differ; drawing still starts at 0,0 without
                // scaling.
                Bitmap imageWithOpacity = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(imageWithOpacity);

                Paint paint = new Paint();
                paint.setAlpha((int) (opacity * 255));
                canvas.drawBitmap(image, 0, 0, paint);

                return new BitmapDrawable(GBApplication.getAppResources(), imageWithOpacity);
            }
            else
            {
                return null;
            }
        }
        else
        {
            return null;
        }
    }

    /**
     * Transform a drawable into a bitmap.
     *
     * @param drawable The input drawable.
     * @return The bitmap.
     */
    public static Bitmap drawableToBitmap(Drawable drawable)
    {
        // For a transition, the end layer (index 1) is used when it is a bitmap; otherwise the
        // transition itself is rendered below.
        if (drawable instanceof TransitionDrawable)
        {
            TransitionDrawable originalDrawable = (TransitionDrawable) drawable;

            if (originalDrawable.getDrawable(1) instanceof BitmapDrawable)
                return ((BitmapDrawable) originalDrawable.getDrawable(1)).getBitmap();
        }

        if (drawable instanceof BitmapDrawable)
        {
            // Returns the drawable's own bitmap rather than a copy, so changing it also changes
            // the drawable.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        else if (drawable != null)
        {
            if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0)
            {
                Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                // setBounds changes the drawable passed in, which affects any view that still
                // shows it.
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);

                return bitmap;
            }
            else
            {
                return null;
            }
        }
        else
        {
            return null;
        }
    }

    public static String borderTypeForCss(final SettingsConstants.SeparatorType separatorType)
    {
        // Every separator type maps to "solid".
        switch (separatorType)
        {
            default:
                return "solid";
        }
    }

    /**
     * Get the dimensions of the screen.
     *
     * @param context The context.
     * @return A point containing the screen dimensions.
     */
    public static Point getScreenDimensions(Context context)
    {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        return size;
    }

    /**
     * Get the real dimensions of the screen (including navigation bar).
     *
     * @param context The context.
     * @return A point containing the screen dimensions.
     */
    public static Point getRealScreenDimensions(Context context)
    {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getRealSize(size);

        return size;
    }

    /**
     * Get the screen width.
     *
     * @param context The context.
     * @return The screen width.
     */
    public static int getScreenWidth(Context context)
    {
        try
        {
            // The width is cached in a static field after the first non-zero read and never
            // refreshed, so a later rotation or resize keeps the first value.
            if (screenWidth == 0)
            {
                screenWidth = getScreenDimensions(context).x;
            }

        }
        catch (Exception e)
        {
            GBLog.e(TAG, e.getMessage(), e);
        }
        return screenWidth;
    }

    /**
     * Get the screen height.
     *
     * @param context The context.
     * @return The screen height.
     */
    public static int getScreenHeight(Context context)
    {
        try
        {
            // The plain height is cached in the same way as the width; if the lookup throws, the
            // error is logged and the cached value, possibly 0, is returned.
            if (screenHeight == 0)
            {
                screenHeight = getScreenDimensions(context).y;
            }

            // The real height is cached apart from the plain height, so the returned value can
            // switch on each call when the flag in system_ui_visibility changes.
            if (screenRealHeight == 0)
            {
                screenRealHeight = getRealScreenDimensions(context).y;
            }
        }
        catch (Exception e)
        {
            GBLog.e(TAG, e.getMessage(), e);
        }

        // Uses the real height only while the hide-navigation flag is set and the real size was
        // read; when it is 0, it falls back to the plain display height.
        return isSytemNavigationBarVisible() && screenRealHeight != 0 ? screenRealHeight : screenHeight;

    }

    /**
     * Get the screen height minus the status bar height.
     *
     * @param context The context.
     * @return The screen height minus the status bar height.
     */
    public static int getScreenDimensionsMinusStatusBarHeight(Context context, boolean hasFullscreenNavbar, boolean hasCollapsedNavbar, String section)
    {
        int screenDimensionsMinusStatusBarHeight = 0;
        if (hasFullscreenNavbar)
        {
            screenDimensionsMinusStatusBarHeight = getScreenHeight(context) - getStatusBarHeight(context) - NavbarUtils.getNavbarHeight(section);
        }
        else if (hasCollapsedNavbar)
        {
            screenDimensionsMinusStatusBarHeight = getScreenHeight(context) - getStatusBarHeight(context) - NavbarUtils.getCollapsedNavbarHeight(section);
        }
        else
        {
            screenDimensionsMinusStatusBarHeight = getScreenHeight(context) - getStatusBarHeight(context);
        }
        return screenDimensionsMinusStatusBarHeight;
    }

    /**
     * Get the screen height minus the status bar height and the tab bar height.
     *
     * @param context The context.
     * @return The screen height minus the status bar height and the tab bar height.
     */
    public static int getScreenDimensionsMinusTabBarAndStatusBarHeight(Context context, boolean hasFullscreenNavbar, boolean hasCollapsedNavbar, String section)
    {
        int screenDimensionsMinusTabBarAndStatusBarHeight = getScreenHeight(context) - getStatusBarHeight(context) - context.getResources().getDimensionPixelOffset(R.dimen.browsing_tabbar_bottom_height);
        if (hasFullscreenNavbar)
        {
            screenDimensionsMinusTabBarAndStatusBarHeight -= NavbarUtils.getNavbarHeight(section);
        }
        else if (hasCollapsedNavbar)
        {
            screenDimensionsMinusTabBarAndStatusBarHeight -= NavbarUtils.getCollapsedNavbarHeight(section);
        }
        return screenDimensionsMinusTabBarAndStatusBarHeight;
    }

    /**
     * Get the status bar height.
     *
     * @param context The context.
     * @return The status bar height.
     */
    public static int getStatusBarHeight(Context context)
    {
        // 0 means not yet read; the result is cached for the life of the process.
        if (statusBarHeight == 0)
        {
            // The system dimension is looked up by name at runtime; if it is missing, the app's
            // own statusbar_height dimension is used instead.
            int statusBarHeightId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (statusBarHeightId > 0)
            {
                statusBarHeight = context.getResources().getDimensionPixelSize(statusBarHeightId);
            }
            else
            {
                statusBarHeight = context.getResources().getDimensionPixelOffset(R.dimen.statusbar_height);
            }
        }

        return statusBarHeight;
    }

    /**
     * Nine patch chunk.
     */
    public static class NinePatchChunk
    {
        public Rect mPaddings = new Rect();
        public int[] mDivX;
        public int[] mDivY;
        public int[] mColor;

        static void readIntArray(int[] data, ByteBuffer buffer)
        {
            for (int i = 0, n = data.length; i < n; ++i)
            {
                data[i] = buffer.getInt();
            }
        }

        static void checkDivCount(int length)
        {
            if (length == 0 || (length & 0x01) != 0)
            {
                throw new RuntimeException("invalid nine-patch: " + length);
            }
        }
    }

    /**
     * Deserialize nine patch.
     *
     * @param data The serialized nine patch.
     * @return A nine patch chunk.
     */
    public static NinePatchChunk deserialize(byte[] data)
    {
        // Reads the serialized chunk in platform byte order; the layout is a flag byte, three
        // count bytes, two skipped ints, four padding ints, one skipped int, then the X divs, Y
        // divs and colors as ints.
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.nativeOrder());
        byte wasSerialized = buffer.get(); // 8-bits for was serialized
        // A zero flag byte means the chunk was never serialized, so null is returned and the
        // caller gets no paddings.
        if (wasSerialized == 0)
        {
            return null;
        }

        NinePatchChunk chunk = new NinePatchChunk();
        // The counts are signed bytes, so a count above 127 reads as negative and the array
        // allocation throws NegativeArraySizeException.
        chunk.mDivX = new int[buffer.get()]; // 8 bits for array size
        chunk.mDivY = new int[buffer.get()]; // 8 bits for array size
        chunk.mColor = new int[buffer.get()]; // 8 bits for array size

        // Div arrays hold start/end pairs, so an empty or odd count is rejected before any int is
        // read; the color count is not checked.
        NinePatchChunk.checkDivCount(chunk.mDivX.length);
        NinePatchChunk.checkDivCount(chunk.mDivY.length);

        buffer.getInt(); // skip 32 bits
        buffer.getInt(); // skip 32 bits

        chunk.mPaddings.left = buffer.getInt(); // 32 bits
        chunk.mPaddings.right = buffer.getInt(); // 32 bits
        chunk.mPaddings.top = buffer.getInt(); // 32 bits
        chunk.mPaddings.bottom = buffer.getInt(); // 32 bits

        buffer.getInt(); // skip 32 bits

        // The order X divs, Y divs, colors must match the serialized layout; reading them in
        // another order shifts every later value.
        NinePatchChunk.readIntArray(chunk.mDivX, buffer);
        NinePatchChunk.readIntArray(chunk.mDivY, buffer);
        NinePatchChunk.readIntArray(chunk.mColor, buffer);

        return chunk;
    }

    /**
     * Get a nine patch bitmap image with the desired color.
     *
     * @param bitmap The bitmap nine patch.
     * @param color  The desired color.
     * @return A nine patch drawable.
     */
    public static Drawable getNinePatchColored(Bitmap bitmap, int color)
    {
        // getNinePatchChunk returns null for a plain bitmap; isNinePatchChunk then returns false,
        // so the fallback branch handles that case.
        byte[] chunk = bitmap.getNinePatchChunk();
        if (NinePatch.isNinePatchChunk(chunk))
        {
            NinePatchChunk patchChunk = deserialize(chunk);

            // Only the paddings come from the parsed chunk; the raw chunk bytes are passed again
            // so the platform does its own stretching from them.
            NinePatchDrawable ninePatch = new NinePatchDrawable(GBApplication.getAppResources(), bitmap, bitmap.getNinePatchChunk(), patchChunk.mPaddings, null);
            // SRC_IN keeps the nine-patch's alpha and replaces its color, so transparent areas
            // stay transparent.
            ninePatch.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            return ninePatch;
        }

        // A bitmap without a valid nine-patch chunk falls back to a flat color, and its image is
        // dropped.
        return new ColorDrawable(color);
    }

    /**
     * Apply a texture to a bitmap image.
     *
     * @param applyTextureTo   The bitmap image to apply the texture on.
     * @param textureToApply   The bitmap image to apply as a texture.
     * @param textureToApplyRect The drawing rectangle.
     * @return The textured bitmap.
     */
    public static Bitmap createTexturedBitmap(Bitmap applyTextureTo, Bitmap textureToApply, Rect textureToApplyRect)
    {
        try
        {
            // A null or failed input is caught, logged as a warning and turned into a null result.
            Bitmap result = Bitmap.createBitmap(applyTextureTo.getWidth(), applyTextureTo.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);

            Paint paint = new Paint();
            canvas.drawBitmap(applyTextureTo, 0, 0, paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            // The texture is scaled into the target rect and drawn with SRC_IN, so it shows only
            // where the base bitmap has alpha.
            canvas.drawBitmap(Bitmap.createScaledBitmap(textureToApply, textureToApplyRect.width(), textureToApplyRect.height(), false), null, textureToApplyRect, paint);

            return result;
        }
        catch (Exception e)
        {
            GBLog.w(TAG, "Impossible to textured bitmap " + e.getMessage());
            return null;
        }
    }

    /**
     * Apply a texture to a bitmap image.
     *
     * @param applyTextureTo The bitmap image to apply the texture on.
     * @param textureToApply The bitmap image to apply as a texture.
     * @return The textured bitmap.
     */
    private static Bitmap createTexturedBitmap(Bitmap applyTextureTo, Bitmap textureToApply)
    {
        if (applyTextureTo != null)
        {
            return createTexturedBitmap(applyTextureTo, textureToApply, new Rect(0, 0, applyTextureTo.getWidth(), applyTextureTo.getHeight()));
        }
        else
        {
            return null;
        }
    }

    private static Bitmap createColoredBitmap(Bitmap applyColorTo, int colorToApply, PorterDuff.Mode mode)
    {
        try
        {
            final Bitmap result = Bitmap.createBitmap(applyColorTo.getWidth(), applyColorTo.getHeight(), Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(result);

            final Paint paint = new Paint();

            paint.setColorFilter(new PorterDuffColorFilter(colorToApply, mode));
            canvas.drawBitmap(applyColorTo, 0, 0, paint);

            return result;
        }
        catch (Exception e)
        {
            GBLog.w(TAG, "Impossible to colored bitmap " + e.getMessage());
            return null;
        }
    }

    /**
     * Create a bitmap image with margins.
     *
     * @param applyColorTo     The bitmap image use to create the new bitmap image.
     * @param widthOverHeight  The margin value, expressed as a proportion of the width/height.
     * @return The bitmap with margins.
     */
    public static Bitmap createBitmapWithMargins(Bitmap applyColorTo, float widthOverHeight)
    {
        try
        {
            // The margin is a fraction of each side; for example, 100x50 with 0.1 gives margins of
            // 10 and 5 and a 120x60 bitmap with the image centered.
            int xMargin = (int) (applyColorTo.getWidth() * widthOverHeight);
            int yMargin = (int) (applyColorTo.getHeight() * widthOverHeight);

            final Bitmap result = Bitmap.createBitmap(applyColorTo.getWidth() + 2 * xMargin, applyColorTo.getHeight() + 2 * yMargin, Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(result);

            final Paint paint = new Paint();

            canvas.drawBitmap(applyColorTo, xMargin, yMargin, paint);

            return result;
        }
        catch (Exception e)
        {
            GBLog.w(TAG, "Impossible to colored bitmap " + e.getMessage());
            return null;
        }
    }

    /**
     * Create a colored bitmap image with the desired color.
     *
     * @param applyColorTo The bitmap image to colored.
     * @param colorToApply The desired color.
     * @return The colored bitmap.
     */
    public static Bitmap createColoredBitmap(Bitmap applyColorTo, int colorToApply)
    {
        return createColoredBitmap(applyColorTo, colorToApply, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Creates a new colored {@link Drawable} from a {@link Drawable}.
     *
     * @param resource the {@link Drawable} to convert.
     * @param color    the color to applied to the new {@link Drawable}.
     * @return the newly created {@link Drawable}.
     */
    public static Drawable createColoredDrawable(final Drawable resource, final int color)
    {
        // mutate() keeps the color filter from spreading to other drawables that share the same
        // constant state.
        final Drawable drawable = resource.mutate();
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);

        return drawable;
    }

    /**
     * Create a new colored bitmap, from a {@link Drawable}.
     *
     * @param applyColorTo The drawable to used in order to create the new bitmap image.
     * @param colorToApply The desired color.
     * @return Get the colored bitmap.
     */
    public static Bitmap createColoredBitmap(Drawable applyColorTo, int colorToApply)
    {
        // If the drawable has no intrinsic size, drawableToBitmap returns null; the private
        // overload then catches the exception and returns null.
        return createColoredBitmap(UiUtils.drawableToBitmap(applyColorTo), colorToApply, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Create a colored bitmap image that represents the pressed state.
     *
     * @param originalImage The original bitmap image.
     * @return The pressed bitmap.
     */
    public static Bitmap createPressedBitmap(Bitmap originalImage)
    {
        // SRC_ATOP lays a darkening overlay at about 39% alpha (100/255) only over opaque pixels.
        return createColoredBitmap(originalImage, Color.argb(100, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Create a colored bitmap image that represents the disabled state.
     *
     * @param originalImage The original bitmap image.
     * @return The disabled bitmap.
     */
    public static Bitmap createDisabledBitmap(Bitmap originalImage)
    {
        // MULTIPLY with translucent white leaves RGB nearly unchanged and scales alpha by about
        // 20% (50/255), so the image fades.
        return createColoredBitmap(originalImage, Color.argb(50, 255, 255, 255), PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Create a textured or colored bitmap image.
     *
     * @param applyColorTo  The bitmap image to textured or colored.
     * @param textureImage (optional) The bitmap image to apply as a texture.
     * @param colorInt     (optional) The desired color.
     * @return The textured or colored bitmap.
     */
    public static Bitmap createTexturedOrColoredBitmap(Bitmap applyColorTo, Bitmap textureImage, int colorInt)
    {
        if (textureImage != null)
        {
            return createTexturedBitmap(applyColorTo, textureImage);
        }
        else
        {
            return createColoredBitmap(applyColorTo, colorInt);
        }
    }

    /**
     * Adjust the opacity of a bitmap image.
     *
     * @param inputBitmap The original bitmap image.
     * @param opacity     The opacity level, from 0 to 255.
     * @return The bitmap image with the adjusted opacity.
     */
    public static Bitmap adjustOpacity(Bitmap inputBitmap, int opacity)
    {
        if (inputBitmap == null)
        {
            return null;
        }

        // The input is copied, so an immutable bitmap can be passed and is left unchanged.
        Bitmap mutableBitmap = inputBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(mutableBitmap);
        // Only the low 8 bits become alpha; DST_IN then scales every pixel's alpha by opacity/255,
        // for example 128 halves it.
        int colour = (opacity & 0xFF) << 24;
        canvas.drawColor(colour, PorterDuff.Mode.DST_IN);

        return mutableBitmap;
    }

    /*
        Removes the default divider, selector, fading edge and cache color hint of a ListView.
    */
    public static void reinitListView(ListView listView)
    {
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setClipToPadding(false);
        listView.setDivider(null);
        listView.setFadingEdgeLength(0);
        // An empty StateListDrawable removes the default press highlight.
        listView.setSelector(new StateListDrawable());
    }

    public static void reinitRecyclerView(RecyclerView recyclerView)
    {
        recyclerView.setClipToPadding(false);
        recyclerView.setFadingEdgeLength(0);
    }

    public static int getDarkenColor(int color)
    {
        // Transparent 0 is returned as is, so that getDarkenColor, like addOpacity, treats 0 as a
        // color with nothing to change.
        if (color == 0)
        {
            return 0;
        }

        final float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Lowers the HSV value by 30%; this also keeps the original alpha, which colorToHSV drops
        // and HSVToColor does not restore, so the result is opaque.
        hsv[2] *= 0.7f; // value component
        color = Color.HSVToColor(hsv);
        return color;
    }

    public static GradientDrawable createOvalBackground(int color)
    {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setColor(color);
        return gradientDrawable;
    }

    /**
     * Creates a colored oval drawable, with a 1dp border unless the border color is transparent.
     *
     * @param color       background color.
     * @param strokeColor boder color.
     * @return The colored oval drawable.
     */
    public static GradientDrawable createOvalBackground(int color, int strokeColor)
    {
        final GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setColor(color);
        if (strokeColor != Color.TRANSPARENT)
        {
            gradientDrawable.setStroke(UiUtils.convertDpToPixel(1f, GBApplication.getAppContext()), strokeColor);
        }
        return gradientDrawable;
    }

    public static GradientDrawable createRoundedBackground(int color, int drawable_bgcolor, boolean isInFrontMode)
    {
        final GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        if (isInFrontMode)
        {
            gradientDrawable.setCornerRadius(UiUtils.convertDpToPixel(3f));
        }
        gradientDrawable.setStroke(UiUtils.convertDpToPixel(1), drawable_bgcolor);
        gradientDrawable.setColor(color);
        return gradientDrawable;
    }

    /**
     * Creates a colored rectangle {@link GradientDrawable}.
     *
     * @param color        The colored background color.
     * @param rounded      The rounded value.
     * @return A {@link GradientDrawable} image.
     */
    public static GradientDrawable createRectangleBackground(int color, int rounded)
    {
        final GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadius(rounded);
        return gradientDrawable;
    }

    /**
     * Creates a colored rectangle {@link GradientDrawable}, with a 1dp border unless the border color is transparent.
     *
     * @param color          The colored background color.
     * @param cornerRadiusDp The corner radius in dp.
     * @param strokeColor    The colored border color.
     * @return A {@link GradientDrawable} image.
     */

    public static GradientDrawable createRectangleBackground(int color, int cornerRadiusDp, int strokeColor)
    {
        final GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(color);

        if (cornerRadiusDp > 0)
            gradientDrawable.setCornerRadius(UiUtils.convertDpToPixel(cornerRadiusDp));
        if(strokeColor != Color.TRANSPARENT)
            gradientDrawable.setStroke(UiUtils.convertDpToPixel(1f), strokeColor);

        return gradientDrawable;
    }


    public static Bitmap getCircleBitmap(final Bitmap source)
    {
        // The circle's diameter is the shorter side, and x or y offsets the crop so that the
        // square is centered; for example, 300x200 gives x=50 and a 200x200 result.
        final int minWidth = Math.min(source.getWidth(), source.getHeight());
        int x = 0;
        int y = 0;
        if (source.getWidth() > source.getHeight())
        {
            x = (source.getWidth() - source.getHeight()) / 2;
        }
        else
        {
            y = (source.getHeight() - source.getWidth()) / 2;
        }
        final Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());

        paint.setAntiAlias(true);
        // Clears the canvas so that only the white circle carries alpha for the SRC_IN draw that
        // follows.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.WHITE);

        canvas.drawCircle(source.getWidth() / 2, source.getHeight() / 2, minWidth / 2, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, rect, rect, paint);

        return Bitmap.createBitmap(output, x, y, minWidth, minWidth);
    }

    public static void hideSoftKeyboard(final Activity activity)
    {
        final View view = activity.getCurrentFocus();
        if (view != null)
        {
            final InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static Drawable setTintDrawable(Drawable drawable, final int color)
    {
        drawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(drawable, color);
        return drawable;
    }

    public static boolean useImages3x()
    {
        // A density of 2.6 or more, which is about 416dpi and above, takes the 3x image set.
        return GBApplication.getAppContext().getResources().getDisplayMetrics().density >= 2.6f;
    }

    public static StateListDrawable createButtonBackgroundWithPressedState(final int primaryColorInt, final boolean isRounded)
    {
        final GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        if (isRounded)
        {
            gradientDrawable.setCornerRadius(UiUtils.convertDpToPixel(3f));
        }
        gradientDrawable.setColor(UiUtils.getDarkenColor(primaryColorInt));

        final GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setShape(GradientDrawable.RECTANGLE);
        if (isRounded)
        {
            gradientDrawable2.setCornerRadius(UiUtils.convertDpToPixel(3f));
        }
        gradientDrawable2.setColor(primaryColorInt);

        final StateListDrawable newBg = new StateListDrawable();
        // The pressed state is added first, because a StateListDrawable picks the first match and
        // the empty state set matches everything.
        newBg.setExitFadeDuration(100);

        newBg.addState(new int[]{android.R.attr.state_pressed}, gradientDrawable);
        newBg.addState(new int[]{}, gradientDrawable2);

        return newBg;
    }

    public static Drawable generateBackgroundBorder(final Context context, final int color)
    {
        final GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.TRANSPARENT);
        gradientDrawable.setStroke(UiUtils.convertDpToPixel(1f, context), color);

        return gradientDrawable;
    }

    public static void generateEffectImageOverlay(final int overlayEffect, final View view)
    {
        generateEffectImageOverlay(overlayEffect, view, false);
    }

    public static void generateEffectImageOverlay(final int overlayEffect, final View view, final boolean reversedGradient)
    {
        generateEffectImageOverlay(overlayEffect, view, reversedGradient, -1);
    }

    public static void generateEffectImageOverlay(final int overlayEffect, final View view, final boolean reversedGradient, final float customOpacity)
    {
        if (view != null)
        {
            switch (overlayEffect)
            {
                case 1:
                    Drawable drawable = view.getResources().getDrawable(reversedGradient ? R.drawable.node_list_visuel_gradient_reversed : R.drawable.node_list_visuel_gradient);
                    view.setBackground(drawable);
                    break;

                case 2:
                    // The custom opacity is used only within 0..1; the -1 default and any other
                    // value fall back to 0.4.
                    view.setBackgroundColor(UiUtils.addOpacity(Color.BLACK, customOpacity <= 1 && customOpacity >= 0 ? customOpacity : 0.4F));
                    break;

                default:
                    view.setBackground(null);
            }
        }

    }

    public static void generateEffectImageOverlay(final int overlayEffect, final View view, final ImageView imageView, final float customOpacity, GBSettingsGradient gradient)
    {
        if (view != null)
        {
            switch (overlayEffect)
            {
                case 1:
                    view.setBackground(UiUtils.generateGradientBackground(gradient));
                    // The image alpha is set only in this case and is not reset in the other
                    // cases, so a reused view keeps 0.5.
                    imageView.setAlpha(0.5f);
                    break;

                case 2:
                    view.setBackgroundColor(UiUtils.addOpacity(Color.BLACK, customOpacity <= 1 && customOpacity >= 0 ? customOpacity : 0.4F));
                    break;

                default:
                    view.setBackground(null);
            }
        }

    }

    /**
     * Generate a random color.
     *
     * @return The random color.
     */
    public static int generateRandomColor()
    {
        final Random rand = new Random();
        return Color.argb(255, rand.nextInt(256), rand.nextInt(256), rand.nextInt(256));
    }

    /**
     * Fix image rotation if needed.
     *
     * @param currentImagePath The file path to use for the rotation of the image.
     * @param sourceBmp        The image to update.
     * @return The updated image.
     */
    public static Bitmap imageFileRotationFix(String currentImagePath, Bitmap sourceBmp)
    {
        int rotateAngleInDegrees;
        try
        {
            // Failures reading EXIF are logged, and the unrotated bitmap is returned.
            if (Utils.isStringNonNull(currentImagePath) && sourceBmp != null)
            {
                ExifInterface exif = new ExifInterface(currentImagePath);
                int rotationInt = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                rotateAngleInDegrees = exifToDegrees(rotationInt);

                if (rotateAngleInDegrees != 0)
                {
                    if (sourceBmp != null)
                    {
                        Matrix matrix = new Matrix();
                        matrix.preRotate(rotateAngleInDegrees);
                        // Creates a rotated copy; for 90 and 270 the width and height swap. Flip
                        // orientations map to 0 and are not applied.
                        sourceBmp = Bitmap.createBitmap(sourceBmp, 0, 0, sourceBmp.getWidth(), sourceBmp.getHeight(), matrix, true);
                    }
                }
            }
        }
        catch (Exception e)
        {
            GBLog.e(TAG, e.getMessage(), e);
        }

        return sourceBmp;
    }

    /**
     * Fix image rotation if needed.
     *
     * @param currentImagePath The content uri to use for the rotation of the image.
     * @param sourceBmp        The image to update.
     * @return The updated image.
     */
    public static Bitmap imageFileRotationFix(Uri currentImagePath, Bitmap sourceBmp)
    {
        int rotateAngleInDegrees;
        try
        {
            if (currentImagePath != null && sourceBmp != null)
            {
                ContentResolver cr = GBApplication.getAppContext().getContentResolver();

                // The stream is not closed here.
                InputStream inputStream = cr.openInputStream(currentImagePath);
                android.support.media.ExifInterface exif = new android.support.media.ExifInterface(inputStream);
                int rotationInt = exif.getAttributeInt(android.support.media.ExifInterface.TAG_ORIENTATION, android.support.media.ExifInterface.ORIENTATION_NORMAL);
                rotateAngleInDegrees = exifToDegrees(rotationInt);

                if (rotateAngleInDegrees != 0)
                {
                    if (sourceBmp != null)
                    {
                        Matrix matrix = new Matrix();
                        matrix.preRotate(rotateAngleInDegrees);
                        sourceBmp = Bitmap.createBitmap(sourceBmp, 0, 0, sourceBmp.getWidth(), sourceBmp.getHeight(), matrix, true);
                    }
                }
            }
        }
        catch (Exception e)
        {
            GBLog.e(TAG, e.getMessage(), e);
        }

        return sourceBmp;
    }

    public static int exifToDegrees(int exifOrientation)
    {
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90)
        {
            return 90;
        }
        else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180)
        {
            return 180;
        }
        else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270)
        {
            return 270;
        }
        // Any orientation other than plain 90, 180 or 270, including the mirrored ones, gives 0.
        return 0;
    }


    /**
     * Generate a {@link Bitmap}'s icon, from a {@link GBSettingsImage}.
     *
     * @param image the {@link GBSettingsImage}.
     * @param pColor the icon's color.
     * @return the generated bitmap.
     */
    public static Bitmap generateSettingsImageBitmap(final GBSettingsImage image, final int pColor)
    {
        Bitmap result = null;
        if (image != null && image.isValid())
        {
            result = DataManager.instance().getSettingsBitmap(image.getImageUrl());

            // Images not flagged as colored are tinted; a null bitmap from the cache makes
            // createColoredBitmap log and return null.
            if (image.isColored() == false)
                result = UiUtils.createColoredBitmap(result, pColor);
        }

        return result;
    }

    /**
     * Wraps and mutates the icon so that its tint isn't shared with other instances,
     * then applies a color state list with a darker pressed color.
     *
     * @param icon a {@link Drawable} icon.
     * @param color the color to apply to drawable.
     * @return the colored {@link Drawable}
     */
    public static Drawable createIconDrawableColorWithPressedStateForPreLollipop(Drawable icon, int color)
    {
        Drawable result = null;

        // wrap with a constant along with mutate() to clone it.
        final Drawable wrappedDrawable = DrawableCompat.wrap(icon);

        // clone it.
        result = wrappedDrawable.mutate();

        // set colorStateList per clone.
        DrawableCompat.setTintList(result, UiUtils.generateColorStateList(color));

        return result;
    }

    /**
     * Generate an icon with a color state applied on.
     *
     * From Lollipop API21, two tinted clones of the icon are put in a {@link StateListDrawable},
     * the pressed one with a darker color.
     * Below, a color state list is applied as tint instead.
     *
     * @param icon  a {@link Drawable} to apply color state.
     * @param color the color to apply.
     * @return the colored {@link Drawable}.
     */
    public static Drawable createIconDrawableColorWithPressedState(final Drawable icon, int color)
    {
        if (icon == null)
        {
            return null;
        }

        if (Utils.hasLollipop_API21())
        {
            // wrap with a constant along with mutate() to clone it.
            final Drawable wrappedDrawable = DrawableCompat.wrap(icon);

            // clone it.
            final Drawable pressedDrawable = wrappedDrawable.mutate();
            // A second clone taken from the wrapped drawable's constant state, so the two tints do
            // not share state.
            final Drawable drawable = pressedDrawable.getConstantState().newDrawable().mutate();

            // set color filter per clone.
            DrawableCompat.setTint(pressedDrawable, color);
            // The names are swapped: pressedDrawable holds the base color and is the default
            // state, while drawable holds the darker color for pressed.
            DrawableCompat.setTint(drawable, UiUtils.getDarkenColor(color));

            // declare a StateList.
            StateListDrawable stateListDrawable = new StateListDrawable();

            //when the view is in the state "pressed", it needs to change its icon color, thanks that.
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, drawable);
            // when the view looses state, its icon comes back to its color.
            stateListDrawable.addState(new int[]{}, pressedDrawable);
            stateListDrawable.setExitFadeDuration(100);


            return stateListDrawable;
        }
        else
        {
            return createIconDrawableColorWithPressedStateForPreLollipop(icon, color);
        }
    }

    /**
     * Generate bitmap with a color.
     *
     * @param colorBitmap      The color use to create the bitmap image.
     * @return The updated image.
     */
    public static Bitmap generateColorBitmap(int colorBitmap)
    {
        // A 2x2 bitmap is enough for a flat color that callers can stretch.
        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable drawable = new ColorDrawable(colorBitmap);
        drawable.setBounds(0, 0, 2, 2);
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * Generate a {@link ColorStateList} with the base color and its darker.
     * @param color the base color.
     * @return a {@link ColorStateList}.
     */
    public static ColorStateList generateColorStateList(int color)
    {
        int[][] states = new int[][]
                {
                        new int[]{android.R.attr.state_pressed}, // pressed
                        new int[]{} // default
                };

        int[] colors = new int[]
                {
                        UiUtils.getDarkenColor(color),
                        color
                };

        return new ColorStateList(states, colors);
    }


    /**
     * Crop a bitmap image using an anchor to re-center the image.
     * If the bitmap image was perfectly sized, there wouldn't be any loss.
     *
     * @param originalBitmap The original bitmap image.
     * @param offsetX The horizontal offset to apply to re-center the image.
     * @param offsetY The vertical offset to apply to re-center the image.
     * @return The updated bitmap.
     */
    public static Bitmap cropAnchorBitmap(Bitmap originalBitmap, float offsetX, float offsetY, int toWidth, int toHeight)
    {
        int bw = originalBitmap.getWidth();
        int bh = originalBitmap.getHeight();
        // The larger ratio makes the image cover the whole target; the offsets 0..1 choose which
        // part is cropped, and 0.5 centers it.
        float scale_x = Math.max(toWidth / (float) bw, toHeight / (float) bh);
        float translate_bw = bw * scale_x;
        float translate_bh = bh * scale_x;
        float translate_x = (toWidth - translate_bw) * offsetX;
        float translate_y = (toHeight - translate_bh) * offsetY;

        RectF dstRect = new RectF(translate_x, translate_y, translate_x + translate_bw, translate_y + translate_bh);

        // The config is taken from the source; a hardware or null config would make this call
        // fail.
        Bitmap bitmap = Bitmap.createBitmap(toWidth, toHeight, originalBitmap.getConfig());
        new Canvas(bitmap).drawBitmap(originalBitmap, null, dstRect, null);

        return bitmap;
    }

    /**
     * Tells if the content layout should start under the navbar.
     *
     * @param section             The key of the section.
     * @param checkMarginTopValue Whether or not to check the top margin setup.
     * @return if the content layout should start under the navbar.
     */
    public static boolean shouldContentStartUnderNavbar(final String section, boolean checkMarginTopValue)
    {
        if (checkMarginTopValue)
            return NavbarUtils.isNavbarTransparent(section) && Settings.getGbsettingsSectionsShowthumb(section) && !Settings.getGbsettingsSectionsHasCategories(section) && Settings.getGbsettingsSectionsMarginTop(section, true) == 0;
        else
            return NavbarUtils.isNavbarTransparent(section) && Settings.getGbsettingsSectionsShowthumb(section) && !Settings.getGbsettingsSectionsHasCategories(section);
    }

    public static Drawable generateGradientBackground(GBSettingsGradient gbSettingsGradient)
    {
        ShapeDrawable.ShaderFactory shaderFactory = gbSettingsGradient.getShaderFactory();

        ShapeDrawable shapeDrawable = new PaintDrawable();
        shapeDrawable.setShape(new RectShape());
        shapeDrawable.setShaderFactory(shaderFactory);

        return shapeDrawable;
    }

    public static Drawable generateOvalGradientBackground(GBSettingsGradient gbSettingsGradient)
    {
        ShapeDrawable.ShaderFactory shaderFactory = gbSettingsGradient.getShaderFactory();

        ShapeDrawable shapeDrawable = new PaintDrawable();
        shapeDrawable.setShape(new OvalShape());
        shapeDrawable.setShaderFactory(shaderFactory);

        return shapeDrawable;
    }

    public static Drawable generateOvalGradientOrPlainBackground(GBSettingsGradient gbSettingsGradient, int color)
    {
        if (gbSettingsGradient != null && gbSettingsGradient.isEnabled())
        {
            return UiUtils.generateOvalGradientBackground(gbSettingsGradient);
        }
        else
        {
            return UiUtils.createOvalBackground(color);
        }
    }

    public static StateListDrawable createStyledBackground(Context context, int color, GBSettingsGradient gbSettingsGradient, boolean isRounded)
    {
        return createStyledBackground(context, color, gbSettingsGradient, isRounded, Settings.getGbsettingsButtonstyle());
    }

    /**
     * In the light styles, the pressed drawable exists only when isRounded is set; otherwise only
     * the activated and default entries are added.
     */
    public static StateListDrawable createStyledBackground(Context context, int color, GBSettingsGradient gbSettingsGradient, boolean isRounded, SettingsConstants.ButtonStyle buttonStyle)
    {
        GradientDrawable normalDrawable = null;
        GradientDrawable pressedDrawable = null;
        Drawable gradientNormalDrawable = null;
        Drawable gradientPressedDrawable = null;

        // State order matters: activated, then pressed/focused, then the empty default that
        // catches the rest, because the first match wins.
        switch (buttonStyle)
        {
            case SQUARE_LIGHT:
            case ROUNDED_LIGHT:
            case SQUARE_ROUNDED_LIGHT:
                normalDrawable = generateShape(context, buttonStyle);
                normalDrawable.setStroke(UiUtils.convertDpToPixel(1f, context), color);
                normalDrawable.setColor(Color.TRANSPARENT);
                if (isRounded)
                {
                    pressedDrawable = generateShape(context, buttonStyle);
                    pressedDrawable.setStroke(UiUtils.convertDpToPixel(1f, context), color);
                    pressedDrawable.setColor(UiUtils.addOpacity(color, 0.2f));
                }
                break;
            default:
                // The gradient path always adds a pressed version, whatever isRounded is.
                if (gbSettingsGradient != null && gbSettingsGradient.isEnabled())
                {
                    gradientNormalDrawable = generateStyledGradientDrawable(context, buttonStyle, gbSettingsGradient, false);
                    gradientPressedDrawable = generateStyledGradientDrawable(context, buttonStyle, gbSettingsGradient, true);
                }
                else
                {
                    normalDrawable = generateShape(context, buttonStyle);
                    normalDrawable.setColor(color);
                    if (isRounded)
                    {
                        pressedDrawable = generateShape(context, buttonStyle);
                        pressedDrawable.setColor(UiUtils.getDarkenColor(color));
                    }
                }
                break;
        }

        StateListDrawable newBg = new StateListDrawable();
        newBg.setExitFadeDuration(100);

        if (gradientNormalDrawable != null)
        {
            newBg.addState(new int[]{android.R.attr.state_activated}, gradientNormalDrawable);

            if (gradientPressedDrawable != null)
            {
                newBg.addState(new int[]{android.R.attr.state_pressed}, gradientPressedDrawable);
                newBg.addState(new int[]{android.R.attr.state_focused}, gradientPressedDrawable);
            }
            newBg.addState(new int[]{}, gradientNormalDrawable);
        }
        else
        {
            newBg.addState(new int[]{android.R.attr.state_activated}, normalDrawable);
            if (pressedDrawable != null)
            {
                newBg.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
                newBg.addState(new int[]{android.R.attr.state_focused}, pressedDrawable);
            }
            newBg.addState(new int[]{}, normalDrawable);
        }

        return newBg;
    }

    private static GradientDrawable generateShape(Context context, SettingsConstants.ButtonStyle buttonStyle)
    {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        switch (buttonStyle)
        {
            case SQUARE_ROUNDED_LIGHT:
            case SQUARE_ROUNDED_NORMAL:
                drawable.setCornerRadius(UiUtils.convertDpToPixel(4, context));
                break;
            case ROUNDED_LIGHT:
            case ROUNDED_NORMAL:
                drawable.setCornerRadius(UiUtils.convertDpToPixel(20, context));
                break;
            default:
                break;
        }
        return drawable;
    }

    private static Drawable generateStyledGradientDrawable(Context context, SettingsConstants.ButtonStyle buttonStyle, GBSettingsGradient gbGradient, boolean isPressed)
    {
        // The gradient is copied so that darkening the pressed colors does not change the caller's
        // settings object.
        GBSettingsGradient gbSettingsGradient = new GBSettingsGradient(gbGradient);
        if (isPressed)
        {
            int[] gradientColors = gbSettingsGradient.getColors();
            int[] darkerColors = new int[gradientColors.length];
            for (int i = 0; i < gradientColors.length; i++)
            {
                darkerColors[i] = getDarkenColor(gradientColors[i]);
            }
            gbSettingsGradient.setColors(darkerColors);
        }

        switch (buttonStyle)
        {
            case SQUARE_ROUNDED_LIGHT:
            case SQUARE_ROUNDED_NORMAL:
                return gbSettingsGradient.generateDrawable(UiUtils.convertDpToPixel(4, context));
            case ROUNDED_LIGHT:
            case ROUNDED_NORMAL:
                return gbSettingsGradient.generateDrawable(UiUtils.convertDpToPixel(20, context));
            default:
                return gbSettingsGradient.generateDrawable();
        }
    }

    public static StateListDrawable createFollowButtonBackground(Context context, int color)
    {
        SettingsConstants.ButtonStyle buttonStyle = Settings.getGbsettingsButtonstyle();
        GradientDrawable normalDrawable = generateShape(context, buttonStyle);
        normalDrawable.setStroke(UiUtils.convertDpToPixel(1f, context), color);
        normalDrawable.setColor(Color.TRANSPARENT);

        GradientDrawable pressedAndSelectedDrawable = generateShape(context, buttonStyle);
        pressedAndSelectedDrawable.setStroke(UiUtils.convertDpToPixel(1f, context), color);
        pressedAndSelectedDrawable.setColor(UiUtils.addOpacity(color, 0.2f));

        StateListDrawable newBg = new StateListDrawable();
        newBg.setExitFadeDuration(100);

        newBg.addState(new int[]{android.R.attr.state_activated}, normalDrawable);
        newBg.addState(new int[]{android.R.attr.state_pressed}, pressedAndSelectedDrawable);
        newBg.addState(new int[]{android.R.attr.state_focused}, pressedAndSelectedDrawable);
        newBg.addState(new int[]{}, normalDrawable);

        return newBg;
    }

    public static Drawable getGradientOrColorDrawable(GBSettingsGradient superGradient, int color)
    {
        if (superGradient != null && superGradient.isEnabled())
        {
            return superGradient.generateDrawable();
        }
        else
        {
            return new ColorDrawable(color);
        }
    }

    public static GradientDrawable createFieldBackground(Context context, int bgColor, int drawable_bgcolor, boolean isInFrontMode)
    {
        final GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        if (isInFrontMode)
        {
            gradientDrawable.setCornerRadius(UiUtils.convertDpToPixel(3f, context));
        }
        gradientDrawable.setStroke(UiUtils.convertDpToPixel(1f, context), drawable_bgcolor);

        gradientDrawable.setColor(bgColor);
        return gradientDrawable;
    }

    public static GradientDrawable createFieldErrorBackground(Context context, int bgColor, boolean isInFrontMode)
    {
        final GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        if (isInFrontMode)
        {
            gradientDrawable.setCornerRadius(UiUtils.convertDpToPixel(3f, context));
        }
        gradientDrawable.setStroke(UiUtils.convertDpToPixel(1f, context), Color.RED);
        gradientDrawable.setColor(bgColor);
        return gradientDrawable;
    }

    public static StateListDrawable createStyledBackground(Context context, GBSettingsButton gbSettingsButton)
    {
        if (gbSettingsButton == null)
            return new StateListDrawable();

        GBSettingsBackground background = gbSettingsButton.getBackground();
        if (background == null)
            return new StateListDrawable();

        Drawable gradientNormalDrawable = null;
        Drawable gradientPressedDrawable = null;
        Drawable gradientSelectedDrawable = null;
        GradientDrawable normalDrawable = null;
        GradientDrawable pressedAndSelectedDrawable = null;

        SettingsConstants.ButtonStyleV2 style = gbSettingsButton.getStyle();
        GBSettingsGradient gradient = background.getGradient();

        if (gradient != null && gradient.isEnabled())
        {
            gradientNormalDrawable = generateStyledGradientDrawable(context, style, gradient, false);
            gradientPressedDrawable = generateStyledGradientDrawable(context, style, gradient, true);

            if (background.getSelectedColor() != Color.TRANSPARENT || gbSettingsButton.getSelectedBorderColor() != Color.TRANSPARENT)
            {
                gradientSelectedDrawable = generateShape(context, style);

                if (gbSettingsButton.getSelectedBorderColor() != Color.TRANSPARENT)
                    ((GradientDrawable) gradientSelectedDrawable).setStroke(UiUtils.convertDpToPixel(1f, context), gbSettingsButton.getSelectedBorderColor());

                ((GradientDrawable) gradientSelectedDrawable).setColor(background.getSelectedColor());
            }
        }
        else
        {
            normalDrawable = generateShape(context, style);
            pressedAndSelectedDrawable = generateShape(context, style);

            if (gbSettingsButton.getBorderColor() != Color.TRANSPARENT)
            {
                normalDrawable.setStroke(UiUtils.convertDpToPixel(1f, context), gbSettingsButton.getBorderColor());
                pressedAndSelectedDrawable.setStroke(UiUtils.convertDpToPixel(1f, context), gbSettingsButton.getBorderColor());
            }

            normalDrawable.setColor(background.getColor());

            // With a transparent background, the pressed tint is 20% of the border color if one is
            // set, else of the title font color.
            if (background.getColor() == Color.TRANSPARENT)
            {
                int color = Color.TRANSPARENT;
                if (gbSettingsButton.getTitleFont() != null)
                    color = gbSettingsButton.getTitleFont().getColor();
                if (gbSettingsButton.getBorderColor() != Color.TRANSPARENT)
                    color = gbSettingsButton.getBorderColor();

                pressedAndSelectedDrawable.setColor(UiUtils.addOpacity(color, 0.2f));
            }
            else
            {
                pressedAndSelectedDrawable.setColor(UiUtils.getDarkenColor(background.getColor()));
            }

            if (background.getSelectedColor() != Color.TRANSPARENT || gbSettingsButton.getSelectedBorderColor() != Color.TRANSPARENT)
            {
                gradientSelectedDrawable = generateShape(context, style);
                if (gbSettingsButton.getSelectedBorderColor() != Color.TRANSPARENT)
                    ((GradientDrawable) gradientSelectedDrawable).setStroke(UiUtils.convertDpToPixel(1f, context), gbSettingsButton.getSelectedBorderColor());
                ((GradientDrawable) gradientSelectedDrawable).setColor(background.getSelectedColor());
            }
        }

        StateListDrawable newBg = new StateListDrawable();
        newBg.setExitFadeDuration(100);

        if (gradientNormalDrawable != null)
        {
            newBg.addState(new int[]{android.R.attr.state_activated}, gradientNormalDrawable);

            if (gradientPressedDrawable != null)
            {
                newBg.addState(new int[]{android.R.attr.state_pressed}, gradientPressedDrawable);
                newBg.addState(new int[]{android.R.attr.state_focused}, gradientPressedDrawable);
                // The selected state is added only when a pressed gradient exists, which is always
                // true on this path.
                if (gradientSelectedDrawable != null)
                {
                    newBg.addState(new int[]{android.R.attr.state_selected}, gradientSelectedDrawable);
                }
            }
            newBg.addState(new int[]{}, gradientNormalDrawable);
        }
        else
        {
            newBg.addState(new int[]{android.R.attr.state_activated}, normalDrawable);
            newBg.addState(new int[]{android.R.attr.state_pressed}, pressedAndSelectedDrawable);
            newBg.addState(new int[]{android.R.attr.state_focused}, pressedAndSelectedDrawable);
            if (gradientSelectedDrawable != null)
            {
                newBg.addState(new int[]{android.R.attr.state_selected}, gradientSelectedDrawable);
            }
            newBg.addState(new int[]{}, normalDrawable);
        }

        return newBg;
    }

    private static GradientDrawable generateShape(Context context, SettingsConstants.ButtonStyleV2 style)
    {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        switch (style)
        {
            case SQUARE_ROUNDED:
                drawable.setCornerRadius(UiUtils.convertDpToPixel(5f, context));
                break;
            case ROUNDED:
                drawable.setCornerRadius(UiUtils.convertDpToPixel(25f, context));
                break;
            default:
                break;
        }
        return drawable;
    }

    private static Drawable generateStyledGradientDrawable(Context context, SettingsConstants.ButtonStyleV2 style, GBSettingsGradient gbGradient, boolean isPressed)
    {
        GBSettingsGradient gbSettingsGradient = new GBSettingsGradient(gbGradient);
        if (isPressed)
        {
            int[] gradientColors = gbSettingsGradient.getColors();
            int[] darkerColors = new int[gradientColors.length];
            for (int i = 0; i < gradientColors.length; i++)
            {
                darkerColors[i] = getDarkenColor(gradientColors[i]);
            }
            gbSettingsGradient.setColors(darkerColors);
        }

        switch (style)
        {
            case SQUARE_ROUNDED:
                return gbSettingsGradient.generateDrawable(UiUtils.convertDpToPixel(5f, context));
            case ROUNDED:
                return gbSettingsGradient.generateDrawable(UiUtils.convertDpToPixel(25f, context));
            default:
                return gbSettingsGradient.generateDrawable();
        }
    }

    public static StateListDrawable generateRadioButtonStyle(final int color, final int selectedColor, final int borderColor)
    {
        final StateListDrawable sld = new StateListDrawable();

        final GradientDrawable outerSelected = createOvalBackground(color, borderColor);
        final GradientDrawable innerSelected = createOvalBackground(selectedColor);
        final LayerDrawable selectedLayerDrawable = new LayerDrawable(new Drawable[]{outerSelected, innerSelected});
        final int inset = GBApplication.getAppResources().getDimensionPixelOffset(R.dimen.customer_radiobox_radio_inset);
        // Insets only the inner layer, which makes the inner dot smaller than the outer ring.
        selectedLayerDrawable.setLayerInset(1, inset, inset, inset, inset);
        final GradientDrawable outerNotSelected = createOvalBackground(color, borderColor);

        final GradientDrawable selectedPressedOuter = createOvalBackground(color, borderColor);
        final GradientDrawable selectedPressedInner = createOvalBackground(addOpacity(selectedColor, 0.7F), borderColor);
        final LayerDrawable pressedLayerDrawable = new LayerDrawable(new Drawable[]{selectedPressedOuter, selectedPressedInner});

        sld.addState(new int[]{android.R.attr.state_selected}, selectedLayerDrawable);
        // Pressed counts only while not selected, so a selected radio keeps its selected layers
        // when pressed.
        sld.addState(new int[]{android.R.attr.state_pressed, -android.R.attr.state_selected}, pressedLayerDrawable);
        sld.setExitFadeDuration(100);
        sld.addState(new int[]{}, outerNotSelected);

        return sld;
    }

    /**
     * Calculate the distance between the top of a child in its parent.
     *
     * @param child     The child view.
     * @param topParent The recursive top parent.
     * @return The distance between the top of a child in its parent.
     */
    public static int calculateTopOffsetChildToParent(View child, View topParent)
    {
        int top = 0;

        if (child != null && topParent != null)
        {
            // Adds up the top of each view until topParent is reached; if topParent is not an
            // ancestor, the walk stops at the root with the sum so far. A non-View parent would
            // fail the cast.
            while (child.getParent() != null && child != topParent)
            {
                top += child.getTop();
                child = (View) child.getParent();
            }
        }
        return top;
    }
}
