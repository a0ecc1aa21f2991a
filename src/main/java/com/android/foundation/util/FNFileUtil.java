/*
 * Static helpers for files on an Android device. They classify MIME types into the FNEnum
 * file-type keys and map those keys to icon drawables and strings. They read and write text, JSON,
 * bitmaps and streams, including a Base64 payload staged through a temp file in the cache
 * directory. They also measure, delete and age-trim files and directories, zip and unzip trees,
 * copy content-URI documents into the app's media directory, and name MediaStore columns. The only
 * shared state is two static fields, the media directory and the file-type table, each filled
 * lazily on first use.
 */
package com.android.foundation.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.util.Base64InputStream;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.android.foundation.FNApplicationHelper;
import com.android.foundation.R;
import com.android.foundation.filepicker.model.MediaFile;
import com.android.foundation.json.FNGson;
import com.android.foundation.logger.FNExceptionUtil;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.joda.time.DateTime;

public class FNFileUtil
{
    /**
     * Pipe-delimited list of top-level MIME types that classify a file on their own. Membership is
     * checked with String.contains, so it is a substring test: "image" matches, and so does any
     * substring of the list.
     */
    private static final String baseFileTypes = "|image|video|audio|text|";

    /**
     * Lazily resolved from the application's external files directory under "media", then reused
     * by every later call to mediaDir().
     */
    private static File mediaDir;
    /**
     * Built once by the first fileTypeString call. It maps each FNEnum key string to a
     * pipe-delimited list of MIME parts that fall under that key.
     */
    private static Map<String, String> fileTypesMap;

    public static File mediaDir()
    {
        if(mediaDir == null)
        {
            // Resolved only once. Later calls reuse this File even if the directory has since been
            // removed from disk.
            mediaDir = FNApplicationHelper.application().getExternalFilesDir("media");
        }

        // Checked on every call, so a media directory deleted between calls is recreated before it
        // is returned.
        if(!mediaDir.exists())
        {
            createDirectory(mediaDir);
        }

        return mediaDir;
    }

    public static String fileTypeIcon(String mimeType)
    {
        // Reduces the MIME type to an FNEnum key first. fileTypeIconId then turns that key into a
        // string resource id, and the resource's text is returned.
        String typeString = fileIconId(mimeType);

        int reId = FNFileUtil.fileTypeIconId(typeString);
        return FNStringUtil.getStringForID(reId);
    }

    public static Drawable fileTypeImage(String mimeType)
    {
        String typeString = fileIconId(mimeType);

        int reId = FNFileUtil.fileTypeImageId(typeString);
        return FNUIUtil.getDrawable(reId);
    }

    public static int fileTypeImageResource(String mimeType)
    {
        String typeString = fileIconId(mimeType);

        return FNFileUtil.fileTypeImageId(typeString);
    }

    /**
     * Picks the part of a MIME type that decides its category. For "image/png", "image" is in
     * baseFileTypes, so the top level wins and resolves to the IMAGE key. For "application/pdf",
     * "application" is not in the list, so the subtype "pdf" is classified and matches the PDF
     * entry's value.
     */
    private static String fileIconId(String mimeType)
    {
        // Empty or null input stays FILE_UNKNOWN. It is still passed through fileTypeString below,
        // which returns FILE_UNKNOWN for empty input.
        String typeString = FNEnum.FILE_UNKNOWN.toString();
        if(FNObjectUtil.isNonEmptyStr(mimeType))
        {
            typeString = mimeType;
            String[] mimeTypeArr = mimeType.split("/");
            if(mimeTypeArr.length >= 2)
            {
                typeString = mimeTypeArr[1];
                if(baseFileTypes.contains(mimeTypeArr[0]))
                {
                    typeString = mimeTypeArr[0];
                }
                typeString = FNFileUtil.fileTypeString(typeString);
            }
        }
        // Runs for every input. For a value with no slash, such as a bare "pdf", this is the only
        // classification step. For a slash value it reclassifies the key that was already
        // resolved.
        typeString = FNFileUtil.fileTypeString(typeString);
        return typeString;
    }

    /**
     * Returns a drawable id for an FNEnum key string. Empty input, an unrecognised key, and keys
     * with no case below (ZIP among them) all give unknown_file.
     */
    public static int fileTypeImageId(String fileType)
    {
        if(FNObjectUtil.isEmptyStr(fileType))
        {
            return R.drawable.unknown_file;
        }

        FNEnum type = FNEnum.fromID(fileType);
        if(type == null)
        {
            return R.drawable.unknown_file;
        }

        switch(type)
        {
        case IMAGE:
            return R.drawable.image_icon;
        case AUDIO:
            return R.drawable.audio_icon;
        case VIDEO:
            return R.drawable.video_icon;
        case WORD:
            return R.drawable.docx_icon;
        case EXCEL:
            return R.drawable.excel_icon;
        case PPT:
            return R.drawable.ppt_icon;
        case PDF:
            return R.drawable.pdf_icon;
        case TEXT:
            return R.drawable.text_icon;
        }

        return R.drawable.unknown_file;
    }

    /**
     * The string-resource counterpart of fileTypeImageId, driven by the same FNEnum key.
     */
    public static int fileTypeIconId(String fileType)
    {
        if(FNObjectUtil.isEmptyStr(fileType))
        {
            return R.string.icon_file_unknown;
        }

        FNEnum type = FNEnum.fromID(fileType);
        if(type == null)
        {
            return R.drawable.unknown_file;
        }

        switch(type)
        {
        case IMAGE:
        case ZIP:
            return R.string.icon_file_image;
        case AUDIO:
            return R.string.icon_file_audio;
        case VIDEO:
            return R.string.icon_file_video;
        case WORD:
            return R.string.icon_file_word;
        case EXCEL:
            return R.string.icon_file_excel;
        case PPT:
            return R.string.icon_file_ppt;
        case PDF:
            return R.string.icon_file_pdf;
        case TEXT:
            return R.string.icon_file_text;
        }

        return R.string.icon_file_unknown;
    }

    /**
     * Classifies a MIME type, or a single part of one, into an FNEnum key string. Each map entry
     * is tested first against the top-level part, then against the subtype. The entry matches when
     * the part equals the key ignoring case, or appears anywhere inside the entry's value string.
     */
    public static String fileTypeString(String mimeType)
    {
        if(FNObjectUtil.isEmptyStr(mimeType))
        {
            return FNEnum.FILE_UNKNOWN.toString();
        }

        // With no slash the array has one element, so only the first test below can match.
        String[] mimeTypeArr = mimeType.split("/");

        if(fileTypesMap == null)
        {
            fileTypesMap = new HashMap<>();

            fileTypesMap.put(FNEnum.PDF.toString(), "pdf");
            fileTypesMap.put(FNEnum.EXCEL.toString(), "|vnd.ms-excel|vnd.openxmlformats-officedocument.spreadsheetml.sheet" +
                    "|vnd.openxmlformats-officedocument.spreadsheetml.template|csv|comma-separated-values|vnd.msexcel|excel|");
            fileTypesMap.put(FNEnum.PPT.toString(), "|mspowerpoint|vnd.ms-powerpoint|vnd.openxmlformats-officedocument.presentationml.presentation" +
                    "|vnd.openxmlformats-officedocument.presentationml.template|vnd.openxmlformats-officedocument.presentationml.slideshow|");
            fileTypesMap.put(FNEnum.TEXT.toString(), "|rtf|x-rtf|richtext|text");
            fileTypesMap.put(FNEnum.WORD.toString(), "|msword|vnd.openxmlformats-officedocument.wordprocessingml.document" +
                    "|vnd.openxmlformats-officedocument.wordprocessingml.template|");
            fileTypesMap.put(FNEnum.ZIP.toString(), "|x-compressed|x-compress|x-rar-compressed|zip|x-tar|x-compressed-zip|");
            fileTypesMap.put(FNEnum.IMAGE.toString(), "image");
            fileTypesMap.put(FNEnum.AUDIO.toString(), "audio");
            fileTypesMap.put(FNEnum.VIDEO.toString(), "video");
        }

        // HashMap iteration order is unspecified, and both parts are tested per entry. When parts
        // match different entries, whichever entry is visited first wins. In "text/csv", "text"
        // matches the TEXT value and "csv" matches the EXCEL value, so the result depends on which
        // of the two entries comes first.
        for(Map.Entry<String, String> entry : fileTypesMap.entrySet())
        {
            // The value test is a plain substring search and is not bounded by the pipes. Any part
            // that occurs inside a value string matches, even when it is not a whole listed token.
            if(entry.getKey().equalsIgnoreCase(mimeTypeArr[0]) || entry.getValue().contains(mimeTypeArr[0]))
            {
                return entry.getKey();
            }

            if(mimeTypeArr.length > 1 && (entry.getKey().equalsIgnoreCase(mimeTypeArr[1]) || entry.getValue().contains(mimeTypeArr[1])))
            {
                return entry.getKey();
            }
        }

        return FNEnum.FILE_UNKNOWN.toString();
    }

    public static String fileTypeString(File file)
    {
        // Looks the type up by the file's extension, then classifies it. A null file therefore
        // ends up as FILE_UNKNOWN.
        return fileTypeString(mimeType(file));
    }

    /**
     * Derives the extension from the absolute path and looks it up in MimeTypeMap. Unlike the
     * String overload, this one returns null, not FILE_UNKNOWN, when the extension has no known
     * MIME type.
     */
    public static String mimeType(File file)
    {
        String type = null;

        // A null file has no extension and yields FILE_UNKNOWN below.
        String extension = file != null ? MimeTypeMap.getFileExtensionFromUrl(file.getAbsolutePath()) : null;

        if(extension == null)
        {
            return FNEnum.FILE_UNKNOWN.toString();
        }

        MimeTypeMap mime = MimeTypeMap.getSingleton();

        type = mime.getMimeTypeFromExtension(extension.toLowerCase(Locale.ENGLISH));
        return type;
    }

    /**
     * Keeps only the text from the last dot onward, strips punctuation, and looks the rest up in
     * lowercase. "photo.JPG" becomes ".JPG", then "JPG", then "jpg", which gives "image/jpeg". A
     * path without a dot is looked up whole, so a bare "pdf" also resolves.
     */
    public static String mimeType(String filePath)
    {
        if(FNObjectUtil.isEmptyStr(filePath))
        {
            return FNEnum.FILE_UNKNOWN.toString();
        }

        int dotInd = filePath.lastIndexOf(".");

        if(dotInd >= 0)
        {
            filePath = filePath.substring(dotInd);
        }

        //Remove special characters from file extension
        filePath = filePath.replaceAll("[-+.^:,]","");

        String type = null;
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        type = mime.getMimeTypeFromExtension(filePath.toLowerCase(Locale.ENGLISH));

        // An empty or unknown lookup gives FILE_UNKNOWN rather than null, so callers always get a
        // non-empty string.
        if(!FNObjectUtil.isNonEmptyStr(type))
        {
            return FNEnum.FILE_UNKNOWN.toString();
        }

        return type;
    }

    /**
     * Opens the file through a system chooser. The content URI comes from the FileProvider whose
     * authority is the package name plus ".imagepicker.provider". FileProvider.getUriForFile
     * throws IllegalArgumentException for a file outside that provider's configured paths.
     */
    public static void openFile(File file, String mimeType)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        Uri uri = FileProvider.getUriForFile(FNApplicationHelper.application().getContext(), FNApplicationHelper.application().getPackageName() + ".imagepicker.provider", file);
        // Lets the app picked in the chooser read and write the shared URI.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);


        // When no MIME type is given it is derived from the extension, which can be null for
        // unknown extensions.
        if(!FNObjectUtil.isNonEmptyStr(mimeType))
        {
            mimeType = FNFileUtil.mimeType(file);
        }

        intent.setDataAndType(uri, mimeType);

        Intent i = Intent.createChooser(intent, "Open in...");
        FNApplicationHelper.application().startActivity(i, false, false);
    }

    /**
     * Decodes a Base64 text stream into the given file. The input is copied to a temp file first,
     * then decoded from that copy, so the target only receives decoded bytes. The target file is
     * returned, or null when staging or decoding fails.
     */
    public static File decodeAndWriteISToFile(InputStream inputStream, File file)
    {
        try
        {
            int i;
            // Reads and discards bytes up to and including the first comma, so only the text after
            // it is decoded. If the stream has no comma it is read to its end, and nothing is left
            // to decode.
            while((i = inputStream.read()) != ',' && i != -1)
            {}
            return decodeAndWriteOriginalFile(writeTempFile(inputStream), file);
        }
        catch(IOException e)
        {
            // Removes a half-written target so a failed decode does not leave a partial file
            // behind.
            if(file.exists())
            {
                FNFileUtil.deleteFile(file);
            }
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Copies the whole stream into the single cache temp file and closes the stream. Returns null
     * for null input, when the temp file cannot be created, or on an I/O error.
     */
    public static File writeTempFile(InputStream inputStream)
    {
        if(inputStream == null)
        {
            return null;
        }

        File file = null;
        try
        {
            file = createTempFile();

            if(file == null)
            {
                return null;
            }

            writeFile(inputStream, file);
        }
        catch(IOException ex)
        {
            if(file != null)
            {
                FNFileUtil.deleteFile(file);
            }

            ex.printStackTrace();
            return null;
        }

        return file;
    }

    /**
     * The staged file must contain Base64 text only. It is decoded with Base64.DEFAULT into the
     * target, which is created along with its parent directories when missing.
     */
    private static File decodeAndWriteOriginalFile(File partialBase64String, File originalFile) throws IOException
    {
        if(partialBase64String == null || originalFile == null)
        {
            return null;
        }

        // createFile returns null when the target cannot be created. In that case FileOutputStream
        // fails and the IOException reaches the caller.
        File file = createFile(originalFile);

        writeFile(new Base64InputStream(new FileInputStream(partialBase64String), Base64.DEFAULT), file);

        //Delete partial Base64 File
        deleteFile(partialBase64String);

        return file;
    }

    public static void writeFile(InputStream inputStream, File file) throws IOException
    {
        writeToStream(inputStream, new FileOutputStream(file), true);
    }

    /**
     * Copies the stream in chunks of up to 1 MiB until read returns -1, then flushes. Both streams
     * are closed only when autoClose is true, so callers that pass false keep ownership of both.
     */
    public static void writeToStream(InputStream is, OutputStream out, boolean autoClose) throws IOException
    {
        byte[] buffer = new byte[1024 * 1024];

        int read;
        while((read = is.read(buffer)) != -1)
        {
            out.write(buffer, 0, read);
        }
        out.flush();

        if(autoClose)
        {
            out.close();
            is.close();
        }
    }

    /**
     * Always uses the same name in the cache directory and deletes any earlier copy first. Each
     * call therefore starts from an empty file, and a previous caller's partial data is lost.
     */
    public static File createTempFile() throws IOException
    {
        File tDir = new File(FNApplicationHelper.application().getCacheDir(), "tempBase64File.partial");

        if(tDir.exists())
        {
            // deleteFile is called with its media-scan default, so a media scan is also requested
            // for this cache path.
            deleteFile(tDir);
        }

        if(!tDir.createNewFile())
        {
            return null;
        }

        return tDir;
    }

    /**
     * Reports a Bitmap's pixel byte count, a File's length, or the character count of toString()
     * for anything else. Returns -1 for null, so the KB and MB helpers give small negative values
     * for null.
     */
    public static long getFileSize(Object file)
    { //returns size in bytes
        if(file == null)
        {
            return -1;
        }

        if(file instanceof Bitmap)
        {
            return ((Bitmap) file).getByteCount();
        }
        else if(file instanceof File)
        {
            return ((File) file).length();
        }

        return file.toString().length();
    }

    public static double getFileSizeInKb(File file)
    {
        return (double) getFileSize(file) / 1024;
    }

    /**
     * Divides bytes by 1024 twice. A 1,572,864-byte file is 1536 KB, which is 1.5 MB.
     */
    public static double getFileSizeInMb(File file)
    {
        return getFileSizeInKb(file) / 1024; //returns size in Mb
    }

    /**
     * Sums regular file lengths through all nested directories. A null or missing path, or a path
     * that is a regular file (listFiles gives null), totals 0.
     */
    public static long getDirectorySize(File dir)
    { //returns size in bytes

        File[] files = dir != null && dir.exists() ? dir.listFiles() : null;

        long totalSize = 0;
        if(FNObjectUtil.isNonEmpty(files))
        {
            for(File file : files)
            {
                totalSize += file.isFile() ? file.length() : getDirectorySize(file);
            }
        }
        return totalSize;
    }

    public static double getDirectorySizeInKb(File dir)
    {
        return (double) getDirectorySize(dir) / 1024;
    }

    public static double getDirectorySizeInMb(File dir)
    {
        return getDirectorySizeInKb(dir) / 1024; //returns size in Mb
    }

    /**
     * Returns null for empty input. The File constructor only fails on a null path, which the
     * empty check already handles.
     */
    public static File safeFile(String filePath)
    {
        if(FNObjectUtil.isEmptyStr(filePath))
        {
            return null;
        }

        File file = null;
        try
        {
            file = new File(filePath);
        }
        catch (Exception ignore) {}

        return file;
    }


    public static String getFileContent(String fileLoc)
    {
        return getFileContent(fileLoc, true);
    }

    /**
     * Asset content comes through streamToString, which joins trimmed lines. Disk content comes
     * through readFile, which keeps every line followed by a newline. The two modes do not return
     * identical text for the same file.
     */
    public static String getFileContent(String fileLoc, boolean fromAsset)
    {
        return fromAsset ? streamToString(getFileFromAsset(fileLoc)) : readFile(fileLoc);
    }

    public static String streamToString(InputStream is)
    {
        if(is == null)
        {
            return null;
        }

        try
        {
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            StringBuilder sb = new StringBuilder();
            String line;
            while((line = br.readLine()) != null)
            {
                // Each line is trimmed and appended with no separator. "  a\n b " therefore
                // becomes "ab". This suits compact JSON but destroys line structure.
                sb.append(line.trim());
            }
            return sb.toString();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    public static <T> T assetFileToObject(String filePath, Type type)
    {
        return FNGson.store().assetFileToObject(filePath, type);
    }

    public static <T> T fileToObject(String filePath, Type type)
    {
        return fileToObject(filePath, type, false);
    }

    public static <T> T fileToObject(String filePath, Type type, boolean fromAsset)
    {
        // Both paths delegate parsing to the shared FNGson store. Only the source, asset or disk,
        // differs.
        return fromAsset ? assetFileToObject(filePath, type) : FNGson.store().fileToObject(filePath, type);
    }

    public static void writeJsonFile(Object object, String outputPath)
    {
        // Creates the file and its parent directories when missing. An existing file is truncated
        // by the FileWriter below.
        File outputFile = createFile(outputPath);
        try(FileWriter writer = new FileWriter(outputFile))
        {
            FNGson.store().writeJson(object, writer);
        }
        catch(IOException e)
        {
            FNExceptionUtil.logException(e);
        }
    }

    public static File writeFile(String content, String filePath, boolean append)
    {
        return writeFile(content, new File(filePath), append);
    }

    /**
     * Writes the content plus a line separator, overwriting the file unless append is true. Write
     * errors are only printed, so the returned file may be missing the content. The result is null
     * only when the file cannot be created.
     */
    public static File writeFile(String content, File file, boolean append)
    {
        File fileToWrite = createFile(file);

        if(fileToWrite == null)
        {
            return null;
        }

        try(BufferedWriter bw = new BufferedWriter(new FileWriter(fileToWrite, append)))
        {
            bw.append(content);
            bw.newLine();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        return fileToWrite;
    }

    public static File writeImage(Bitmap bitmap, String filePath, Bitmap.CompressFormat compressFormat)
    {
        if(bitmap == null || FNObjectUtil.isEmptyStr(filePath))
        {
            return null;
        }

        File file = new File(filePath);
        // A path with no parent directory makes createDirectory(String) return false, so such
        // relative names give null.
        if(!createDirectory(file.getParent()))
        {
            return null;
        }
        try(FileOutputStream fileOutputStream = new FileOutputStream(file))
        {
            // Quality 99 on the 0–100 scale. Formats such as PNG ignore it. Compression errors are
            // printed and the file is still returned.
            bitmap.compress(compressFormat, 99, fileOutputStream);
            fileOutputStream.flush();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        return file;
    }

    public static File createFile(String filePath)
    {
        return FNObjectUtil.isNonEmptyStr(filePath) ? createFile(new File(filePath)) : null;
    }

    /**
     * Returns an existing file unchanged. Otherwise it creates the parent directories, then the
     * file itself. Null means creation failed or threw, including when another process created the
     * file between the exists check and createNewFile.
     */
    public static File createFile(File file)
    {
        try
        {
            if(!file.exists())
            {
                if(createDirectory(file.getParent()))
                {
                    if(file.createNewFile())
                    {
                        return file;
                    }
                }

                return null;
            }

            return file;
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns true when the path already exists, whether it is a directory or a regular file.
     * Otherwise the result is whether mkdirs created it and all its missing parents.
     */
    public static boolean createDirectory(File path)
    {
        if(path == null)
        {
            return false;
        }

        if(path.exists())
        {
            return true;
        }

        try
        {
            return path.mkdirs();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        return false;
    }

    public static boolean createDirectory(String path)
    {
        if(FNObjectUtil.isEmptyStr(path))
        {
            return false;
        }

        return createDirectory(new File(path));
    }

    public static String readFile(String filePath)
    {
        if(FNObjectUtil.isEmptyStr(filePath) || !(new File(filePath)).exists())
        {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        String line;
        try(BufferedReader br = new BufferedReader(new FileReader(filePath)))
        {

            while((line = br.readLine()) != null)
            {
                sb.append(line).append("\n");
            }
        }
        catch(IOException e)
        {
            FNExceptionUtil.logException(e);
        }
        return sb.toString();
    }

    /**
     * Returns an open stream over a bundled asset, or null for an empty path or when the asset
     * cannot be opened. Closing the stream is left to the caller.
     */
    public static InputStream getFileFromAsset(String fileLoc)
    {
        try
        {
            if(FNObjectUtil.isNonEmptyStr(fileLoc))
            {
                return FNApplicationHelper.application().getContext().getAssets().open(fileLoc);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Get content Uri for a file based on type of file
     *
     * @param type "1" for image file, "2" for audio file, "3" for video file
     *
     * @return Content URI for the type
     */
    public static Uri contentUri(int type)
    {
        switch(type)
        {
        case 1:
            return MediaStore.Images.Media.getContentUri("external");
        case 2:
            return MediaStore.Audio.Media.getContentUri("external");
        case 3:
            return MediaStore.Video.Media.getContentUri("external");

        default:
            // Codes other than 1, 2 and 3 query the generic Files table, which holds every media
            // kind on the external volume.
            return MediaStore.Files.getContentUri("external");
        }
    }

    /**
     * On API 26 and later the whole file is read with NIO. Older versions use a single
     * FileInputStream read. Any failure, including a null file, yields null.
     */
    public static byte[] getFileBytes(File file)
    {
        try
        {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                return Files.readAllBytes(file.toPath());
            }
            else
            {
                return readFileToBytesOld(file);
            }

        }
        catch(Exception e)
        {
        }

        return null;
    }

    private static byte[] readFileToBytesOld(File file) throws IOException
    {
        // The array is sized from File.length cast to int, so the length must fit in an int.
        byte[] bytes = new byte[(int) file.length()];

        try(FileInputStream fis = new FileInputStream(file))
        {
            //read file into bytes[]
            //noinspection ResultOfMethodCallIgnored
            fis.read(bytes);
        }

        return bytes;
    }

    /**
     * An age of 0 accepts any existing file. Otherwise the file's last modification must be more
     * than ageInMillis ago. With a one-day age of 86,400,000 ms, a file modified 90,000,000 ms ago
     * qualifies, and one modified 3,600,000 ms ago does not.
     */
    private static boolean canDeleteFile(File file, int ageInMillis)
    {
        return file != null && file.exists() && (ageInMillis == 0 ||
                (DateTime.now().getMillis() - file.lastModified()) > ageInMillis);
    }

    public static void deleteDirectoryTree(File file)
    {
        deleteDirectoryTree(file, 0);
    }

    /**
     * Descends into every subdirectory, deletes regular files that pass the age test, then tries
     * to delete the node itself. File.delete fails on a non-empty directory, so directories still
     * holding younger files survive. The starting node is attempted without an age check.
     */
    public static void deleteDirectoryTree(File file, int ageInMillis)
    {
        File[] files = !file.isFile() ? file.listFiles() : null;
        if(FNObjectUtil.isNonEmpty(files))
        {
            for(File subFile : files)
            {
                if(!subFile.isFile() || canDeleteFile(subFile, ageInMillis))
                {
                    deleteDirectoryTree(subFile, ageInMillis);
                }
            }
        }

        try
        {
            deleteFile(file);
        }
        catch(Exception e)
        {
            FNExceptionUtil.logException(e);
        }
    }

    public static void deleteFilesFromDir(File dir)
    {
        deleteFilesFromDir(dir, 0);
    }

    /**
     * Applies the age rule only to the directory's direct children. A subdirectory passes the test
     * but can only be deleted when it is already empty, because deleteFile does not recurse.
     */
    public static void deleteFilesFromDir(File dir, int ageInMillis)
    {
        if(dir == null || !dir.exists())
        {
            return;
        }

        try
        {
            File[] appContent = dir.listFiles();
            if(FNObjectUtil.isEmpty(appContent))
            {
                return;
            }

            deleteFiles(Arrays.asList(appContent), ageInMillis);
        }
        catch(Exception ignore) {}
    }

    public static void deleteFiles(List<File> files)
    {
        deleteFiles(files, 0);
    }

    public static void deleteFiles(List<File> files, int ageInMillis)
    {
        if(FNObjectUtil.isEmpty(files))
        {
            return;
        }

        for(File file : files)
        {
            if(canDeleteFile(file, ageInMillis))
            {
                deleteFile(file);
            }
        }
    }

    public static void deleteFile(File file)
    {
        deleteFile(file, true);
    }

    /**
     * A media scan of the deleted path is requested only when the delete succeeded and isMediaFile
     * is true. The single-argument overload passes true.
     */
    public static void deleteFile(File file, boolean isMediaFile)
    {
        if(file == null)
        {
            return;
        }

        try
        {
            if(file.delete() && isMediaFile)
            {
                String[] filePath = new String[]{file.getAbsolutePath()};
                MediaScannerConnection.scanFile(FNApplicationHelper.application().getContext(), filePath, null, null);
            }
        }
        catch(Exception e)
        {
            FNExceptionUtil.logException(e, false);
        }
    }

    /**
     * Runs two passes. The first deletes direct children older than ageInMillis. The second keeps
     * the newest files whose running total stays under sizeInMb and deletes the rest. A
     * non-positive size limit skips the second pass.
     */
    public static void cleanupDirectory(File dir, int ageInMillis, float sizeInMb)
    {
        FNFileUtil.deleteFilesFromDir(dir, ageInMillis);

        if(dir == null || !dir.exists() || sizeInMb <= 0)
        {
            return;
        }

        try
        {
            File[] appContent = dir.listFiles();
            if(appContent == null)
            {
                return;
            }

            // Newest first, so the files removed by the size cap are always the oldest ones.
            List<File> sortedFiles = Arrays.stream(appContent).sorted(Comparator.comparingLong(File::lastModified).reversed())
                                           .collect(Collectors.toList());

            double totalSize = 0;

            int indexToChop = 0;
            // Finds the first file whose running total reaches the cap. With a 10 MB cap and
            // newest-first sizes 4, 5 and 3 MB, the totals are 4, 9 and 12. The loop stops at
            // index 2, and the 3 MB file and every older file are deleted, leaving 9 MB.
            for(File file : sortedFiles)
            {
                double fileSize = FNFileUtil.getFileSizeInMb(file);
                totalSize += fileSize;

                if(totalSize >= sizeInMb)
                {
                    break;
                }

                indexToChop++;
            }

            if(indexToChop < sortedFiles.size())
            {
                sortedFiles.subList(indexToChop, sortedFiles.size()).forEach(FNFileUtil::deleteFile);
            }
        }
        catch(Exception ignore) {}
    }

    public static File changeExtension(File file, String extension)
    {
        // The extension must include its dot. "/a/report.txt" with ".zip" becomes "/a/report.zip",
        // and a directory "logs" becomes a sibling "logs.zip".
        return file != null ? new File(file.getParent(), fileNameWithoutExtension(file) + extension) : null;
    }

    public static String compressAndRead(String filePath)
    {
        File file = new File(filePath);
        // Builds the zip in memory and returns it Base64-encoded instead of writing it to disk.
        // Null means compression or encoding failed.
        return file.isFile() ? compressFileAndRead(file) : compressDirectoryAndRead(file);
    }

    public static File compress(String filePath)
    {
        File file = new File(filePath);
        // Writes the archive next to the source using changeExtension. Returns the zip file, or
        // null when writing it failed.
        return file.isFile() ? compressFile(file) : compressDirectory(file);
    }

    private static String compressFileAndRead(File file)
    {
        try(ByteArrayOutputStream outputStream = new ByteArrayOutputStream())
        {
            // compressFile closes its ZipOutputStream, which writes the archive's central
            // directory before the bytes are encoded.
            compressFile(file, outputStream);
            return FNUtil.encodeToBase64(outputStream);
        }
        catch(Exception e)
        {
            FNExceptionUtil.logException(e, false);
        }
        return null;
    }

    private static File compressFile(File file)
    {
        File zipFile = changeExtension(file, ".zip");
        try(FileOutputStream outputStream = new FileOutputStream(zipFile))
        {
            compressFile(file, outputStream);
        }
        catch(Exception e)
        {
            FNExceptionUtil.logException(e, false);
            return null;
        }

        // A missing source still produces a returned, empty zip file, because the inner
        // compressFile writes nothing in that case.
        return zipFile;
    }

    /**
     * Writes a single entry named after the file, without any directory prefix. Closing the
     * ZipOutputStream also closes the caller's stream.
     */
    private static void compressFile(File file, OutputStream outputStream) throws IOException
    {
        if(!file.exists())
        {
            return;
        }

        try(ZipOutputStream zipOs = new ZipOutputStream(outputStream))
        {
            FileInputStream fis = new FileInputStream(file);
            ZipEntry zipEntry = new ZipEntry(file.getName());
            zipOs.putNextEntry(zipEntry);
            byte[] bytes = new byte[1024];
            int length;
            while((length = fis.read(bytes)) >= 0)
            {
                zipOs.write(bytes, 0, length);
            }
            fis.close();
        }
    }

    private static String compressDirectoryAndRead(File dir)
    {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try
        {
            // The zip stream must be closed before encoding so the archive is complete
            try(ZipOutputStream zipOs = new ZipOutputStream(outputStream))
            {
                compressDirectory(dir, dir.getName(), zipOs);
            }
            return FNUtil.encodeToBase64(outputStream);
        }
        catch(Exception e)
        {
            FNExceptionUtil.logException(e, false);
        }
        return null;
    }

    private static File compressDirectory(File dir)
    {
        File zipFile = changeExtension(dir, ".zip");
        try(FileOutputStream fileOutputStream = new FileOutputStream(zipFile); ZipOutputStream zipOs = new ZipOutputStream(fileOutputStream))
        {
            compressDirectory(dir, dir.getName(), zipOs);
        }
        catch(Exception e)
        {
            FNExceptionUtil.logException(e, false);
            return null;
        }

        return zipFile;
    }

    /**
     * Adds a file as one entry at fileName. A directory is added as an empty entry ending in "/",
     * followed by each child under that prefix. A directory "logs" holding "a.txt" and "old/b.txt"
     * yields "logs/", "logs/a.txt", "logs/old/" and "logs/old/b.txt", in listFiles order.
     */
    private static void compressDirectory(File fileToZip, String fileName, ZipOutputStream zipOut) throws IOException
    {
        if(!fileToZip.exists())
        {
            return;
        }

        if(fileToZip.isFile())
        {
            try(FileInputStream fis = new FileInputStream(fileToZip))
            {
                ZipEntry zipEntry = new ZipEntry(fileName);
                zipOut.putNextEntry(zipEntry);
                byte[] bytes = new byte[1024];
                int length;
                while((length = fis.read(bytes)) >= 0)
                {
                    zipOut.write(bytes, 0, length);
                }
            }
            return;
        }

        if(!fileName.endsWith("/"))
        {
            fileName += "/";
        }
        zipOut.putNextEntry(new ZipEntry(fileName));
        zipOut.closeEntry();

        File[] children = fileToZip.listFiles();

        if(children == null)
        {
            return;
        }
        for(File childFile : children)
        {
            compressDirectory(childFile, fileName + childFile.getName(), zipOut);
        }
    }

    public static boolean deCompress(File zippedFile, File unzippedLoc)
    {
        return deCompress(zippedFile, unzippedLoc, true);
    }

    /**
     * Extracts every entry under unzippedLoc and returns true on success. Any failure stops
     * extraction, returns false, and keeps the zip. Files already extracted stay on disk. A
     * successful run deletes the zip when deleteZip is true, without a media scan.
     */
    public static boolean deCompress(File zippedFile, File unzippedLoc, boolean deleteZip)
    {
        if(zippedFile == null || !zippedFile.exists() || !createDirectory(unzippedLoc))
        {
            return false;
        }

        boolean canDeleteFile = true;
        try(FileInputStream fis = new FileInputStream(zippedFile); BufferedInputStream bufferedInputStream = new BufferedInputStream(fis); ZipInputStream zis = new ZipInputStream(bufferedInputStream))
        {
            ZipEntry ze;
            int count;
            byte[] buffer = new byte[65536];
            String targetPath = unzippedLoc.getCanonicalPath();
            while((ze = zis.getNextEntry()) != null)
            {
                File file = new File(unzippedLoc, ze.getName());

                // Reject entries that would be extracted outside the target directory
                String entryPath = file.getCanonicalPath();
                // Canonical paths resolve ".." and links. An entry named "../x" lands outside the
                // target, and the whole extraction is aborted.
                if(!entryPath.equals(targetPath) && !entryPath.startsWith(targetPath + File.separator))
                {
                    throw new IOException("Zip entry outside target directory: " + ze.getName());
                }

                // Parent directories are created per entry, so archives that list no separate
                // directory entries still extract.
                File dir = ze.isDirectory() ? file : file.getParentFile();
                if(dir != null)
                {
                    if(!dir.isDirectory() && !dir.mkdirs())
                    {
                        throw new FileNotFoundException("Failed to ensure directory: " + dir.getAbsolutePath());
                    }
                }

                if(ze.isDirectory())
                {
                    continue;
                }

                // An existing file at the entry path is truncated and overwritten.
                try(FileOutputStream fout = new FileOutputStream(file))
                {
                    while((count = zis.read(buffer)) != -1)
                    {
                        fout.write(buffer, 0, count);
                    }
                }
            }
        }
        catch(Exception ex)
        {
            canDeleteFile = false;
            FNExceptionUtil.logException(ex, true);
        }

        if(canDeleteFile && deleteZip)
        {
            deleteFile(zippedFile, false);
        }

        return canDeleteFile;
    }

    public static String fileNameWithoutExtension(String path)
    {
        if(FNObjectUtil.isEmptyStr(path))
        {
            return "";
        }

        return fileNameWithoutExtension(new File(path));
    }

    /**
     * Cuts at the last dot only. "archive.tar.gz" gives "archive.tar", and ".hidden" gives an
     * empty string because the dot is at position 0. A null file or empty name gives "".
     */
    public static String fileNameWithoutExtension(File file)
    {
        String fileName = file != null ? file.getName() : null;

        if(FNObjectUtil.isEmptyStr(fileName))
        {
            return "";
        }

        int pos = fileName.lastIndexOf('.');
        if(pos != -1)
        {
            fileName = fileName.substring(0, pos);
        }

        return fileName;
    }

    /**
     * Copies the document behind a content URI into the media directory under its display name,
     * overwriting a same-named copy. The result is a MediaFile with a random id from 0 to 499.
     * Null is returned for a null URI, an empty query, or a failure before the MediaFile is built.
     */
    public static MediaFile asMediaFile(Context context, Uri uri)
    {
        MediaFile mediaFile = null;

        if(uri == null)
        {
            return null;
        }

        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);

        // An empty cursor is closed inside isEmptyCursor, so no close is needed on this early
        // return.
        if(isEmptyCursor(cursor))
        {
            return null;
        }

        try
        {
            ParcelFileDescriptor inputFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");

            if(inputFileDescriptor == null)
            {
                throw new Exception("inputFileDescriptor is null!");
            }

            cursor.moveToFirst();

            String fileName = retrieveFileName(cursor);

            if(FNObjectUtil.isEmptyStr(fileName))
            {
                throw new Exception("Unable to retrieve File Name!");
            }

            // Only the last path segment is used so the copy stays inside the media directory
            File file = new File(FNFileUtil.mediaDir(), new File(fileName).getName());
            if(!file.exists() && !file.createNewFile())
            {
                throw new Exception("Unable to create New File!");
            }

            writeFile(new FileInputStream(inputFileDescriptor.getFileDescriptor()), file);

            mediaFile = new MediaFile(new Random().nextInt(500), file.getName(), file.getPath(), true);
            // Prefers the provider's MIME type column and falls back to the name's extension.
            mediaFile.setMimeType(mimeType(cursor, fileName));
            mediaFile.setSize(FNFileUtil.getFileSize(file));
            inputFileDescriptor.close();
        }
        catch(Exception ex)
        {
            FNExceptionUtil.logException(ex, true);
        }

        // Reached after success and after a logged failure alike, so the query cursor is always
        // closed once rows were found.
        cursor.close();
        return mediaFile;
    }

    /**
     * Treats null or zero rows as empty. A zero-row cursor is closed here, while a cursor with
     * rows is left open for the caller.
     */
    private static boolean isEmptyCursor(Cursor cursor)
    {
        if(cursor == null)
        {
            return true;
        }

        if(cursor.getCount() == 0)
        {
            cursor.close();
            return true;
        }

        return false;
    }

    /**
     * Expects the cursor on a row. Tries the display name column first, then the data column. When
     * neither exists, getString(-1) throws and the logged failure gives null.
     */
    public static String retrieveFileName(Cursor cursor)
    {
        try
        {
            int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            if(nameIndex == -1)
            {
                nameIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            }

            return cursor.getString(nameIndex);
        }
        catch(Exception ex)
        {
            FNExceptionUtil.logException(ex, true);
        }

        return null;
    }

    public static String mimeType(Cursor cursor, String fileName)
    {
        try
        {
            String mimeType = null;

            int mimeTypeIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.MIME_TYPE);
            if(mimeTypeIndex != -1)
            {
                mimeType = cursor.getString(mimeTypeIndex);
            }

            if(FNObjectUtil.isNonEmptyStr(mimeType))
            {
                return mimeType;
            }
        }
        catch(Exception ex)
        {
            FNExceptionUtil.logException(ex, true);
        }

        return FNFileUtil.mimeType(fileName);
    }

    /**
     * Collects regular files only. With directChild true only the immediate children are returned,
     * otherwise the whole tree is searched. A null argument gives an empty list.
     */
    public static ArrayList<File> getFiles(File file, boolean directChild)
    {
        return file != null ? getFiles(file.getAbsolutePath(), directChild) : new ArrayList<>();
    }

    public static ArrayList<File> getFiles(String filePath, boolean directChild)
    {
        ArrayList<File> outputFileList = new ArrayList<>();

        if(FNObjectUtil.isEmpty(filePath))
        {
            return outputFileList;
        }

        // API 26 and later use NIO streams: list for one level, walk for the whole tree. An
        // IOException, such as a missing path, gives an empty list.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1)
        {
            try
            {
                Path path = Paths.get(filePath);
                try(Stream<Path> pathStream = directChild ? Files.list(path) : Files.walk(path))
                {
                    return FNObjectUtil.isNonEmpty(pathStream) ? pathStream.filter(Files::isRegularFile)
                            .map(Path::toFile)
                            .collect(Collectors.toCollection(ArrayList::new)) : outputFileList;
                }
            }
            catch(IOException e)
            {
                return outputFileList;
            }
        }

        // Older API levels recurse with listFiles. A missing path or an empty directory gives an
        // empty list.
        File file = new File(filePath);
        File[] files = file.exists() ? file.listFiles() : null;
        if(FNObjectUtil.isEmpty((Object[]) files))
        {
            return outputFileList;
        }

        for(File f : files)
        {
            if(f.isDirectory())
            {
                if(!directChild)
                {
                    ArrayList<File> subFiles = getFiles(f, directChild);
                    if(FNObjectUtil.isNonEmpty(subFiles))
                    {
                        outputFileList.addAll(subFiles);
                    }
                }
            }
            else if(f.isFile())
            {
                outputFileList.add(f);
            }
        }

        return outputFileList;
    }


    //region Media Helper

    /**
     * Get key to retrieve file data for the type of file
     *
     * @param type "1" for image file, "2" for audio file, "3" for video file
     *
     * @return Key to retrieve url
     */
    public static String dataKey(int type)
    {
        // Shares the type codes used by contentUri. This helper and most below return the same
        // column for every code.
        return MediaStore.MediaColumns.DATA;
    }

    /**
     * Get key to retrieve date added for the type of file
     *
     * @param type "1" for image file, "2" for audio file, "3" for video file
     *
     * @return Key to retrieve date added
     */
    public static String dateAddedKey(int type)
    {
        return MediaStore.MediaColumns.DATE_ADDED;
    }

    /**
     * Get key to retrieve id for the type of file
     *
     * @param type "1" for image file, "2" for audio file, "3" for video file
     *
     * @return Key to retrieve id
     */
    public static String idKey(int type)
    {
        return BaseColumns._ID;
    }

    /**
     * Get key to retrieve type of media for the type of file
     *
     * @param type "1" for image file, "2" for audio file, "3" for video file
     *
     * @return Key to retrieve type of media, null for image, audio and video files
     */
    public static String mediaTypeKey(int type)
    {
        // The per-type tables for images, audio and video need no media-type column. Only the
        // generic Files table does, so any other code gets it.
        switch(type)
        {
        case 1:
        case 2:
        case 3:
            return null;
        default:
            return MediaStore.Files.FileColumns.MEDIA_TYPE;
        }
    }

    /**
     * Get key to retrieve mime type for the type of file
     *
     * @param type "1" for image file, "2" for audio file, "3" for video file
     *
     * @return Key to retrieve mime type
     */
    public static String mimeTypeKey(int type)
    {
        return MediaStore.MediaColumns.MIME_TYPE;
    }

    /**
     * Get key to retrieve orientation for the type of file
     *
     * @param type "1" for image file, "2" for audio file, "3" for video file
     *
     * @return Key to retrieve orientation
     */
    public static String orientationKey(int type)
    {
        // Only the image code 1 gets an orientation column. Other codes get null.
        return type == 1 ? MediaStore.MediaColumns.ORIENTATION : null;
    }

    /**
     * Get key to retrieve size for the type of file
     *
     * @param type "1" for image file, "2" for audio file, "3" for video file
     *
     * @return Key to retrieve size
     */
    public static String sizeKey(int type)
    {
        return MediaStore.MediaColumns.SIZE;
    }

    /**
     * Get key to retrieve title for the type of file
     *
     * @param type "1" for image file, "2" for audio file, "3" for video file
     *
     * @return Key to retrieve title
     */
    public static String titleKey(int type)
    {
        return MediaStore.MediaColumns.TITLE;
    }

    //endregion
}
