/*
 * Describes one picked file on top of the id and path of AndroidDeviceFile. The display name comes
 * from the path when there is one, and the MIME type is derived from the path at construction but
 * can be reset. mediaType together with the MIME type decides isPhoto. The deleteAfterUpload,
 * fromCamera and cropped flags mark copies made by the app, and compressFilePath can hold a
 * second, compressed file.
 */
package com.android.foundation.filepicker.model;

import com.android.foundation.entity.AndroidDeviceFile;
import com.android.foundation.util.FNFileUtil;

import java.io.File;

/**
 * A file the picker returns: name and path, MIME type, size, media type ({@link #TYPE_IMAGE},
 * {@link #TYPE_AUDIO}, {@link #TYPE_VIDEO}, {@link #TYPE_DOCUMENT}), and whether it is an app-made
 * copy (camera shot, copied or cropped file) that may be deleted once uploaded.
 */
public class MediaFile extends AndroidDeviceFile {
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_AUDIO = 2;
    public static final int TYPE_VIDEO = 3;
    public static final int TYPE_DOCUMENT = 5;

    private String name;
    private String mimeType;
    private long size;
    /**
     * Defaults to TYPE_IMAGE, so isPhoto is true for a file whose type is never set, whatever its
     * MIME type.
     */
    private int mediaType = TYPE_IMAGE;
    private boolean deleteAfterUpload;
    private boolean fromCamera;
    private boolean cropped;
    private String compressFilePath;

    public MediaFile() {
    }

    public MediaFile(int id, String name, String path, boolean deleteAfterUpload) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.deleteAfterUpload = deleteAfterUpload;
        // With a null path the MIME type stays null until setMimeType, and fileDataTypeInfo then
        // falls back to application/octet-stream.
        if (path != null)
            this.mimeType = FNFileUtil.mimeType(path);
    }

    public File getFilePath() {
        return path == null ? null : new File(path);
    }

    /** Name without extension. */
    public String getFileName() {
        String fileName = getFileNameWithExtension();
        // Only a dot after the first character splits: "scan.v2.pdf" gives "scan.v2", while
        // ".profile" and "README" come back whole.
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        return dot > 0 ? fileName.substring(0, dot) : fileName;
    }

    public String getFileNameWithExtension() {
        // The path's last segment wins; name is used only when path is null.
        return path != null ? new File(path).getName() : name;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public boolean isPhoto() {
        return mediaType == TYPE_IMAGE || (mimeType != null && mimeType.startsWith("image"));
    }

    public boolean willDeleteAfterUpload() {
        return deleteAfterUpload;
    }

    public boolean isfromCamera() {
        return fromCamera;
    }

    public void setFromCamera(boolean fromCamera) {
        this.fromCamera = fromCamera;
    }

    public boolean isCropped() {
        return cropped;
    }

    public String getCompressFilePath() {
        return compressFilePath;
    }

    public void setCompressFilePath(String compressFilePath) {
        this.compressFilePath = compressFilePath;
    }

    /** The data-URI prefix of the Base64 text, e.g. "data:image/png;base64,". */
    public String fileDataTypeInfo() {
        return "data:" + (mimeType == null ? "application/octet-stream" : mimeType) + ";base64,";
    }
}
