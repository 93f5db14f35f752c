/*
 * Background task that writes one bitmap as a JPEG into a Porsi folder under DCIM on external
 * storage, asks the media scanner to index it, and then shows a toast for the outcome.
 * doInBackground returns a status code, 0 for saved, 1 for a folder or write failure and 2 when
 * storage is not mounted, which onPostExecute maps to a message on the main thread.
 */
package app.porsi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

public class SaveToGalleryTask extends AsyncTask<Bitmap, Integer, Integer> {

    private String tag = "SaveToGalleryAsync";

    private Context context;
    private File dcimDir;

    public SaveToGalleryTask(Context context) {
        this.context = context;
    }

    @Override
    protected Integer doInBackground(Bitmap... bitmaps) {
        // Only the first bitmap passed to execute is saved, and any others are ignored.
        Bitmap bitmap = bitmaps[0];
        FileOutputStream out = null;

        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                // Files are named by milliseconds, as "<millis>.jpg", so each save gets its own
                // path.
                long time = System.currentTimeMillis();
                dcimDir = new File(Environment.getExternalStorageDirectory() + "/DCIM/Porsi");
                // mkdir creates only the last folder, so if DCIM itself is missing the save
                // returns 1.
                if(dcimDir.exists() || dcimDir.mkdir()) {
                    String path = dcimDir + File.separator + Long.toString(time) + ".jpg";

                    File file = new File(path);
                    out = new FileOutputStream(file);

                    // JPEG at quality 80 out of 100.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                    out.flush();
                    out.close();
                    // Makes the file readable by every app, not just its owner.
                    file.setReadable(true, false);

                    // The scan broadcast lets the gallery list the new file without waiting for a
                    // full rescan.
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

                    Uri contentUri = Uri.fromFile(file);
                    mediaScanIntent.setData(contentUri);
                    context.sendBroadcast(mediaScanIntent);

                } else {
                    return 1;
                }
            } catch (Exception e) {
                // Any exception, from opening, compressing or broadcasting, closes the stream if
                // it was opened and reports 1.
                try {
                    if (out != null) out.close();
                } catch (Exception ignored) {}
                return 1;
            }
        } else {
            return 2;
        }
        return 0;
    }

    @Override
    protected void onPostExecute(Integer integer) {
        if(integer == 0) {
            Toast.makeText(context, "Image sukses di simpan", Toast.LENGTH_LONG).show();
        } else if(integer == 1) {
            Toast.makeText(context, "Gagal menyimpan image", Toast.LENGTH_LONG).show();
        } else if(integer == 2) {
            Toast.makeText(context, "SDCard tidak ditemukan", Toast.LENGTH_LONG).show();
        }
    }
}
