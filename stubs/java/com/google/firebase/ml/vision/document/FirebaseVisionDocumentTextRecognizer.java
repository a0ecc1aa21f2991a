package com.google.firebase.ml.vision.document;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

/**
 * Stand-in for firebase-ml-vision's cloud document recognizer: writes the image to a PNG file
 * and reads its text with the tesseract command (Debian's tesseract-ocr) off the main thread.
 */
public class FirebaseVisionDocumentTextRecognizer {

    public Task<FirebaseVisionDocumentText> processImage(FirebaseVisionImage image) {
        return Tasks.call(Executors.newSingleThreadExecutor(), () -> recognize(image.getBitmap()));
    }

    private static FirebaseVisionDocumentText recognize(Bitmap bitmap) throws IOException, InterruptedException {
        File png = File.createTempFile("ocr", ".png");
        try {
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ProcessBuilder builder = new ProcessBuilder("tesseract", png.getAbsolutePath(), "stdout")
                    .redirectError(ProcessBuilder.Redirect.DISCARD);
            // One OpenMP thread: on a busy machine tesseract's spinning threads take minutes.
            builder.environment().put("OMP_THREAD_LIMIT", "1");
            Process process = builder.start();
            String text = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (process.waitFor() != 0)
                throw new IOException("tesseract failed with exit code " + process.exitValue());
            return new FirebaseVisionDocumentText(text);
        } finally {
            png.delete();
        }
    }
}
