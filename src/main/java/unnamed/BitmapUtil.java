/*
 * Returns a new bitmap rotated by the given degrees with filtering on; for angles other than
 * multiples of 90 the result grows to the rotated bounds.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public final class BitmapUtil {

    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
