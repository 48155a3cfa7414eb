/*
 * Static image helpers that share no state. They save a bitmap to the media store and return its
 * URI, resolve a content URI to a file path through its DATA column, empty a directory, and
 * download an image to external storage.
 */
package com.obrerio.data;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ImageUtils {

    public static Uri bitmapToUri(Context context, Bitmap bitmap) {
        // Every call inserts a new gallery entry titled "Title". The returned string is parsed as
        // that entry's URI.
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Returns the DATA path of the first row the query finds, and closes the cursor before
     * returning.
     */
    public static String getPathFromUri(Context context, Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
        // Throws IllegalArgumentException when the provider has no DATA column, instead of
        // returning -1.
        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String path = cursor.getString(columnIndex);
        cursor.close();
        return path;
    }

    /**
     * Deletes each entry of dataDir. For a subdirectory, it first deletes the entries one level
     * inside it so that the subdirectory can then be removed. Entries nested deeper are not
     * visited.
     */
    public static void clearDirectory(String dataDir) {
        try {
            File dir = new File(dataDir);
            if (dir.isDirectory()) {
                String[] children = dir.list();
                for (int i = 0; i < children.length; i++) {
                    Log.d("Children[" + i + "]", children[i]);
                    File child = new File(dataDir + "/" + children[i]);
                    boolean isChildDirectory = child.isDirectory();
                    if (isChildDirectory) {
                        Log.d("isInnerDirectory", "Yes");
                        String[] innerChild = child.list();
                        Log.d("Inner child count", "" + innerChild.length);
                        for (int k = 0; k < innerChild.length; k++) {
                            File file = new File(dataDir + "/" + children[i] + "/" + innerChild[k]);
                            file.delete();
                        }
                    }
                    child.delete();
                }
            } else {
                Log.d("isDirectory", "No");
            }
        } catch (Exception e) {
            // An exception stops the loop, so entries after the failing one are left in place.
            Log.e("Error in deleting the images", "Error: " + e.getMessage());
        }
    }

    /**
     * Streams the image at the URL into ObreRio/ProfileImages on external storage, replacing
     * any file of the same name.
     */
    public static void downloadProfileImage(String url, String fName) {

        try {
            URL downloadUrl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) downloadUrl.openConnection();
            // With redirects turned off, a redirect response is not followed to its target.
            connection.setInstanceFollowRedirects(false);
            connection.setRequestMethod("GET");
            connection.connect();

            String extStorage = Environment.getExternalStorageDirectory().toString();
            File myDir = new File(extStorage + "/ObreRio/ProfileImages");
            // mkdirs creates both ObreRio and ProfileImages if needed. Its result is ignored.
            myDir.mkdirs();

            String fileName = fName;
            File file = new File(myDir + "/" + fileName);

            // The target file is opened, and any same-named file truncated, before the body is
            // read. A failure while reading can therefore leave a partial or empty file.
            FileOutputStream fileOutput = new FileOutputStream(file);

            InputStream inputStream = connection.getInputStream();

            // The length is only logged, and it is -1 when the server does not send it.
            int totalSize = connection.getContentLength();

            Log.d("Total Size", "" + totalSize);

            byte[] buffer = new byte[1024];
            int bufferLength = 0;

            // Copies in chunks of up to 1024 bytes until read returns -1. A 2500-byte image, for
            // example, may arrive as 1024, 1024 and 452 bytes.
            while ((bufferLength = inputStream.read(buffer)) > 0) {
                fileOutput.write(buffer, 0, bufferLength);
            }

            fileOutput.close();
            inputStream.close();
            connection.disconnect();

        } catch (MalformedURLException e) {

            e.printStackTrace();

        } catch (IOException e) {

            e.printStackTrace();
        }

    }

}
