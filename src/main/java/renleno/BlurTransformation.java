/*
 * Holds the blur radius and sampling factor that BaseBlurTransformation reads, and gives Glide the
 * cache key, equality and hash that tell transformations with different settings apart.
 */
package renleno;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

public final class BlurTransformation extends BaseBlurTransformation {
    public BlurTransformation() {
        // Defaults to radius 25 at full size, sampling 1.
        this(25, 1);
    }

    public final int radius;
    public final int sampling;

    public BlurTransformation(int radius, int sampling) {
        this.radius = radius;
        this.sampling = sampling;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        // The radius and sampling digits are appended to a fixed id string, so changing either
        // changes the disk cache key.
        StringBuilder sb = new StringBuilder("jp.wasabeef.glide.transformations.BlurTransformation.1");
        sb.append(this.radius);
        sb.append(this.sampling);

        messageDigest.update(sb.toString().getBytes(Key.CHARSET));
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof BlurTransformation) {
            BlurTransformation t = (BlurTransformation) obj;
            if (t.radius == this.radius && t.sampling == this.sampling) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Equal settings give equal hashes, matching equals; radius 25 and sampling 1 give 25000 +
        // 737513610 + 10 = 737538620.
        return ((this.radius * 1000) + 737513610 + (this.sampling * 10));
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("BlurTransformation(radius=");
        sb.append(this.radius);
        sb.append(", sampling=");
        return sb.append(this.sampling).append(")").toString();
    }
}
