package com.google.firebase.ml.vision.document;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for firebase-ml-vision's recognized document: the text split into blocks, one block
 * per paragraph (text between blank lines).
 */
public class FirebaseVisionDocumentText {
    private final List<Block> blocks = new ArrayList<>();

    FirebaseVisionDocumentText(String text) {
        for (String paragraph : text.split("\\n\\s*\\n")) {
            if (!paragraph.trim().isEmpty())
                blocks.add(new Block(paragraph.trim()));
        }
    }

    public List<Block> getBlocks() {
        return blocks;
    }

    /** One paragraph of recognized text. */
    public static class Block {
        private final String text;

        Block(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }
}
