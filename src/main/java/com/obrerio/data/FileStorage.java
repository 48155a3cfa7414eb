/*
 * Static helpers that each resolve a file by name inside the private directory returned by
 * getDir("ObreRio"). readFile and writeFile both use UTF-8, so text written by one reads back
 * unchanged through the other, apart from line endings.
 */
package com.obrerio.data;

import android.content.Context;
import android.util.Log;

import com.obrerio.core.AppLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

/**
 * Reads, writes and deletes text files in the app's private "ObreRio" directory.
 */
public class FileStorage {

    /**
     * Returns "[]" when the file is absent and "" when reading fails. Otherwise it returns every
     * line followed by "\n", so a file holding "a" with no trailing newline comes back as "a\n".
     */
    public static String readFile(Context context, String fileName) {
        String result = "";
        String jsonString = "[]";
        InputStreamReader is = null;
        try {
            File dir = context.getDir("ObreRio", Context.MODE_PRIVATE);
            File file = new File(dir, fileName);
            if (!file.exists()) {
                return jsonString;
            }
            FileInputStream fis = new FileInputStream(file);
            // Decodes as UTF-8, the encoding writeFile uses.
            try {
                is = new InputStreamReader(fis, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        } catch (FileNotFoundException e) {
            // If the open fails here, is stays null, the read block below throws, and its catch
            // returns the empty result.
            AppLog.log("Error in getting saved json: " + e.toString());
        }

        try {
            // The 8 is the reader's buffer size in characters. It affects speed only, not what is
            // read.
            BufferedReader reader = new BufferedReader(is, 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            is.close();
            result = sb.toString();
        } catch (Exception e) {
            Log.e("Buffer Error", "Error: " + e.toString());
        }
        return result;
    }

    /**
     * Synchronized so two writes through this method cannot interleave in one file; each write
     * replaces the whole file, in UTF-8.
     */
    public synchronized static void writeFile(Context context, String fileName, String data) {
        // getDir creates the directory when it is absent, so the mkdir branch only matters if it
        // disappears afterwards.
        File dir = context.getDir("ObreRio", Context.MODE_PRIVATE);
        if (!dir.exists()) {
            dir.mkdir();
        }
        File file = new File(dir, fileName);
        Writer writer;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            writer.append(data);
            writer.flush();
            writer.close();
        } catch (IOException e) {
            // Failures are only logged. The caller is not told that the data was not saved.
            Log.d("Error in saving data", e.toString());
        }
    }

    /**
     * Does nothing when the file is absent. The result of delete is not checked.
     */
    public static void deleteFile(Context context, String fileName) {
        File dir = context.getDir("ObreRio", Context.MODE_PRIVATE);
        File file = new File(dir, fileName);
        if (file.exists()) {
            file.delete();
        }
    }
}
