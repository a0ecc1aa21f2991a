/*
 * Lists the documents on external storage by querying the MediaStore files table on a background
 * thread. Rows must have no media type, a non-null MIME type and a positive size, and come newest
 * first. Each row whose MIME type maps to text, PDF, PPT, Word, Excel or ZIP becomes a MediaFile.
 * The task takes no input list: it passes null, and FileTask swaps that for an empty list. The new
 * list goes to the callback on the main thread.
 */
package com.android.foundation.filepicker.helper;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.android.foundation.FNApplicationHelper;
import com.android.foundation.entity.AndroidDeviceFile;
import com.android.foundation.executor.FNExecutorProvider;
import com.android.foundation.filepicker.model.MediaFile;
import com.android.foundation.util.FNEnum;
import com.android.foundation.util.FNFileUtil;
import com.android.foundation.util.FNObjectUtil;

import java.util.ArrayList;

public class DocumentLoader extends FileTask
{
    /**
     * Every column read in getDocumentFromCursor must be listed here, because columns are looked
     * up by name with getColumnIndexOrThrow.
     */
    final String[] DOC_PROJECTION = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.DATE_ADDED,
            MediaStore.Files.FileColumns.TITLE,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
    };

    private DocumentLoader(IFileTaskCallback callback)
    {
        super(null, callback, true);
    }

    @Override
    protected ArrayList<? extends AndroidDeviceFile> doFileTask()
    {
        // Starts empty, so a null cursor yields an empty list rather than null.
        ArrayList<MediaFile> mediaFiles = new ArrayList<>();
        Context context = FNApplicationHelper.application().getContext();
        // The filter is built from constants only, so no selection arguments are needed.
        // DATE_ADDED DESC sets the order of the returned list.
        Cursor cursor = context.getContentResolver().query( MediaStore.Files.getContentUri( "external" ), DOC_PROJECTION,
                MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_NONE + " AND " +
                        MediaStore.Files.FileColumns.MIME_TYPE + " IS NOT NULL" + " AND " +
                        MediaStore.Files.FileColumns.SIZE + ">0", null, MediaStore.Files.FileColumns.DATE_ADDED + " DESC" );
        if( cursor != null )
        {
            mediaFiles = getDocumentFromCursor( cursor );
            cursor.close();
        }
        return mediaFiles;
    }

    private ArrayList<MediaFile> getDocumentFromCursor(Cursor cursor)
    {
        ArrayList<MediaFile> mediaFiles = new ArrayList<>();
        while( cursor.moveToNext() )
        {
            int id = cursor.getInt( cursor.getColumnIndexOrThrow( MediaStore.Files.FileColumns._ID ) );
            String data = cursor.getString( cursor.getColumnIndexOrThrow( MediaStore.Files.FileColumns.DATA ) );
            String docName = cursor.getString( cursor.getColumnIndexOrThrow( MediaStore.Files.FileColumns.TITLE ) );
            String docMimeType = cursor.getString( cursor.getColumnIndexOrThrow( MediaStore.Files.FileColumns.MIME_TYPE ) );
            int mediaType = cursor.getInt( cursor.getColumnIndexOrThrow( MediaStore.Files.FileColumns.MEDIA_TYPE ) );
            // Audio, video and image rows are skipped here as well, even though the selection
            // already asks for MEDIA_TYPE_NONE.
            if( mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO
                    || mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
                    || mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE )
            {
                continue;
            }
            if( FNObjectUtil.isEmptyStr( docMimeType ) )
            {
                continue;
            }
            // A MIME type whose category is none of the six below is dropped, so other non-media
            // files are never returned.
            String fileType = FNFileUtil.fileTypeString( docMimeType );
            if( !FNEnum.TEXT.isEqual( fileType )
                    && !FNEnum.PDF.isEqual( fileType )
                    && !FNEnum.PPT.isEqual( fileType )
                    && !FNEnum.WORD.isEqual( fileType )
                    && !FNEnum.EXCEL.isEqual( fileType )
                    && !FNEnum.ZIP.isEqual( fileType ) )
            {
                continue;
            }
            MediaFile mediaFile = new MediaFile( id, docName, data, false );
            // Size is only read for rows that passed every filter.
            long size = cursor.getLong( cursor.getColumnIndexOrThrow( MediaStore.Files.FileColumns.SIZE ) );
            mediaFile.setSize( size );
            // The content Uri is built from the row's own media type and id, and is stored in the
            // photo-Uri field.
            Uri docContentUri = ContentUris.withAppendedId( FNFileUtil.contentUri( mediaType ), id );
            mediaFile.setPhotoUri( docContentUri );
            mediaFile.setMimeType( docMimeType );
            // Every accepted row gets media type 5, whatever the cursor's media-type column held;
            // that column is only used for the Uri above.
            mediaFile.setMediaType( 5 );
            mediaFiles.add( mediaFile );
        }
        return mediaFiles;
    }

    public static void start( IFileTaskCallback callback )
    {
        DocumentLoader task = new DocumentLoader( callback );
        FNExecutorProvider.instance().executeAsyncTask( task );
    }
}
