/*
 * A subclass calls setCrop if it wants a crop, then showCamera or showAlbum, and overrides
 * photoResult; every path ends in onActivityResult. The state survives the round trips in fields:
 * cameraFile is chosen before the camera starts and cropFile before the crop starts, and the
 * result handler reads them back according to the request code. The crop is a second request, so a
 * cropped picture reaches photoResult from the REQUEST_CROP branch.
 */
package com.calderel.xindan.base;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.calderel.xindan.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a picture from the camera or the album, optionally crops it, and hands the file path of
 * the result (in the cache dir) to photoResult. The camera and crop files are shared through the
 * FileProvider of authority packageName + ".fileprovider".
 */
public class BasePictureActivity extends BaseActivity {

    /**
     * These request codes tell onActivityResult which step has returned.
     */
    private static final int REQUEST_CAMERA = 101;
    private static final int REQUEST_ALBUM = 102;
    private static final int REQUEST_CROP = 103;

    /**
     * Cleared as soon as a crop is attempted, even when no crop screen resolves, so it applies to
     * one picture only.
     */
    private boolean crop;
    private File cameraFile, cropFile;

    /**
     * The next picture goes through the system crop screen, when the device has one.
     */
    public void setCrop() {
        crop = true;
    }

    public void showCamera() {
        // Each shot gets a new file, named by the current time in milliseconds, which the camera
        // writes to through the FileProvider uri.
        cameraFile = newFile();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriOf(cameraFile));
        // The camera app writes into a file that belongs to this app, so it needs both read and
        // write grants on the uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void showAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Falls back to ACTION_GET_CONTENT when no app handles a pick from the media store.
        if (intent.resolveActivity(getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        }
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    /**
     * Called with the path of the chosen picture.
     */
    public void photoResult(String path) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled step ends the flow without calling photoResult; a crop flag set before a
        // cancelled pick stays set for the next picture.
        if (resultCode != RESULT_OK) {
            return;
        }
        Uri uri;
        if (requestCode == REQUEST_CAMERA) {
            // The picture is read back from the file chosen in showCamera, not from data, because
            // the camera wrote it to EXTRA_OUTPUT.
            uri = uriOf(cameraFile);
        } else if (requestCode == REQUEST_ALBUM) {
            uri = data == null ? null : data.getData();
        } else if (requestCode == REQUEST_CROP) {
            // The crop screen wrote into cropFile, so its path is the result.
            photoResult(cropFile.getAbsolutePath());
            return;
        } else {
            return;
        }
        if (uri == null) {
            return;
        }
        if (crop) {
            crop = false;
            cropFile = newFile();
            Uri out = uriOf(cropFile);
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("return-data", false);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, out);
            // The ClipData carries the output uri so that the grant flags cover it as well as the
            // data uri.
            intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, out));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // On a device with no crop screen, the code falls through and uses the uncropped
            // picture.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(intent, REQUEST_CROP);
                return;
            }
        }
        // A camera picture is already a file in the cache dir, so it needs no copy.
        if (requestCode == REQUEST_CAMERA) {
            photoResult(cameraFile.getAbsolutePath());
            return;
        }
        // An album picture is copied into the cache dir, so the result is always a plain file.
        File file = newFile();
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(file)) {
            // Copies the stream in 8 KB chunks until read returns -1.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
        } catch (Exception e) {
            // Any failure, including a null stream from openInputStream, shows a toast and skips
            // photoResult.
            Utils.myToast(context, "图片读取失败");
            return;
        }
        photoResult(file.getAbsolutePath());
    }

    private File newFile() {
        return new File(getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
    }

    private Uri uriOf(File file) {
        // getUriForFile only accepts files under paths the provider declares, so the cache dir
        // must be one of them.
        return FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
    }
}
