package com.obrerio.testing;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Android's media store as the app uses it, for Robolectric, which has none: an image inserted
 * gets a file in a temporary folder and a content URI; the URI opens that file and answers its
 * path in the DATA column, as a gallery pick or the app's own saved images do on a device.
 */
public class MediaStoreProvider extends ContentProvider {

    /**
     * Keyed by the id at the end of each content URI.
     */
    private final Map<Long, File> files = new HashMap<>();
    /**
     * Ids start at 1 and are never reused, even after delete.
     */
    private long next = 1;
    private File folder;

    @Override
    public boolean onCreate() {
        try {
            // createTempFile only reserves a unique name; the file is then deleted and recreated
            // as a folder.
            folder = File.createTempFile("media", "");
            folder.delete();
            folder.mkdirs();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }

    /** A small picture file, as a camera or a gallery would hold. */
    public static File picture(String name) throws IOException {
        File file = File.createTempFile(name, ".png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // An opaque fill, so the PNG has real pixel data to decode.
        bitmap.eraseColor(0xFF336699);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Puts a file in the store, as the camera or a download would; returns its URI. */
    public Uri add(File image) {
        files.put(next, image);
        // Post-increment: the URI carries the id the file was just stored under.
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, next++);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The file is not written yet. Its name follows the id, so the first insert maps to
        // "1.jpg", and the caller writes it through openFile.
        return add(new File(folder, next + ".jpg"));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
        File file = files.get(ContentUris.parseId(uri));
        if (file == null) {
            throw new java.io.FileNotFoundException(uri.toString());
        }
        // Any mode with "w" opens read-write and truncated, so a write replaces the content; other
        // modes open read-only.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode.contains("w") ? "rwt" : "r"));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Only the DATA column is answered, whatever projection is asked for; an unknown id gives
        // an empty cursor.
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        File file = files.get(ContentUris.parseId(uri));
        if (file != null) {
            cursor.addRow(new Object[]{file.getAbsolutePath()});
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // One when a file was mapped to the id, zero otherwise.
        return files.remove(ContentUris.parseId(uri)) == null ? 0 : 1;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }
}
