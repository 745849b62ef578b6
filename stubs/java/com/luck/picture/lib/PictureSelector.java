// Stand-in for PictureSelector 2.x (not served here): only the members this app calls.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    static final String EXTRA_RESULT = "extra_result_media";

    private final Activity activity;
    private int themeStyle;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType);
    }

    public PictureSelector themeStyle(int styleRes) {
        themeStyle = styleRes;
        return this;
    }

    /** Pages full screen through the given images, starting at position. */
    public void openExternalPreview(int position, List<LocalMedia> medias) {
        String[] paths = new String[medias.size()];
        for (int i = 0; i < paths.length; i++) {
            paths[i] = medias.get(i).getPath();
        }
        activity.startActivity(new Intent(activity, PictureExternalPreviewActivity.class)
                .putExtra(PictureExternalPreviewActivity.EXTRA_THEME, themeStyle)
                .putExtra(PictureExternalPreviewActivity.EXTRA_PATHS, paths)
                .putExtra(PictureExternalPreviewActivity.EXTRA_POSITION, position));
    }

    /**
     * Video and audio both open the preview activity with the path to play, where PictureSelector
     * opens a separate player activity for each.
     */
    public void externalPictureVideo(String path) {
        play(path);
    }

    public void externalPictureAudio(String path) {
        play(path);
    }

    private void play(String path) {
        activity.startActivity(new Intent(activity, PictureExternalPreviewActivity.class)
                .putExtra(PictureExternalPreviewActivity.EXTRA_THEME, themeStyle)
                .putExtra(PictureExternalPreviewActivity.EXTRA_PLAY, path));
    }

    /** The files picked by {@link PictureSelectionModel#forResult}, empty when there are none. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        ArrayList<LocalMedia> result = data == null ? null : data.<LocalMedia>getParcelableArrayListExtra(EXTRA_RESULT);
        return result == null ? new ArrayList<LocalMedia>() : result;
    }
}
