/*
 * Blurs a Glide bitmap: the source is drawn scaled down by the sampling factor into a pooled
 * ARGB_8888 bitmap, which RenderScriptBlur blurs; when RenderScript throws, a two-pass stack blur,
 * horizontal then vertical, runs in software instead. Radius and sampling are read by casting this
 * to BlurTransformation, so any other subclass fails with ClassCastException. The result keeps the
 * smaller sampled size.
 */
package renleno;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.renderscript.RSRuntimeException;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.util.Util;

import blur.RenderScriptBlur;


public abstract class BaseBlurTransformation implements Transformation<Bitmap> {
    @Override
    public final Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
        // Sizes must be positive or Integer.MIN_VALUE, Glide's Target.SIZE_ORIGINAL; beyond this
        // check the requested size does not affect the result.
        if (!Util.isValidDimensions(outWidth, outHeight)) {
            throw new IllegalArgumentException("Cannot apply transformation on width: " + outWidth + " or height: " + outHeight + " less than or equal to zero and not Target.SIZE_ORIGINAL");
        }
        BitmapPool bitmapPool = Glide.get(context).getBitmapPool();
        Bitmap bitmap = resource.get();
        if (outWidth == Integer.MIN_VALUE) {
            bitmap.getWidth();
        }
        if (outHeight == Integer.MIN_VALUE) {
            bitmap.getHeight();
        }
        Context applicationContext = context.getApplicationContext();
        BlurTransformation blurTransformation = (BlurTransformation) this;
        int blurRadius = blurTransformation.radius;
        // Integer division by sampling: a 1000x600 source with sampling 4 gives 250x150; sampling
        // 0 throws ArithmeticException, and a sampling larger than a side gives 0 for that side.
        Bitmap createBitmap = bitmapPool.get(bitmap.getWidth() / blurTransformation.sampling, bitmap.getHeight() / blurTransformation.sampling, Bitmap.Config.ARGB_8888);
        createBitmap.setDensity(bitmap.getDensity());
        Canvas canvas = new Canvas(createBitmap);
        int sampling = blurTransformation.sampling;
        float f = 1.0f / sampling;
        // Scaling the canvas by 1/sampling, 0.25 for sampling 4, makes the whole source land
        // inside the smaller bitmap.
        canvas.scale(f, f);
        Paint paint = new Paint();
        // Flag 2 is Paint.FILTER_BITMAP_FLAG, which filters the bitmap while it is scaled down.
        paint.setFlags(2);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
        try {
            RenderScriptBlur.blur(applicationContext, createBitmap, blurRadius);
        } catch (RSRuntimeException e) {
            // RenderScript failed, so blur in software with a stack blur
            if (blurRadius < 1) {
                createBitmap = null;
            } else {
                int w = createBitmap.getWidth();
                int h = createBitmap.getHeight();
                // Pixels are read row by row, so pixel (x, y) sits at index y * w + x.
                int[] pix = new int[w * h];
                createBitmap.getPixels(pix, 0, w, 0, 0, w, h);
                int xw = w - 1;
                int yhm = h - 1;

                // div is the window width, e.g. radius 25 gives 51 pixels.
                int div = (blurRadius + blurRadius) + 1;
                int[] red = new int[w * h];
                int[] green = new int[w * h];
                int[] blue = new int[w * h];
                int[] vmin = new int[Math.max(w, h)];

                // divsum equals (radius + 1) squared, the total of the triangle weights 1, 2, ...,
                // radius + 1, ..., 2, 1; radius 2 gives 1+2+3+2+1 = 9.
                int divsum = ((div + 1) >> 1);
                divsum *= divsum;

                // dv turns a weighted sum into an average by lookup; the largest sum, 255 *
                // divsum, stays inside its 256 * divsum entries, e.g. dv[2295] = 255 for divsum 9.
                int[] dv = new int[divsum * 256];
                for (int k = 0; k < (divsum * 256); ++k) {
                    dv[k] = (k / divsum);
                }

                // Ring buffer of the div RGB samples currently in the window; stackpointer marks
                // the center sample.
                int[][] stack = new int[div][3];

                int[] sir;
                int p;
                int rbs;
                int stackpointer;
                int r1 = blurRadius + 1;
                int yi = 0;
                int yw = 0;
                for (int y = 0; y < h; y++) {
                    int rsum;
                    int gsum;
                    int bsum;
                    int rin;
                    int gin;
                    int bin;
                    int rout;
                    int gout;
                    int bout;
                    rin = gin = bin = rsum = gsum = bsum = rout = gout = bout = 0;

                    for (int i = -blurRadius; i <= blurRadius; i++) {
                        // Samples left of the row are clamped to its first pixel and samples right
                        // of it to its last.
                        p = pix[yi + Math.min(xw, Math.max(i, 0))];
                        sir = stack[i + blurRadius];
                        sir[0] = ((p & 0xff0000) >> 16);
                        sir[1] = ((p & 0xff00) >> 8);
                        sir[2] = (p & 0xff);
                        // Weight falls from radius + 1 at the center to 1 at the window edge.
                        rbs = r1 - Math.abs(i);
                        rsum += sir[0] * rbs;
                        gsum += sir[1] * rbs;
                        bsum += sir[2] * rbs;
                        // rin totals the samples right of the center, whose weights grow as the
                        // window moves, and rout the center and left ones, whose weights shrink.
                        if (i > 0) {
                            rin += sir[0];
                            gin += sir[1];
                            bin += sir[2];
                        } else {
                            rout += sir[0];
                            gout += sir[1];
                            bout += sir[2];
                        }
                    }
                    stackpointer = blurRadius;
                    for (int x = 0; x < w; x++) {
                        // Results go into separate channel arrays rather than pix, so the vertical
                        // pass reads horizontally blurred values while pix keeps the original
                        // alpha.
                        red[yi] = dv[rsum];
                        green[yi] = dv[gsum];
                        blue[yi] = dv[bsum];
                        // Moving one pixel right lowers every outgoing-side weight by one, which
                        // removes rout, and the slot leaving the window is reused for the incoming
                        // pixel.
                        rsum -= rout;
                        gsum -= gout;
                        bsum -= bout;
                        sir = stack[(stackpointer - blurRadius + div) % div];
                        rout -= sir[0];
                        gout -= sir[1];
                        bout -= sir[2];
                        if (y == 0) {
                            // The clamped column entering the window is the same for every row, so
                            // it is computed only during the first row.
                            vmin[x] = Math.min(x + blurRadius + 1, xw);
                        }
                        p = pix[yw + vmin[x]];
                        sir[0] = (p & 0xff0000) >> 16;
                        sir[1] = (p & 0xff00) >> 8;
                        sir[2] = (p & 0xff);
                        rin += sir[0];
                        gin += sir[1];
                        bin += sir[2];
                        rsum += rin;
                        gsum += gin;
                        bsum += bin;
                        stackpointer++;
                        stackpointer %= div;
                        sir = stack[stackpointer % div];
                        rout += sir[0];
                        gout += sir[1];
                        bout += sir[2];
                        rin -= sir[0];
                        gin -= sir[1];
                        bin -= sir[2];
                        yi++;
                    }
                    yw += w;
                }

                // Vertical pass: the same sliding scheme runs down each column over the horizontal
                // results.
                for (int x = 0; x < w; x++) {
                    int rsum;
                    int gsum;
                    int bsum;
                    int rin;
                    int gin;
                    int bin;
                    int rout;
                    int gout;
                    int bout;
                    rin = gin = bin = rsum = gsum = bsum = rout = gout = bout = 0;
                    // yp starts radius rows above the top, and Math.max clamps those rows to row
                    // 0.
                    int yp = -blurRadius * w;
                    for (int i = -blurRadius; i <= blurRadius; i++) {
                        yi = Math.max(0, yp) + x;
                        sir = stack[i + blurRadius];
                        sir[0] = red[yi];
                        sir[1] = green[yi];
                        sir[2] = blue[yi];
                        rbs = r1 - Math.abs(i);
                        rsum += red[yi] * rbs;
                        gsum += green[yi] * rbs;
                        bsum += blue[yi] * rbs;
                        if (i > 0) {
                            rin += sir[0];
                            gin += sir[1];
                            bin += sir[2];
                        } else {
                            rout += sir[0];
                            gout += sir[1];
                            bout += sir[2];
                        }
                        if (i < yhm) {
                            yp += w;
                        }
                    }

                    stackpointer = blurRadius;
                    yi = x;
                    for (int y = 0; y < h; y++) {
                        // Alpha is copied from the source pixel; only red, green and blue are
                        // blurred.
                        pix[yi] =
                                ((pix[yi] & 0xff000000) | (dv[rsum] << 16) | (dv[gsum] << 8) | dv[bsum]);
                        rsum -= rout;
                        gsum -= gout;
                        bsum -= bout;
                        sir = stack[(stackpointer - blurRadius + div) % div];

                        rout -= sir[0];
                        gout -= sir[1];
                        bout -= sir[2];

                        if (x == 0) {
                            // Here vmin holds the row offset, row index times w, of the row
                            // entering the window, clamped to the last row and computed only in
                            // column 0.
                            vmin[y] = Math.min(y + r1, yhm) * w;
                        }
                        p = x + vmin[y];
                        sir[0] = red[p];
                        sir[1] = green[p];
                        sir[2] = blue[p];
                        rin += sir[0];
                        gin += sir[1];
                        bin += sir[2];
                        rsum += rin;
                        gsum += gin;
                        bsum += bin;
                        stackpointer++;
                        stackpointer %= div;
                        sir = stack[stackpointer];

                        rout += sir[0];
                        gout += sir[1];
                        bout += sir[2];

                        rin -= sir[0];
                        gin -= sir[1];
                        bin -= sir[2];

                        yi += w;
                    }

                }

                // The blurred pixels replace the sampled bitmap's contents in place.
                createBitmap.setPixels(pix, 0, w, 0, 0, w, h);

            }
        }
        // A new bitmap is wrapped in a resource tied to the pool so Glide can return it there when
        // released; the input resource comes back only when both are the same bitmap.
        return bitmap.equals(createBitmap) ? resource : BitmapResource.obtain(createBitmap, bitmapPool);
    }
}
