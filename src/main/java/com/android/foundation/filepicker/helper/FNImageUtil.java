package com.android.foundation.filepicker.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import com.android.foundation.logger.FNExceptionUtil;
import com.android.foundation.util.FNFileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Bitmap helpers of the file picker: decode an image file or content URI scaled down to fit a
 * size (and turned upright), scale, rotate and save a bitmap to the media folder.
 */
public class FNImageUtil {

    private FNImageUtil() {
    }

    /** Decodes the file to fit maxWidth x maxHeight, rotated by orientation degrees; null on failure. */
    public static Bitmap compressImage(String filePath, int orientation, float maxWidth, float maxHeight) {
        // The first decode reads only the image's width and height.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Example: a 4000x3000 image fit to 200x200 gets sample 8, decodes at 500x375, and fit()
        // then scales it to 200x150.
        options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight, maxWidth, maxHeight);
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) return null;
        // A nonzero orientation overrides EXIF. Zero falls back to the file's EXIF value.
        int rotation = orientation != 0 ? orientation : exifRotation(filePath);
        // The box applies before rotation. A 90° turn swaps the sides, so a 1240x930 fit comes out
        // 930x1240.
        return rotate(fit(bitmap, maxWidth, maxHeight), rotation);
    }

    /** Decodes the content URI to fit maxWidth x maxHeight; null on failure. */
    public static Bitmap compressImage(Context context, Uri uri, float maxWidth, float maxHeight) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            // The stream is opened twice because the bounds pass consumes the first one.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight, maxWidth, maxHeight);
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
                // Unlike the file version, no EXIF rotation is applied here.
                return bitmap == null ? null : fit(bitmap, maxWidth, maxHeight);
            }
        } catch (Exception e) {
            FNExceptionUtil.logException(e);
            return null;
        }
    }

    /** Scales to exactly width x height. */
    public static Bitmap getScaledBitmap(Bitmap bitmap, int width, int height) {
        return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        // Multiples of 360, including 0, return the same bitmap instance.
        if (bitmap == null || degrees % 360 == 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Writes the bitmap to a new file in the media folder and returns its path; null on failure. */
    public static String saveToFile(Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        if (bitmap == null) return null;
        // Any format other than PNG or JPEG is named .webp.
        String extension = format == Bitmap.CompressFormat.PNG ? ".png" : format == Bitmap.CompressFormat.JPEG ? ".jpg" : ".webp";
        File file = new File(FNFileUtil.mediaDir(), "IMG_" + System.currentTimeMillis() + extension);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, quality, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            FNExceptionUtil.logException(e);
            return null;
        }
    }

    /** Rotation in degrees recorded in the image's EXIF data (0 when none). */
    public static int exifRotation(String filePath) {
        try {
            int value = new ExifInterface(filePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the 90, 180 and 270 rotations are recognised. Mirrored orientations count as 0.
            return value == ExifInterface.ORIENTATION_ROTATE_90 ? 90 : value == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : value == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        } catch (IOException e) {
            return 0;
        }
    }

    private static int sampleSize(int width, int height, float maxWidth, float maxHeight) {
        // Returns the largest power of two that still leaves both decoded sides at least the box
        // size. fit() does the remaining scaling.
        int sample = 1;
        while (width / (sample * 2) >= maxWidth && height / (sample * 2) >= maxHeight)
            sample *= 2;
        return sample;
    }

    private static Bitmap fit(Bitmap bitmap, float maxWidth, float maxHeight) {
        float ratio = Math.min(maxWidth / bitmap.getWidth(), maxHeight / bitmap.getHeight());
        // Never scales up.
        if (ratio >= 1f) return bitmap;
        // Each side stays at least 1 px.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * ratio)),
                Math.max(1, Math.round(bitmap.getHeight() * ratio)), true);
    }
}
