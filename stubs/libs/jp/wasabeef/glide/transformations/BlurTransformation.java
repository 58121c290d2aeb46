// Stand-in for glide-transformations (not served here for Glide 3): blurs the bitmap with a box blur of the given radius.
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class BlurTransformation extends BitmapTransformation {

    private final int mRadius;

    public BlurTransformation(Context context, int radius) {
        super(context);
        mRadius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        // A two-pass box blur; the library uses a RenderScript blur with a fallback blur and
        // optional downsampling, so results differ at the same radius.
        blur(pixels, w, h, true);
        blur(pixels, w, h, false);
        Bitmap result = pool.get(w, h, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /** 逐行（rows）或逐列取 2r+1 个像素的均值，边缘取边上的像素 */
    private void blur(int[] pixels, int w, int h, boolean rows) {
        int lines = rows ? h : w;
        int len = rows ? w : h;
        int step = rows ? 1 : w;
        int n = 2 * mRadius + 1;
        int[] line = new int[len];
        for (int l = 0; l < lines; l++) {
            int start = rows ? l * w : l;
            for (int i = 0; i < len; i++) {
                line[i] = pixels[start + i * step];
            }
            int[] sum = new int[4];
            for (int k = -mRadius; k <= mRadius; k++) {
                add(sum, line[Math.max(0, Math.min(len - 1, k))], 1);
            }
            for (int i = 0; i < len; i++) {
                pixels[start + i * step] = (sum[0] / n) << 24 | (sum[1] / n) << 16 | (sum[2] / n) << 8 | sum[3] / n;
                add(sum, line[Math.max(0, i - mRadius)], -1);
                add(sum, line[Math.min(len - 1, i + mRadius + 1)], 1);
            }
        }
    }

    private static void add(int[] sum, int color, int sign) {
        for (int s = 0; s < 4; s++) {
            sum[s] += sign * ((color >>> (24 - 8 * s)) & 0xff);
        }
    }

    @Override
    public String getId() {
        return "BlurTransformation(radius=" + mRadius + ")";
    }
}
