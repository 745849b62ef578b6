// Stand-in for PictureSelector 2.x (not served here): the screen behind forResult(), which hands
// the pick to the system picker or the camera and returns the files as LocalMedia.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelectorActivity extends Activity {
    static final String EXTRA_MIME = "mime";
    static final String EXTRA_MAX = "max";
    static final String EXTRA_MIN = "min";
    static final String EXTRA_MULTIPLE = "multiple";
    static final String EXTRA_CAMERA = "camera";
    static final String EXTRA_GIF = "gif";
    static final String EXTRA_SELECTED = "selected";
    private static final String STATE_CAMERA_URI = "camera_uri";
    private static final int REQUEST_PICK = 1;

    /** Where the camera writes its photo, or null when the camera is not offered. */
    private Uri cameraUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            cameraUri = savedInstanceState.getParcelable(STATE_CAMERA_URI);
            return;
        }
        Intent in = getIntent();
        int mime = in.getIntExtra(EXTRA_MIME, 1);
        String type = mime == 2 ? "video/*" : mime == 3 ? "audio/*" : "image/*";
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType(type).addCategory(Intent.CATEGORY_OPENABLE);
        if (in.getBooleanExtra(EXTRA_MULTIPLE, true) && in.getIntExtra(EXTRA_MAX, 9) > 1) {
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        Intent chooser = Intent.createChooser(pick, "选择图片");
        // The camera is offered for image picks only, whereas the library with the camera on also
        // records for video and audio picks.
        if (in.getBooleanExtra(EXTRA_CAMERA, true) && mime == 1) {
            try {
                cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            } catch (RuntimeException e) {
                cameraUri = null; // no storage access: offer the picker only
            }
            if (cameraUri != null) {
                Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        .putExtra(MediaStore.EXTRA_OUTPUT, cameraUri)
                        .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{capture});
            }
        }
        startActivityForResult(chooser, REQUEST_PICK);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_CAMERA_URI, cameraUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Uri> uris = new ArrayList<>();
        if (resultCode == RESULT_OK) {
            ClipData clip = data == null ? null : data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data != null && data.getData() != null) {
                uris.add(data.getData());
            } else if (cameraUri != null) {
                uris.add(cameraUri);
            }
        }
        if (cameraUri != null && !uris.contains(cameraUri)) {
            getContentResolver().delete(cameraUri, null, null);
        }
        Intent in = getIntent();
        int max = in.getIntExtra(EXTRA_MAX, 9);
        int min = in.getIntExtra(EXTRA_MIN, 0);
        boolean gif = in.getBooleanExtra(EXTRA_GIF, false);
        ArrayList<LocalMedia> result = in.getParcelableArrayListExtra(EXTRA_SELECTED);
        if (result == null) {
            result = new ArrayList<>();
        }
        int added = 0;
        for (Uri uri : uris) {
            // The system picker cannot be capped, so picks past max are dropped after a toast,
            // whereas the library's grid refuses the extra tap.
            if (result.size() >= max) {
                Toast.makeText(this, "你最多可以选择" + max + "张图片", Toast.LENGTH_SHORT).show();
                break;
            }
            String mime = getContentResolver().getType(uri);
            if (mime == null) {
                mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
            }
            if (mime == null) {
                mime = "image/jpeg";
            }
            // GIFs are dropped silently after the pick, whereas the library with gif off leaves
            // them out of its grid.
            if (!gif && mime.equals("image/gif")) {
                continue;
            }
            String path = copyToCache(uri, mime, added);
            if (path != null) {
                result.add(new LocalMedia(path, mime));
                added++;
            }
        }
        if (!uris.isEmpty() && result.size() < min) {
            Toast.makeText(this, "你最少要选择" + min + "张图片", Toast.LENGTH_SHORT).show();
        }
        // Below min, the whole pick returns canceled and its copies stay in the cache, whereas the
        // library's screen keeps the user there until enough files are chosen.
        if (added == 0 || result.size() < min) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(PictureSelector.EXTRA_RESULT, result));
        }
        finish();
    }

    /** Copies a picked file into the app's cache so that the caller gets a real file path. */
    private String copyToCache(Uri uri, String mime, int index) {
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
        File dir = new File(getCacheDir(), "picture");
        File file = new File(dir, System.currentTimeMillis() + "_" + index + "." + (ext == null ? "jpg" : ext));
        dir.mkdirs();
        try (InputStream is = getContentResolver().openInputStream(uri); OutputStream os = new FileOutputStream(file)) {
            if (is == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            for (int n; (n = is.read(buf)) > 0; ) {
                os.write(buf, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            file.delete();
            return null;
        }
    }
}
