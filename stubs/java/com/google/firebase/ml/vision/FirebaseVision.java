package com.google.firebase.ml.vision;

import com.google.firebase.ml.vision.document.FirebaseVisionDocumentTextRecognizer;

/**
 * Stand-in for firebase-ml-vision's entry point (the library is not served): its document text
 * recognizer hands the image to Debian's tesseract-ocr instead of Google's cloud service.
 */
public class FirebaseVision {
    private static final FirebaseVision INSTANCE = new FirebaseVision();

    public static FirebaseVision getInstance() {
        return INSTANCE;
    }

    public FirebaseVisionDocumentTextRecognizer getCloudDocumentTextRecognizer() {
        return new FirebaseVisionDocumentTextRecognizer();
    }
}
