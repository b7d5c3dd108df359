package com.android.yiyue.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.android.yiyue.utils.BitmapUtil;
import com.android.yiyue.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A screen that takes a picture or a video from the camera or the gallery. A picture goes through
 * compressImage and then arrives in outputBitmap; a video arrives in outputVideo as a local file.
 */
public class BasePicActivity extends BaseActivity {

    /**
     * The request code tells onActivityResult whether to treat the file as a picture or a video.
     */
    private static final int REQUEST_PHOTO = 1001;
    private static final int REQUEST_VIDEO = 1002;

    public void takePhoto() {
        pick("image/*", MediaStore.ACTION_IMAGE_CAPTURE, REQUEST_PHOTO);
    }

    public void takeVideo() {
        pick("video/*", MediaStore.ACTION_VIDEO_CAPTURE, REQUEST_VIDEO);
    }

    /** Lets the user choose between the gallery and the camera. */
    private void pick(String type, String captureAction, int requestCode) {
        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT).setType(type);
        Intent chooser = Intent.createChooser(gallery, null);
        // This adds the camera as an extra choice beside the apps that offer content of this type.
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(captureAction)});
        startActivityForResult(chooser, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, results without data and other request codes end here, after super
        // has seen them.
        if (resultCode != RESULT_OK || data == null || (requestCode != REQUEST_PHOTO && requestCode != REQUEST_VIDEO)) {
            return;
        }
        // Every result gets a new local file, with a suffix that follows the kind of media asked
        // for.
        File file = FileUtils.createFileWithSuffix(requestCode == REQUEST_PHOTO ? ".jpg" : ".mp4", this);
        try {
            // Gallery picks and cameras that return a URI are copied byte for byte into the local
            // file.
            if (data.getData() != null) {
                copy(data.getData(), file);
            } else {
                // The camera without an output file hands back a thumbnail.
                Bitmap thumb = (Bitmap) data.getExtras().get("data");
                OutputStream out = new FileOutputStream(file);
                thumb.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();
            }
        } catch (Exception e) {
            // On failure neither outputBitmap nor outputVideo is called.
            e.printStackTrace();
            return;
        }
        // Videos are handed over as copied, without compression.
        if (requestCode == REQUEST_VIDEO) {
            outputVideo(file.getAbsolutePath());
            return;
        }
        // The compressed copy is decoded again, so outputBitmap gets what the saved file holds.
        String path = compressImage(file.getAbsolutePath());
        outputBitmap(BitmapUtil.decodeFile(path, 260), path);
    }

    private void copy(Uri uri, File file) throws Exception {
        InputStream in = getContentResolver().openInputStream(uri);
        OutputStream out = new FileOutputStream(file);
        byte[] buf = new byte[8192];
        // read returns -1 at the end of the stream. With a non-empty buffer it never returns 0.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        out.close();
    }

    /** Writes a smaller JPEG copy of the picture and gives its path, or "" on failure. */
    public String compressImage(String path) {
        // decodeFile is called with the same 260 that onActivityResult uses for the compressed
        // copy.
        Bitmap bitmap = BitmapUtil.decodeFile(path, 260);
        if (bitmap == null) {
            return "";
        }
        File file = FileUtils.createFileWithSuffix(".jpg", this);
        try {
            OutputStream out = new FileOutputStream(file);
            // This is saved at quality 80, below the 100 used for the camera thumbnail.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** The picture taken, and the path of its compressed file. */
    public void outputBitmap(Bitmap bitmap, String path) {
    }

    /** The local path of the video taken. */
    public void outputVideo(String fileUrl) {
    }
}
