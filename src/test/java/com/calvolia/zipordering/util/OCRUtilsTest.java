package com.calvolia.zipordering.util;

import static org.junit.Assert.assertEquals;

import com.google.firebase.ml.vision.document.FirebaseVisionDocumentText;

import org.junit.Test;

import java.lang.reflect.Constructor;
import java.util.List;

/** OCRUtils.indexOf finds the invoice labels in the recognized blocks, as DocumentOCRFragment reads them. */
public class OCRUtilsTest {

    /** The blocks the recognizer makes of an invoice's text, one per paragraph. */
    private static List<FirebaseVisionDocumentText.Block> blocks(String text) throws Exception {
        Constructor<FirebaseVisionDocumentText> read = FirebaseVisionDocumentText.class.getDeclaredConstructor(String.class);
        read.setAccessible(true);
        return read.newInstance(text).getBlocks();
    }

    @Test
    public void labelsFoundFromIndexOrMinusOne() throws Exception {
        List<FirebaseVisionDocumentText.Block> blocks = blocks("Amount Paid $0\n\nFor\n\nFrom\n\nHarbour Plumbing\n\n"
                + "Invoice Number 42\nDue Date 12/20/2026\n\nDescription\n\nPrice\n\nQty\n\nAmount\n\nPipe\n\n$12\n\n"
                + "GST $1.20\n\nSub Total $13.20\n\nBalance Due\n\n$13.20");
        assertEquals(2, OCRUtils.indexOf(blocks, new String[]{"From"}));
        assertEquals(4, OCRUtils.indexOf(blocks, new String[]{"Number", "Date", "Term", "Due"}));
        assertEquals(11, OCRUtils.indexOf(blocks, new String[]{"Sub Total", "GST"}));
        assertEquals(13, OCRUtils.indexOf(blocks, new String[]{"Balance Due"}));
        assertEquals(0, OCRUtils.indexOf(blocks, new String[]{"Amount"}));
        assertEquals(8, OCRUtils.indexOf(blocks, 7, new String[]{"Amount"}));
        assertEquals(-1, OCRUtils.indexOf(blocks, new String[]{"Terms of trade"}));
        assertEquals(-1, OCRUtils.indexOf(blocks, 20, new String[]{"Amount"}));
    }
}
