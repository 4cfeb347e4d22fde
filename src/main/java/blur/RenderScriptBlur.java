/*
 * Runs one blur pass: the bitmap is copied into a script allocation, the intrinsic writes the
 * blurred pixels into a second allocation of the same type, and the result is copied back over the
 * input, which is also returned. The finally block frees whatever was created, whether the blur
 * finishes or throws.
 */
package blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * Blurs a bitmap in place with RenderScript's intrinsic blur. A radius the intrinsic rejects (over
 * 25) or a device without RenderScript throws RSRuntimeException, and callers blur in software.
 */
public final class RenderScriptBlur {
    private RenderScriptBlur() {
    }

    public static Bitmap blur(Context context, Bitmap bitmap, int radius) throws RSRuntimeException {
        RenderScript rs = null;
        // These start as null outside the try, so that finally destroys only what was created
        // before a failure.
        Allocation input = null;
        Allocation output = null;
        ScriptIntrinsicBlur script = null;
        try {
            rs = RenderScript.create(context);
            rs.setMessageHandler(new RenderScript.RSMessageHandler());
            input = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE,
                    Allocation.USAGE_SCRIPT);
            output = Allocation.createTyped(rs, input.getType());
            // U8_4 means four 8-bit channels per pixel, which is the element layout of an
            // ARGB_8888 bitmap.
            script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            script.setInput(input);
            script.setRadius(radius);
            script.forEach(output);
            output.copyTo(bitmap);
        } finally {
            if (rs != null) {
                rs.destroy();
            }
            if (input != null) {
                input.destroy();
            }
            if (output != null) {
                output.destroy();
            }
            if (script != null) {
                script.destroy();
            }
        }
        return bitmap;
    }
}
