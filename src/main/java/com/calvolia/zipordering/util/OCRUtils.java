package com.calvolia.zipordering.util;

import com.google.firebase.ml.vision.document.FirebaseVisionDocumentText;

import java.util.List;

/**
 * Finds labels in the text blocks that OCR read from an invoice.
 */
public class OCRUtils {

    /** The index of the first block that holds any of the labels, or -1. */
    public static int indexOf(List<FirebaseVisionDocumentText.Block> blocks, String[] labels) {
        return indexOf(blocks, 0, labels);
    }

    /** The index of the first block from {@code from} on that holds any of the labels, or -1. */
    public static int indexOf(List<FirebaseVisionDocumentText.Block> blocks, int from, String[] labels) {
        // A negative from starts at 0; a from at or past the end finds nothing and gives -1.
        for (int i = Math.max(from, 0); i < blocks.size(); i++) {
            String text = blocks.get(i).getText();
            // Labels match as case-sensitive substrings. The earliest matching block wins, not the
            // first label in the array.
            for (String label : labels)
                if (text != null && text.contains(label))
                    return i;
        }
        return -1;
    }
}
