/*
 * Runs the cloud library screens end to end against a drive server that the test can inspect:
 * listing files by category, filtering by type, uploading, opening, deleting, archiving, refusing
 * incomplete input, and a user with no drive. Each test logs in and opens the library from the
 * side menu through library(), then taps through the screens and uses waitFor to wait for results
 * that arrive later. page() unwraps an FNFragmentLoader to the fragment it shows. shown, rowView
 * and row read the list's rows, and message finds the confirmation dialog that is showing with a
 * given text. onDrive downloads a library entry through the app's own GoogleDriveHandler, so drive
 * content is checked the way the app reads it.
 */
package com.calvolia.cloud.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.foundation.filepicker.FNFilePicker;
import com.android.foundation.filepicker.model.MediaFile;
import com.android.foundation.ui.base.FNFragment;
import com.android.foundation.ui.fragment.FNFragmentLoader;
import com.android.foundation.ui.fragment.FilterPageFragment;
import com.calvolia.cloud.entity.EOFile;
import com.calvolia.cloud.entity.EOLibrary;
import com.calvolia.cloud.handler.GoogleDriveHandler;
import com.calvolia.foundation.R;
import com.calvolia.foundation.ui.activities.HWMainActivity;
import com.calvolia.zipordering.StandInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.cloud.CloudDriveServer;
import standin.server.ServerPeek;

/** Cloud library: files by category on the organisation's connected drive, the drive being the cloud drives' stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CloudJobsTest extends StandInTest {

    @Test
    public void libraryListsFilesByCategoryAndFiltersByType() throws Exception {
        HWMainActivity main = library("owner@example.com");
        // The list interleaves each category header with that category's files.
        assertEquals(List.of("Food Safety", "Cooling log.txt", "Recipes", "Clam chowder.txt"), shown(page(main)).subList(0, 4));
        assertFalse(shown(page(main)).contains("Knife skills.txt"));   // the other site's

        // The filter button swaps the page for a FilterPageFragment; its rows are used only once
        // its view exists.
        tap(page(main).getView().findViewById(R.id.filter));
        waitFor("filter", () -> page(main) instanceof FilterPageFragment && page(main).getView() != null);
        FNFragment filter = page(main);
        tap(row(filter, 2));           // type: Site
        tap(filter.getView().findViewById(R.id.submitButton));
        // The exact two-entry list shows that the other category and its files are dropped after
        // the filter is applied.
        waitFor("filtered", () -> page(main) instanceof LibraryFragment
                && shown(page(main)).equals(List.of("Food Safety", "Cooling log.txt")));
    }

    @Test
    public void uploadedFileIsFiledUnderItsCategory() throws Exception {
        HWMainActivity main = library("owner@example.com");
        // The add button sits in the list's footer layout and opens a LibraryDetailFragment.
        tap(page(main).getView().findViewById(R.id.footerLayout).findViewById(R.id.submitButton));
        waitFor("add page", () -> page(main) instanceof LibraryDetailFragment && page(main).getView() != null);
        View add = page(main).getView();
        tap(add.findViewById(R.id.subCategoryView));
        // The category chooser is the latest dialog shown; its first item is picked.
        ListView categories = ShadowDialog.getLatestDialog().findViewById(com.android.foundation.R.id.popupList);
        shadowOf(categories).performItemClick(0);     // Recipes (corporate)
        type(add.findViewById(R.id.descriptionView), "Winter menu");

        // The file is written to the app's external Documents directory, so the picker result
        // points to a real file with content.
        File picked = new File(app().getExternalFilesDir("Documents"), "Lobster bisque.txt");
        Files.write(picked.toPath(), "Lobster bisque: 2 lobsters, 1 l stock.".getBytes(StandardCharsets.UTF_8));
        // updateFile opens a dialog listing file sources; its RecyclerView child 1 starts the
        // picker activity that pickedByDevice answers.
        tap(add.findViewById(R.id.updateFile));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        tap(((androidx.recyclerview.widget.RecyclerView) ShadowDialog.getLatestDialog().findViewById(com.android.foundation.R.id.recyclerView))
                .getChildAt(1));        // the device's files
        pickedByDevice(main, picked);
        // The name is shown without its extension: "Lobster bisque.txt" appears as "Lobster
        // bisque".
        waitFor("file picked", () -> ((TextView) add.findViewById(R.id.uploadFileName)).getText().toString().equals("Lobster bisque"));

        tap(add.findViewById(R.id.submitButton));
        waitFor("uploaded", () -> message(app().getString(R.string.attachments_added)) != null);
        // The success dialog's OK button leads back to the library list.
        tap(message(app().getString(R.string.attachments_added)).findViewById(com.android.foundation.R.id.submitButton));
        waitFor("library again", () -> page(main) instanceof LibraryFragment && shown(page(main)).contains("Lobster bisque.txt"));
        // The new entry must carry the chosen category and the typed description, and on the drive
        // it must hold exactly the bytes written above.
        EOLibrary added = row(page(main), "Lobster bisque.txt");
        assertEquals(4101, added.eoLkLibCategory);
        assertEquals("Winter menu", added.description);
        assertEquals("Lobster bisque: 2 lobsters, 1 l stock.", onDrive(main, added));
    }

    @Test
    public void openingAFileDownloadsItFromTheDrive() throws Exception {
        HWMainActivity main = library("owner@example.com");
        EOLibrary chowder = row(page(main), "Clam chowder.txt");
        tap(rowView(page(main), "Clam chowder.txt").findViewById(R.id.downloadBttnLayout));
        Intent[] opened = new Intent[1];
        // The lambda both tests for and keeps the started Intent, which the assertions below read.
        waitFor("file opened", () -> (opened[0] = shadowOf(app()).getNextStartedActivity()) != null);
        // The started intent wraps an ACTION_VIEW intent in EXTRA_INTENT.
        assertEquals(Intent.ACTION_VIEW, opened[0].<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
        // The download lands at the entry's eoFile.fullPath with the drive's content.
        assertEquals("Clam chowder: 2 lb clams, 4 cups stock, 1 cup cream.",
                new String(Files.readAllBytes(chowder.eoFile.fullPath().toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void deletedFileLeavesTheDriveAndTheLibrary() throws Exception {
        HWMainActivity main = library("owner@example.com");
        EOLibrary old = row(page(main), "Old menu.txt");
        tap(rowView(page(main), "Old menu.txt").findViewById(R.id.deleteBttnLayout));
        // Deleting asks first; only the delete_file dialog's submit button goes ahead with it.
        tap(message(app().getString(R.string.delete_file)).findViewById(com.android.foundation.R.id.submitButton));
        waitFor("deleted", () -> !shown(page(main)).contains("Old menu.txt"));
        // The category header that held the deleted file is gone from the list too.
        assertFalse(shown(page(main)).contains("Training"));
        // onDrive returns null when the drive no longer has the file.
        assertNull(onDrive(main, old));
    }

    @Test
    public void archivedFileGoesIntoItsOwnFolderOnADriveWithLookalikesAndManyFolders() throws Exception {
        HWMainActivity main = library("owner@example.com");
        // The drive is filled with traps: the same folder names under another root, a file named
        // like the folder, and over a hundred other folders.
        CloudDriveServer drive = ServerPeek.drive(server);
        byte[] note = "note".getBytes(StandardCharsets.UTF_8);
        drive.put("Old menus/Archive/1-10000/menu.txt", "text/plain", note);    // same names elsewhere
        drive.put("Calvolia/Archive", "text/plain", note);                      // a file named as the folder
        for (int i = 0; i < 100; i++)
            drive.put("Recipes " + i + "/card.txt", "text/plain", note);         // more than a page of folders
        // put returns the new file's id, so parent gives the id of the real archive folder that
        // already holds old.txt.
        String archiveFolder = drive.parent(drive.put("Calvolia/Archive/1-10000/old.txt", "text/plain", note));

        File picked = new File(app().getExternalFilesDir("Documents"), "Winter menu.txt");
        Files.write(picked.toPath(), "Winter menu: chowder.".getBytes(StandardCharsets.UTF_8));
        EOFile archived = new EOFile(new MediaFile(1, picked.getName(), picked.getAbsolutePath(), false), true);
        archived.primaryKey = 4401L;
        new GoogleDriveHandler(main.currentUser().cloudStorageAccessToken).upload(archived);
        // The upload has to land in that existing folder, not in a lookalike or a new folder.
        assertEquals(archiveFolder, drive.parent(archived.fileId));
    }

    @Test
    public void addingWithoutCategoryOrFileIsRefused() throws Exception {
        HWMainActivity main = library("owner@example.com");
        tap(page(main).getView().findViewById(R.id.footerLayout).findViewById(R.id.submitButton));
        waitFor("add page", () -> page(main) instanceof LibraryDetailFragment && page(main).getView() != null);
        View add = page(main).getView();
        // A submit with no category is refused with select_sub_cat.
        tap(add.findViewById(R.id.submitButton));
        assertEquals(app().getString(R.string.select_sub_cat), errorShown(main));
        tap(add.findViewById(R.id.subCategoryView));
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(com.android.foundation.R.id.popupList)).performItemClick(0);
        // With a category but no file, the refusal changes to file_not_selected.
        tap(add.findViewById(R.id.submitButton));
        assertEquals(app().getString(R.string.file_not_selected), errorShown(main));
    }

    @Test
    public void libraryOfUserWithoutCloudDriveOffersNoFilesNorUpload() throws Exception {
        // This user has no connected cloud drive.
        HWMainActivity main = mainScreen("nodrive@example.com", "Secret#123");
        main.navigateToMenu("MENU_CLOUD", false);
        waitFor("library", () -> page(main) instanceof LibraryFragment && page(main).getView() != null);
        View library = page(main).getView();
        TextView empty = library.findViewById(com.android.foundation.R.id.noRecord);
        // The library shows cloud_conn_not_conf in its no-record view.
        waitFor("library answer", () -> empty.getVisibility() == View.VISIBLE
                && app().getString(R.string.cloud_conn_not_conf).equals(empty.getText().toString()));
        // The footer (the add button) and the filter are hidden.
        assertEquals(View.GONE, library.findViewById(R.id.footerLayout).getVisibility());
        assertEquals(View.GONE, library.findViewById(R.id.filter).getVisibility());
    }

    /** The library page as the side menu opens it, once its files are shown. */
    private static HWMainActivity library(String email) throws Exception {
        HWMainActivity main = mainScreen(email, "Secret#123");
        main.navigateToMenu("MENU_CLOUD", false);
        // The wait ends only once the list has rows, so callers find the files already loaded.
        waitFor("library", () -> page(main) instanceof LibraryFragment && !shown(page(main)).isEmpty());
        return main;
    }

    /** The picker's result as the device's picker gives it back for the file. */
    private static void pickedByDevice(HWMainActivity main, File file) {
        MediaFile media = new MediaFile(1, file.getName(), file.getAbsolutePath(), false);
        // Size and document type are set on the result as the device's picker sets them.
        media.setSize(file.length());
        media.setMediaType(MediaFile.TYPE_DOCUMENT);
        ArrayList<MediaFile> picked = new ArrayList<>(List.of(media));
        Intent result = new Intent().putParcelableArrayListExtra(FNFilePicker.EXTRA_SELECTED_MEDIA, picked);
        // This answers the last startActivityForResult call with RESULT_OK, so it must come after
        // the tap that opened the picker.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
    }

    /** The file's content as the app's drive handler downloads it from the drive, or null when the drive lacks it. */
    private static String onDrive(HWMainActivity main, EOLibrary library) throws Exception {
        // download returns a File, or null when the drive lacks the file.
        Object file = new GoogleDriveHandler(main.currentUser().cloudStorageAccessToken).download(library.eoFile);
        return file == null ? null : new String(Files.readAllBytes(((File) file).toPath()), StandardCharsets.UTF_8);
    }

    private static FNFragment page(HWMainActivity main) {
        FNFragment page = main.getPageFragment();
        // While a loader wraps the page, the fragment it currently shows is the one with the list.
        return page instanceof FNFragmentLoader ? ((FNFragmentLoader) page).getCurrentFragment() : page;
    }

    /** Category headers and file names, as the list shows them. */
    private static List<String> shown(FNFragment page) {
        List<String> shown = new ArrayList<>();
        for (View row : rows(page))
            shown.add(((TextView) row.findViewById(row.findViewById(R.id.attachmentHdrLayout).getVisibility() == View.VISIBLE
                    ? R.id.headerTitle : R.id.fileNameView)).getText().toString());
        return shown;
    }

    private static View rowView(FNFragment page, String fileName) {
        // Only file rows count, so a category header with the same text is never matched.
        return rowThat(page, fileName, r -> r.findViewById(R.id.attachmentRowLayout).getVisibility() == View.VISIBLE
                && fileName.equals(((TextView) r.findViewById(R.id.fileNameView)).getText().toString()));
    }

    private static EOLibrary row(FNFragment page, String fileName) {
        // The row's EOLibrary is kept as the tag of its download button.
        return (EOLibrary) rowView(page, fileName).findViewById(R.id.downloadBttnLayout).getTag();
    }

    private static Dialog message(String text) {
        // Returns the latest dialog only if it is showing and its message matches; otherwise null,
        // which waitFor keeps polling on.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : dialog.findViewById(com.android.foundation.R.id.txt_alert_message);
        return message != null && dialog.isShowing() && text.equals(message.getText().toString()) ? dialog : null;
    }

}
