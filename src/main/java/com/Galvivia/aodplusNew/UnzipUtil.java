/*
 * Extracts a zip file into the app's own external downloads folder and records the names of the
 * files it wrote. unzip first sends an "unzipping" broadcast. It then writes each file entry whose
 * path stays inside that folder, and stores the written names under "weather_downloaded_files" in
 * "my_pref". When 36 or more files were written it also sets "enable_sense", and it ends with an
 * "unzip_finished" broadcast. Any exception is logged and stops the run, which skips the
 * preference updates and the finish broadcast.
 */
package com.Galvivia.aodplusNew;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.ArraySet;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Objects;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class UnzipUtil {
    /**
     * Every constructor overwrites this shared static with the app's external downloads folder, so
     * unzip always writes there; the initial value is only evaluated when the class loads.
     */
    private static String downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/aod_weather_pack";
    Set<String> downloadedFiles = new ArraySet<>();
    SharedPreferences prefs;
    private File zipFile;
    private InputStream is;
    private Context context;
    public UnzipUtil(Context context, File zipFile) {
        this.zipFile = zipFile;
        this.context = context;
        prefs = context.getSharedPreferences("my_pref", Context.MODE_PRIVATE);
        // getExternalFilesDir returns null when shared storage is not available, and
        // requireNonNull then makes the constructor throw.
        downloadDir = Objects.requireNonNull(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)).toString();
        ensureDir("");
    }

    /**
     * Create the directory if not exist
     *
     * @param dir directory path
     */
    private void ensureDir(String dir) {
        File d = new File(dir);
        Log.i("UNZIPUTIL", "creating dir " + dir);
        if (dir.length() >= 0) {
            if (!d.isDirectory()) {
                // mkdirs also creates missing parent folders; its result is not checked, so a
                // failure shows up only when a file inside is opened.
                d.mkdirs();
            }
        }
    }


    public void unzip() {

        try {
            Log.i("UNZIPUTIL", "Starting to unzip");
            context.sendBroadcast(new Intent("unzipping"));

            InputStream is = this.is;
            // With no stream set beforehand, the zip file passed to the constructor is read.
            if (is == null)
                is = new FileInputStream(zipFile);

            ZipInputStream zis = new ZipInputStream(is);
            ZipEntry ze;
            // A fresh set means the stored list names only the files written by this run.
            downloadedFiles = new ArraySet<>();
            while ((ze = zis.getNextEntry()) != null) {
                Log.v("UNZIPUTIL", "Unzipping " + ze.getName());

                if (ze.isDirectory()) {
                    // Directory entries only create folders; the files inside them arrive as
                    // entries of their own.
                    ensureDir(downloadDir + "/" + ze.getName());
                } else {
                    // Opening the output fails when the entry's parent folder does not exist yet,
                    // and that exception ends the whole run.
                    File outFile = new File(downloadDir, ze.getName());
                    // skip entries whose names would place them outside the target folder
                    if (!outFile.getCanonicalPath().startsWith(new File(downloadDir).getCanonicalPath() + File.separator)) {
                        zis.closeEntry();
                        continue;
                    }
                    // The name is recorded before any bytes are written.
                    downloadedFiles.add(ze.getName());
                    FileOutputStream fout = new FileOutputStream(outFile);


                    byte[] bytes = new byte[1024];
                    int readByte;
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();


                    // Each chunk of up to 1024 bytes passes through the byte-array stream and is
                    // written out at once. The reset after each write keeps a chunk from being
                    // written twice.
                    while ((readByte = zis.read(bytes)) != -1) {
                        byteArrayOutputStream.write(bytes, 0, readByte);
                        fout.write(byteArrayOutputStream.toByteArray());
                        byteArrayOutputStream.reset();
                    }

                    fout.close();
                    zis.closeEntry();

                }
            }
            zis.close();

            // With, for example, 35 files written the flag is left as it was; it is set to true
            // here but never reset to false.
            if (downloadedFiles.size() >= 36) {
                prefs.edit()
                        .putBoolean("enable_sense", true)
                        .apply();
            }
            // apply writes the set asynchronously, so a reader right after this call may still see
            // the old list.
            prefs.edit()
                    .putStringSet("weather_downloaded_files", downloadedFiles)
                    .apply();

            // The finish broadcast is sent only when every entry has been handled without an
            // exception.
            context.sendBroadcast(new Intent("unzip_finished"));

            Log.w("download", "file unzip completed");

        } catch (Exception e) {
            Log.e("UNZIPUTIL", "Unzip Error", e);
        }
    }
}
