/*
 * Holds static color math on packed ARGB ints, plus a per-instance overlay that puts a
 * CountDownView in a system window. relativeLuminance linearizes and weights the channels.
 * contrastRatio first composites a translucent foreground over an opaque background and then
 * divides the two luminances. searchAlphaForContrast calls withAlpha and contrastRatio repeatedly
 * to bisect toward the lowest alpha that passes. colorToHsv and hsvToRgb convert between colors
 * and three-float arrays of hue, saturation and lightness. Instance state is the view, window
 * manager, layout params and a visibility flag that show and hide update; instances can only be
 * created inside the class.
 */
package belrenor.ux.student.response;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

public class ColorContrast {

    /**
     * Caps the alpha bisection. The post-decrement test allows up to 11 passes, but halving the
     * 0..255 range reaches a gap of 1 within eight passes, so the precision test normally ends the
     * loop first.
     */
    private static final int MAX_SEARCH_STEPS = 10;

    /**
     * Used as the alpha search precision: bisection stops once maxAlpha minus minAlpha is 1 or
     * less.
     */
    private static final int UNIT_VALUE = 1;

    private CountDownView countDownView;

    private WindowManager windowManager;

    private WindowManager.LayoutParams layoutParams;

    private boolean isVisible;

    private ColorContrast() {
    }

    /**
     * x and y are the display width and height less 143, applied as offsets under centre gravity.
     * FLAG_NOT_TOUCH_MODAL lets touches outside this window reach windows behind it. The window
     * size copies whatever width and height the view reports at construction.
     */
    private ColorContrast(Context context) {
        this.countDownView = new CountDownView(context);
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.layoutParams = new WindowManager.LayoutParams();
        this.layoutParams.x = windowManager.getDefaultDisplay().getWidth() - 143;
        this.layoutParams.y = windowManager.getDefaultDisplay().getHeight() - 143;
        this.layoutParams.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
        this.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        this.layoutParams.format = PixelFormat.TRANSLUCENT;
        this.layoutParams.gravity = Gravity.CENTER;
        this.layoutParams.width = countDownView.getWidth();
        this.layoutParams.height = countDownView.getHeight();
    }

    /**
     * Scales each channel to 0..1, divides values below 0.03928 by 12.92 and raises the others as
     * ((c + 0.055) / 1.055)^2.4, then weights red, green and blue by 0.2126, 0.7152 and 0.0722.
     * Alpha is ignored; white gives 1.0 and black gives 0.
     */
    @android.support.annotation.FloatRange(from = 0.0D, to = 1.0D)
    public static double relativeLuminance(int color) {
        final double r = Color.red(color) / 255.0;
        final double R = r < 0.03928 ? r / 12.92 : Math.pow((r + 0.055) / 1.055, 2.4);
        final double g = Color.green(color) / 255.0;
        final double G = g < 0.03928 ? g / 12.92 : Math.pow((g + 0.055) / 1.055, 2.4);
        final double b = Color.blue(color) / 255.0;
        final double B = b < 0.03928 ? b / 12.92 : Math.pow((b + 0.055) / 1.055, 2.4);
        return 0.2126 * R + 0.7152 * G + 0.0722 * B;
    }

    private static float clampFloat(float v, float min, float max) {
        if (v < min) {
            return min;
        } else if (v > max) {
            return max;
        }
        return v;
    }

    /**
     * Composites the foreground color over the background color.
     *
     * @param foreground the color to place on top of the {@code background} color.
     * @param background the color to place behind the {@code foreground} color.
     *
     * @return the composited color.
     */
    public static int compositeColors(int foreground, int background) {
        // Combined alpha is 255 - (255 - bgAlpha)(255 - fgAlpha)/255 in integer math. Two layers
        // at alpha 128 give 255 - 127*127/255 = 255 - 63 = 192, and an opaque background always
        // gives 255.
        final int bgAlpha = Color.alpha(background);
        final int fgAlpha = Color.alpha(foreground);
        final int a = 255 - (255 - bgAlpha) * (255 - fgAlpha) / 255;
        final int r = blendChannel(Color.red(foreground), fgAlpha,
                Color.red(background), bgAlpha, a);
        final int g = blendChannel(Color.green(foreground), fgAlpha,
                Color.green(background), bgAlpha, a);
        final int b = blendChannel(Color.blue(foreground), fgAlpha,
                Color.blue(background), bgAlpha, a);
        return Color.argb(a, r, g, b);
    }

    /**
     * Returns -1 when even the opaque foreground misses minRatio. Otherwise it returns an alpha
     * that meets the ratio, because maxAlpha starts at a passing 255 and only ever moves to
     * passing values. withAlpha replaces any alpha the caller supplied.
     */
    private static int searchAlphaForContrast(int foreground, int background, float minRatio) {
        final int bgAlpha = Color.alpha(background);
        if (bgAlpha != 255) {
            throw new IllegalArgumentException("background can not be translucent: #" +
                    Integer.toHexString(background));
        }

        int minAlphaSearchMaxIterations = MAX_SEARCH_STEPS;
        int minAlphaSearchPrecision = UNIT_VALUE;

        int minAlpha = 0;
        int maxAlpha = 255;

        // Check whether the fully opaque foreground reaches the minimum contrast ratio.
        int foregroundAlpha = 255;
        foreground = withAlpha(foreground, foregroundAlpha);
        double newRatio = contrastRatio(foreground, background);
        if (newRatio < minRatio) {
            return -1;
        }

        // Binary search for the lowest alpha that still reaches the minimum ratio.
        while (minAlphaSearchMaxIterations-- >= 0 &&
                maxAlpha - minAlpha > minAlphaSearchPrecision) {
            // The first pass tries (0 + 255) / 2 = 127. Failing values raise minAlpha and passing
            // ones lower maxAlpha.
            int currentAlpha = (minAlpha + maxAlpha) / 2;
            foreground = withAlpha(foreground, currentAlpha);
            double currentRatio = contrastRatio(foreground, background);
            if (currentRatio < minRatio) {
                minAlpha = currentAlpha;
            } else {
                maxAlpha = currentAlpha;
            }
        }

        return maxAlpha;
    }

    private static int clampChannel(int value, int leastInclusive, int greatestInclusive) {
        if (value < leastInclusive) {
            return leastInclusive;
        } else if (value > greatestInclusive) {
            return greatestInclusive;
        }
        return value;
    }

    /**
     * Integer form of (fg*255*fgAlpha + bg*bgAlpha*(255 - fgAlpha)) / (finalAlpha*255), with a
     * zero final alpha returning 0 so there is no division by zero. fg 200 at alpha 128 over an
     * opaque bg of 0 gives 6528000 / 65025 = 100.
     */
    public static int blendChannel(int fg, int fgAlpha, int bg, int bgAlpha, int finalAlpha) {
        return finalAlpha == 0 ? 0 : ((fg * 0xFF * fgAlpha) + (bg * bgAlpha * (0xFF - fgAlpha))) / (finalAlpha * 0xFF);
    }

    /**
     * Convert HSL components to a color int.
     *
     * @param hsv float[] of length 3: hue, saturation, lightness.
     * @return the color int
     */
    @android.support.annotation.ColorInt
    private static int hsvToRgb(float[] hsv) {
        // The array is read as hue, saturation and lightness. Chroma is s*(1 - |2l - 1|),
        // intermVal is lightness minus half the chroma, and secondary scales chroma by how far the
        // hue sits from its sector's centre. For h=120, s=1, l=0.5: chroma 1, tmpH -1, secondary
        // 0, intermVal 0, so sector 2 gives pure green.
        final float h = hsv[0];
        final float s = hsv[1];
        final float v = hsv[2];

        final float c = v * 2f - 1f;
        final float intermColor = s * (1 - Math.abs(c));
        final float tmpH = h / 60 % 2 - 1;
        final float intermVal = v - 0.5f * intermColor;
        final float secondary = intermColor * (1 - Math.abs(tmpH));

        float r, g, b;

        // The cast applies to h before the integer division, so 0..359 map to sectors 0..5. 360
        // gives 6 and is handled as sector 5, which yields red because tmpH is -1 there. Hues
        // outside 0..419 fall to black.
        switch ((int) h / 60) {
            case 0:
                r = intermColor + intermVal;
                g = secondary + intermVal;
                b = intermVal;
                break;
            case 1:
                r = secondary + intermVal;
                g = intermColor + intermVal;
                b = intermVal;
                break;
            case 2:
                r = intermVal;
                g = intermColor + intermVal;
                b = secondary + intermVal;
                break;
            case 3:
                r = intermVal;
                g = secondary + intermVal;
                b = intermColor + intermVal;
                break;
            case 4:
                r = secondary + intermVal;
                g = intermVal;
                b = intermColor + intermVal;
                break;
            case 5:
            case 6:
                r = intermColor + intermVal;
                g = intermVal;
                b = secondary + intermVal;
                break;
            default:
                r = g = b = 0;
                break;
        }

        // Each float channel is scaled to 0..255, rounded and clamped, so float drift past 0 or 1
        // cannot leave the byte range.
        return Color.rgb(
                clampChannel(Math.round(r * 0xFF), 0, 255),
                clampChannel(Math.round(g * 0xFF), 0, 255),
                clampChannel(Math.round(b * 0xFF), 0, 255)
        );
    }

    private CountDownView getCountDownView() {
        return countDownView;
    }

    /**
     * Computes hue, saturation and lightness from 0..255 channels. 255, 0, 0 gives max 1, min 0,
     * chroma 1, lightness 0.5, hue 0 and saturation 1, so hsv becomes [0, 1, 0.5].
     */
    public static void colorToHsv(int red, int green, int blue, float[] hsv) {
        final float r = red / 255f;
        final float g = green / 255f;
        final float b = blue / 255f;

        final float xMax = Math.max(r, Math.max(g, b));
        final float xMin = Math.min(r, Math.min(g, b));
        final float c = xMax - xMin;
        final float l = (xMax + xMin) / 2f;

        float h = 0;
        float s = 0;

        if (xMax == xMin) {
            h = 0;
        } else if (xMax == r) {
            // Java's % keeps the sign, so this can be negative. For 255, 0, 128 it gives about
            // -0.5, which becomes -30 degrees and is wrapped to 330 below.
            h = ((g - b) / c) % 6;
        } else if (xMax == g) {
            h = (b - r) / c + 2;
        } else if (xMax == b) {
            h = (r - g) / c + 4;
        }

        if (xMax == xMin) {
            s = 0;
        } else {
            // The denominator is zero only at lightness 0 or 1, which needs max equal to min, a
            // case the branch above already takes.
            s = c / (1 - Math.abs(2 * l - 1));
        }

        h = h * 60 % 360;
        if (h < 0) {
            h += 360;
        }

        hsv[0] = clampFloat(h, 0, 360);
        hsv[1] = clampFloat(s, 0, 1);
        hsv[2] = clampFloat(l, 0, 1);
    }

    /**
     * Convert a color to HSL components. <a href="http://en.wikipedia.org/wiki/HSL_and_HSV">HSL</a>
     *
     * @param color Color to be converted
     * @param hsv   hsv[0] holds the hue in [0 ... 360];<br>
     *              hsv[1] holds the saturation in [0 ... 1];<br>
     *              hsv[2] holds the lightness in [0 ... 1]
     */
    private static void colorToHsv(int color, float[] hsv) {
        // Unpacks the channels from a packed color, ignoring alpha, then repeats the same steps as
        // the channel overload.
        final int r = Color.red(color);
        final int g = Color.green(color);
        final int b = Color.blue(color);
        final float red = r / 255f;
        final float green = g / 255f;
        final float blue = b / 255f;

        final float hMax = Math.max(red, Math.max(green, blue));
        final float hMin = Math.min(red, Math.min(green, blue));
        final float hDt = hMax - hMin;
        final float l = (hMax + hMin) / 2f;

        float h = 0;
        float s = 0;

        if (hMax == hMin) {
            h = 0;
        } else if (hMax == red) {
            h = ((green - blue) / hDt) % 6;
        } else if (hMax == green) {
            h = (blue - red) / hDt + 2;
        } else if (hMax == blue) {
            h = (red - green) / hDt + 4;
        }

        if (hMax == hMin) {
            s = 0;
        } else {
            s = hDt / (1 - Math.abs(2 * l - 1));
        }

        h = h * 60 % 360;
        if (h < 0) {
            h += 360;
        }

        hsv[0] = clampFloat(h, 0, 360);
        hsv[1] = clampFloat(s, 0, 1);
        hsv[2] = clampFloat(l, 0, 1);
    }

    /**
     * Returns the contrast ratio between the foreground and the opaque background color.
     */
    public static double contrastRatio(int foreground, int background) {
        // The background alpha must be 0xFF (completely opaque)
        final int fgAlpha = Color.alpha(foreground);
        // A translucent background throws. Because bgAlpha must be 255, the composite alpha below
        // is always 255. Adding 0.05 to each luminance bounds the result to 1..21: black on white
        // gives 1.05 / 0.05 = 21.
        final int bgAlpha = Color.alpha(background);
        if (bgAlpha != 0xFF) {
            throw new IllegalArgumentException("background can not be translucent: #" +
                    Integer.toHexString(background));
        }
        if (fgAlpha < 0xFF) {
            // If the foreground is translucent, composite the foreground over the background
            final int a = 255 - (255 - bgAlpha) * (255 - fgAlpha) / 255;
            final int r = blendChannel(Color.red(foreground), fgAlpha,
                    Color.red(background), bgAlpha, a);
            final int g = blendChannel(Color.green(foreground), fgAlpha,
                    Color.green(background), bgAlpha, a);
            final int b = blendChannel(Color.blue(foreground), fgAlpha,
                    Color.blue(background), bgAlpha, a);
            foreground = Color.argb(a, r, g, b);
        }

        final double luminance1 = relativeLuminance(foreground) + 0.05;
        final double luminance2 = relativeLuminance(background) + 0.05;

        // Now return the lighter luminance divided by the darker luminance
        return Math.max(luminance1, luminance2) / Math.min(luminance1, luminance2);
    }

    private boolean isVisible() {
        return isVisible;
    }

    /**
     * Return the color with its alpha component replaced by the alpha parameter.
     * The alpha must be between 0 and 255.
     */
    @android.support.annotation.ColorInt
    public static int withAlpha(int color, int alpha) {
        // Out-of-range alpha throws instead of being masked. Otherwise the low 24 bits are kept
        // and alpha fills the top byte, so 0xFF112233 with alpha 0x80 becomes 0x80112233.
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }
        return color & 0x00ffffff | (alpha << 24);
    }

    /**
     * Sets the flag, then attaches the view to the window manager with the params built in the
     * constructor.
     */
    private void show() {
        isVisible = true;
        windowManager.addView(countDownView, layoutParams);
    }

    /**
     * Screen-blends two color channels.
     *
     * @param base the channel of the lower layer.
     * @param overlay the channel of the upper layer.
     * @return the channel of the blended color.
     */
    private static int screenChannel(int base, int overlay) {
        // Inverts both channels, multiplies, scales back and inverts again, so the result is never
        // darker than either input. Base 128 with overlay 128 gives 255 - 127*127/255 = 192.
        return 0xFF - ((0xFF - base) * (0xFF - overlay) / 0xFF);
    }

    /**
     * Clears the flag and detaches the same view that show added.
     */
    private void hide() {
        isVisible = false;
        windowManager.removeView(countDownView);
    }
}
