/*
 * Photographs an invoice with the camera, runs cloud document text recognition on it, and parses
 * the recognized blocks into an EOPlumbingInvoice before opening InvoiceFragment. Tapping the
 * select button requests permission 501. permissionGranted then opens a single-image, camera-only
 * picker, and updateOnResult decodes the picked file into selectedImage and starts recognition
 * with the progress bar shown. The asynchronous success callback passes the text to getDescObjs,
 * which finds anchor words by block index and reads neighbouring blocks at fixed offsets. Failures
 * and empty results dismiss the progress bar and show a toast.
 */
package com.calvolia.zipordering.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.android.foundation.filepicker.FNFilePicker;
import com.android.foundation.filepicker.model.MediaFile;
import com.android.foundation.ui.base.FNFragment;
import com.android.foundation.ui.component.FNButton;
import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.component.FNProgressBar;
import com.android.foundation.util.FNUIUtil;
import com.android.foundation.util.FNUtil;
import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.document.FirebaseVisionDocumentText;
import com.google.firebase.ml.vision.document.FirebaseVisionDocumentTextRecognizer;
import com.calvolia.zipordering.R;
import com.calvolia.zipordering.entity.EOPlumbingInvoice;
import com.calvolia.zipordering.util.OCRUtils;

import java.util.ArrayList;

public class DocumentOCRFragment extends FNFragment {

    private FNImageView fnImageView;
    /**
     * recognizeBtn is bound to the cancelButton view and hidden in setAccessibility; only its
     * enabled state changes during recognition.
     */
    private FNButton recognizeBtn, selectPhotoBtn;
    private Bitmap selectedImage;
    private FNProgressBar fnProgressBar;
    /**
     * Rebuilt on every getDescObjs call and passed on to InvoiceFragment.
     */
    private EOPlumbingInvoice invoiceArr;

    @Override
    protected int fragmentLayout() {
        return R.layout.fragment_document_ocr;
    }

    @Override
    protected void loadView() {

        fnImageView = findViewById(R.id.fn_image_view);
        selectPhotoBtn = findViewById(R.id.submitButton);
        recognizeBtn = findViewById(R.id.cancelButton);
        fnProgressBar = new FNProgressBar(getHostActivity());
    }

    @Override
    protected void setClickListeners() {

        selectPhotoBtn.setOnClickListener(this);
        recognizeBtn.setOnClickListener(this);
    }

    @Override
    protected void setAccessibility() {
        recognizeBtn.setVisibility(View.GONE);
    }

    @Override
    protected void dataToView() {

        selectPhotoBtn.setText("Select Photo");
        if (!isEmpty(selectedImage)) {
            fnImageView.setImageBitmap(selectedImage);
        } else {
            fnImageView.setImageResource(R.drawable.noimage);
        }
    }

    @Override
    public void execute(View id) {

        if (id.getId() == selectPhotoBtn.getId()) {
            // Opening the picker is left to permissionGranted, which does not check the code it
            // receives.
            getHostActivity().requestPermission(501);
        }
    }

    @Override
    public void permissionGranted(int code) {
        super.permissionGranted(code);
        FNFilePicker.options(getHostActivity())
                .addMedia(1)
                .single()
                .setCameraOnly(true)
                .imageDirectory(FNUtil.appNameWithoutSpace(getHostActivity()))
                .start(510);
    }

    @Override
    public void updateOnResult(int requestCode, int resultCode, Intent data) {
        super.updateOnResult(requestCode, resultCode, data);

        // A cancelled result or a null intent leaves the screen unchanged.
        if (resultCode == Activity.RESULT_OK && !isEmpty(data)) {
            Bundle extras = data.getExtras();
            if (extras == null) {
                return;
            }
            // The "data" extra is shown as a preview, then replaced by the decoded file below.
            Bitmap imageBitmap = (Bitmap) extras.get("data");
            Bitmap bitmap;
            fnImageView.setImageBitmap(imageBitmap);

            ArrayList<MediaFile> mediaFiles = data.getParcelableArrayListExtra("selectedMedia");

            if (isEmpty(mediaFiles)) {
                onError("Nothing selected!");
            } else {
                // Only the first picked file is decoded, and it becomes the recognition input.
                bitmap = BitmapFactory.decodeFile(mediaFiles.get(0).getFilePath().getAbsolutePath());
                fnImageView.setImageBitmap(bitmap);
                selectedImage = bitmap;
                // The bar is dismissed through onError or after parsing in
                // processTextRecognitionResult.
                showProgressBar();
                runTextRecognition();
            }
        }
    }

    private void runTextRecognition() {

        // Catches a null result from decodeFile before anything is sent for recognition.
        if (isEmpty(selectedImage)) {
            dataToView();
            onError("Select an Image first!");
            return;
        }
        FirebaseVisionImage image = FirebaseVisionImage.fromBitmap(selectedImage);
        FirebaseVisionDocumentTextRecognizer detector = FirebaseVision.getInstance()
                .getCloudDocumentTextRecognizer();
        // Disabled while the request is outstanding; both the success and failure listeners enable
        // it again.
        recognizeBtn.setEnabled(false);
        detector.processImage(image)
                .addOnSuccessListener(
                        texts -> {
                            recognizeBtn.setEnabled(true);
                            processTextRecognitionResult(texts);
                        })
                .addOnFailureListener(
                        e -> {
                            recognizeBtn.setEnabled(true);
                            e.printStackTrace();
                            onError("Something Went Wrong!");
                        });
    }

    private void processTextRecognitionResult(FirebaseVisionDocumentText texts) {

        // A null result, a null block list or zero blocks each end with a toast.
        if (isEmpty(texts) || isEmpty(texts.getBlocks()) || texts.getBlocks().size() == 0) {
            dataToView();
            onError("No Text Found");
            return;
        }
        // May open InvoiceFragment before the progress bar is dismissed below.
        getDescObjs(texts);

        dataToView();
        if (fnProgressBar.isShowing()) {
            fnProgressBar.dismiss();
        }
    }

    private void getDescObjs(FirebaseVisionDocumentText resultText) {

        invoiceArr = new EOPlumbingInvoice();
        getHeaderString(resultText);

        // Fetch Structured data
        int index = 1;
        // Block positions are read through getTextFromBlocks, so an index past the end yields ""
        // instead of throwing.
        int descLength = 4;
        // Line items lie between the block matched for "Amount" and the one matched for "Sub
        // Total" or "GST".
        int startDescIndex = OCRUtils.indexOf(resultText.getBlocks(), 7, new String[]{"Amount"});
        int endDescIndex = OCRUtils.indexOf(resultText.getBlocks(), new String[]{"Sub Total", "GST"});
        // The footer is the block just after the end anchor, with all spaces removed.
        invoiceArr.footerString = getTextFromBlocks(resultText, endDescIndex + 1).replaceAll(" ", "");
        int innerDesc = endDescIndex - startDescIndex;
        // Assumes four blocks per item. For example, a start of 10 and an end of 23 give 13, and
        // 13/4.0 = 3.25 rounds to 3 items, while a gap of 14 gives 3.5, which rounds to 4.
        int descCount = (int) Math.round((innerDesc / (double) descLength));
        // index is shared by all items and starts at 1, the block after the anchor, so each item
        // continues where the previous one stopped.
        for (int i = 1; i <= descCount; i++) {
            EOPlumbingInvoice.Block blockObj = new EOPlumbingInvoice.Block();
            // Validate Empty values
            if (getTextFromBlocks(resultText, startDescIndex + index).contains("$") && getTextFromBlocks(resultText, startDescIndex + index + 1).contains("$")) {
                // When two blocks in a row contain "$", they are read as price and amount with no
                // quantity. Starting at index 1, this reads price from start+1, amount from
                // start+2 and desc from start+3, ending at 4, so the item uses three blocks.
                for (int j = 1; j <= descLength; j++) {
                    switch (j) {
                        case 1:
                            // Newlines and spaces are stripped from numeric fields; descriptions
                            // are kept raw.
                            blockObj.price = getTextFromBlocks(resultText, startDescIndex + index).replaceAll("\n", "").replaceAll(" ", "");
                            break;
                        case 2:
                            // Cancels the increment below, so the missing quantity uses no block.
                            index--;
                            blockObj.qty = "";
                            break;
                        case 3:
                            blockObj.amount = getTextFromBlocks(resultText, startDescIndex + index).replaceAll("\n", "").replaceAll(" ", "");
                            break;
                        default:
                            blockObj.desc = getTextFromBlocks(resultText, startDescIndex + index);
                            break;
                    }
                    index++;
                }
                invoiceArr.invoiceArr.add(blockObj);
            } else if (getTextFromBlocks(resultText, startDescIndex + index).contains("$")) {
                // When only the first block has "$", the item uses four blocks, read as price,
                // qty, amount and desc.
                for (int j = 1; j <= descLength; j++) {
                    switch (j) {
                        case 1:
                            blockObj.price = getTextFromBlocks(resultText, startDescIndex + index).replaceAll("\n", "").replaceAll(" ", "");
                            break;
                        case 2:
                            blockObj.qty = getTextFromBlocks(resultText, startDescIndex + index).replaceAll("\n", "").replaceAll(" ", "");
                            break;
                        case 3:
                            blockObj.amount = getTextFromBlocks(resultText, startDescIndex + index).replaceAll("\n", "").replaceAll(" ", "");
                            break;
                        default:
                            blockObj.desc = getTextFromBlocks(resultText, startDescIndex + index);
                            break;
                    }
                    index++;
                }
                invoiceArr.invoiceArr.add(blockObj);
            } else {
                // When there is no leading "$", the description comes first, followed by price,
                // qty and amount.
                for (int j = 1; j <= descLength; j++) {
                    switch (j) {
                        case 1:
                            blockObj.desc = getTextFromBlocks(resultText, startDescIndex + index);
                            break;
                        case 2:
                            blockObj.price = getTextFromBlocks(resultText, startDescIndex + index).replaceAll("\n", "").replaceAll(" ", "");
                            break;
                        case 3:
                            blockObj.qty = getTextFromBlocks(resultText, startDescIndex + index).replaceAll("\n", "").replaceAll(" ", "");
                            break;
                        default:
                            blockObj.amount = getTextFromBlocks(resultText, startDescIndex + index).replaceAll("\n", "").replaceAll(" ", "");
                            break;
                    }
                    index++;
                }
                invoiceArr.invoiceArr.add(blockObj);
            }
        }
        // Navigate to Invoice Page
        if (isValidInvoice()) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("invoice", invoiceArr);
            bundle.putString("headerTxt", "Invoice");
            updateFragment(new InvoiceFragment(), bundle);
        }
    }

    /*
     * Get the Invoice Header values
     * */
    private void getHeaderString(FirebaseVisionDocumentText resultText) {

        // The -1 checks below treat -1 as a word that was not found.
        int forIndex = OCRUtils.indexOf(resultText.getBlocks(), new String[]{"For"});
        int fromIndex = OCRUtils.indexOf(resultText.getBlocks(), new String[]{"From"});
        int addressIndex = OCRUtils.indexOf(resultText.getBlocks(), new String[]{"Number", "Date", "Term", "Due"});
        int balanceIndex = OCRUtils.indexOf(resultText.getBlocks(), new String[]{"Balance Due"});
        int textIndex = 1;
        // When "From" directly follows "For", the For block holds only the label, so the value
        // comes from the block after From with the label added back. For example, For at 4 and
        // From at 5 give "For \n" plus block 6. With For missing and From at 0, this branch also
        // runs.
        if (forIndex + 1 == fromIndex) {
            invoiceArr.forString = "For \n" + getTextFromBlocks(resultText, fromIndex + textIndex);
        } else if (forIndex != -1) {
            invoiceArr.forString = getTextFromBlocks(resultText, forIndex);
        }
        if (fromIndex != -1) invoiceArr.fromString = getTextFromBlocks(resultText, fromIndex);
        if (addressIndex != -1)
            invoiceArr.address = getTextFromBlocks(resultText, addressIndex).replaceAll("\n\n", " ");
        // The balance value is the block after "Balance Due", with spaces removed.
        if (balanceIndex != -1) invoiceArr.balanceString = getTextFromBlocks(resultText, balanceIndex + 1).replaceAll(" ", "");
    }

    private String getTextFromBlocks(FirebaseVisionDocumentText resultText, int index) {

        FirebaseVisionDocumentText.Block block = resultText.getBlocks().size() > index ? resultText.getBlocks().get(index) : null;
        return isEmpty(block) ? "" : block.getText();
    }

    private boolean isValidInvoice() {

        // Rejected only when all four parts are empty; balance and footer do not count.
        if (isEmptyStr(invoiceArr.forString) && isEmptyStr(invoiceArr.fromString) &&
                isEmptyStr(invoiceArr.address) && isEmpty(invoiceArr.invoiceArr)) {
            FNUIUtil.showToast("Unable to read invoice. Please try again!");
            return false;
        }
        return true;
    }

    private void onError(String toast) {

        dismissProgressBar();
        FNUIUtil.showToast(toast);
    }

    private void showProgressBar() {

        // Recreates the bar if the one made in loadView is gone.
        if (isEmpty(fnProgressBar)) {
            fnProgressBar = new FNProgressBar(getHostActivity());
        }
        if (!fnProgressBar.isShowing()) {
            fnProgressBar.show();
        }
    }

    private void dismissProgressBar() {

        if (!isEmpty(fnProgressBar) && fnProgressBar.isShowing()) {
            fnProgressBar.dismiss();
        }
    }
}
