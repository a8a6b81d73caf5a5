/*
 * Base activity for screens that capture or pick media. Each start method launches a system
 * activity for a result and remembers its target paths in fields. onActivityResult matches the
 * request code, optionally crops the image (isCrop is true by default), compresses photos from a
 * cache file into the final file and reports through the abstract onGetMediaSuccess. The class
 * also offers an image preview popup and video and audio playback, using one MediaPlayer that is
 * released in onDestroy. refreshImgBody fills up to four attachment thumbnails from a JB_Answer.
 */
package com.zenbeto.edu.media;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenvitra.jingzhieducation.Base.BaseActivity;
import com.fenvitra.jingzhieducation.Config.JavaBean.student.JB_Answer;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.util.MyBitmapUtil;
import com.fenvitra.jingzhieducation.util.UriUtil;

import java.io.File;
import java.io.IOException;

import org.zenbeto.android.tools.ScalePopupWindowTools;
import org.kymjs.kjframe.KJBitmap;

public abstract class BaseMediaActivity extends BaseActivity {
    // 相机请求码
    private static int REQUEST_CAMERA = 101;
    // 相册请求码
    private static int REQUEST_BROWSE_ALBUM = 102;
    // 裁剪图片请求码
    private static int REQUEST_CROP = 103;
    // 录像请求码
    private static int REQUEST_TAKE_VIDEO = 104;
    //录音请求码
    private static int REQUEST_TAPE = 105;
    /**
     * One player is reused by every startRecordPlay call and released in onDestroy.
     */
    private MediaPlayer mPlayer;
    // 相机文件路径
    private String cameraFileName, videoFileName, cameraCacheFileName;
    /**
     * Shared loader for the preview popup and the image thumbnails.
     */
    private KJBitmap kjBitmap = new KJBitmap();

    // 获取默认的文件保存路径
    private File getDefaultDirectoryFile() {
        // Uses the app's external media directory when storage is mounted, otherwise a "media"
        // folder under the data directory. Callers create it when it is missing.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? getExternalFilesDir("media") : new File(Environment.getDataDirectory(), "media");
    }

    private String getDefaultFileName(String end) {
        // Current epoch milliseconds plus the suffix, so two calls in the same millisecond produce
        // the same name.
        return System.currentTimeMillis() + end;
    }

    // 获取缓存目录
    public File getCacheDirectoryFile() {
        // If neither cache directory is usable, cachePath stays null and new File(null,
        // "mediaCache") becomes the relative path "mediaCache".
        String cachePath = null;
        // 优先使用外部缓存目录
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File externalCacheDir = getExternalCacheDir();
            if (externalCacheDir != null) {
                cachePath = externalCacheDir.getPath();
            }
        }
        if (cachePath == null) {
            File cacheDir = getCacheDir();
            if (cacheDir != null && cacheDir.exists()) {
                cachePath = cacheDir.getPath();
            }
        }
        File file = new File(cachePath, "mediaCache");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    // 启动相机
    public void startCamera() {
        startCamera(getDefaultDirectoryFile(), getDefaultFileName(".jpg"));
    }

    public void startCamera(String fileName) {
        startCamera(getDefaultDirectoryFile(), fileName);
    }

    public void startCamera(String path, String fileName) {
        startCamera(new File(path), fileName);
    }

    public void startCamera(File directory, String fileName) {
        if (!directory.exists()) {
            directory.mkdirs();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // cameraFileName is the final destination. The camera writes into cacheFile, and that
        // cache copy is compressed into the destination later.
        cameraFileName = directory + "/" + fileName;
        File cacheFile = new File(getCacheDirectoryFile(), fileName);
        cameraCacheFileName = cacheFile.getAbsolutePath();
        //开启系统的相机
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cacheFile));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    // 打开系统相册
    public void browseAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_BROWSE_ALBUM);
    }

    //打开系统的录像机
    public void startTakeVideo() {
        startTakeVideo(getDefaultDirectoryFile(), getDefaultFileName(".mp4"));
    }

    public void startTakeVideo(String fileName) {
        startTakeVideo(getDefaultDirectoryFile(), fileName);
    }

    public void startTakeVideo(String path, String fileName) {
        startTakeVideo(new File(path), fileName);
    }

    public void startTakeVideo(File directory, String fileName) {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // 限制录制视频质量、限制时长、限制大小
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
        // The quality value 1 means high quality, the duration limit is 10 seconds and the size
        // limit is 5 MiB (5242880 bytes).
        intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 5242880L);
        // 存储的路径
        File f = new File(directory, fileName);
        // Video goes straight to its final file with no cache or compression step, and its path is
        // reported as-is when the result arrives.
        videoFileName = f.getAbsolutePath();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
        startActivityForResult(intent, REQUEST_TAKE_VIDEO);
    }

    public void startTakeRadio() {
    }

    // 裁剪
    public void startPhotoZoom(Uri uri, String output) {
        // The crop activity writes to the output path. In the camera flow, input and output are
        // the same cache file.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", true);// 是否可裁剪
        // 输出
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(output)));
        startActivityForResult(intent, REQUEST_CROP);
    }

    // 处理结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is RESULT_OK, so cancelled captures fall through to super.
        if (requestCode == REQUEST_CAMERA && resultCode == -1) {
            if (isCrop()) {
                // The cache photo is cropped in place, and the REQUEST_CROP branch finishes the
                // job.
                startPhotoZoom(Uri.fromFile(new File(cameraCacheFileName)), cameraCacheFileName);
            } else {
                // 相机回调
                MyBitmapUtil.compress(cameraCacheFileName, cameraFileName, true);
                onGetMediaSuccess(MediaType.TAKE_PHOTO, cameraFileName);
            }
        } else if (requestCode == REQUEST_BROWSE_ALBUM && resultCode == -1) {
            Uri uri = data.getData();
            // 相册回调
            File targetDirectory = getDefaultDirectoryFile();
            if (!targetDirectory.exists()) {
                targetDirectory.mkdirs();
            }
            // The final name is fixed before branching so that the crop branch can later compress
            // into it.
            cameraFileName = targetDirectory.getAbsolutePath() + "/" + getDefaultFileName(".jpg");
            if (isCrop()) {
                cameraCacheFileName = getCacheDirectoryFile().getAbsolutePath() + "/" + getDefaultFileName(".jpg");
                startPhotoZoom(uri, cameraCacheFileName);
            } else {
                // Without cropping, the picked image's real file path is the compression source.
                cameraCacheFileName = UriUtil.getMediaFilePathFromUri(this, uri);
                MyBitmapUtil.compress(cameraCacheFileName, cameraFileName, false);
                onGetMediaSuccess(MediaType.BROWSE_ALBUM, cameraFileName);
            }
        } else if (requestCode == REQUEST_TAKE_VIDEO && resultCode == -1) {
            // 录像回调
            onGetMediaSuccess(MediaType.TAKE_VIDEO, videoFileName);
        } else if (requestCode == REQUEST_TAPE && resultCode == -1 && data != null) {
            // The audio path comes from the returned URI, so this branch needs a non-null data.
            onGetMediaSuccess(MediaType.TAKE_RADIO, UriUtil.getMediaFilePathFromUri(this, data.getData()));
        } else if (requestCode == REQUEST_CROP && resultCode == -1 && data != null) {
            // 裁剪回调
            MyBitmapUtil.compress(cameraCacheFileName, cameraFileName, true);
            onGetMediaSuccess(MediaType.TAKE_PHOTO, cameraFileName);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public boolean isCrop() {
        // Subclasses return false to skip cropping and compress the image directly.
        return true;
    }

    protected void showpopupwindow(String path) {
        final View contentView = getLayoutInflater().inflate(R.layout.show_popupwindow_img, null);
        final ScalePopupWindowTools popimg = new ScalePopupWindowTools(this);
        ImageView iv = (ImageView) contentView.findViewById(R.id.ivShowPic);
        // Tapping the shown image closes the popup.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popimg.dismiss();
            }
        });
        kjBitmap.display(iv, path);
        popimg.showpopupwindow(contentView);
    }

    protected void startVideoPlay(String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(uri)), "video/mp4");
        startActivity(intent);
    }

    protected void startRecordPlay(String uri) {
        // The player is created lazily, and a request made while it is still playing is ignored
        // rather than cutting off the current audio.
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
        } else if (mPlayer.isPlaying()) {
            return;
        }
        try {
            // reset() returns the player to idle so that a new data source can be set on each
            // call.
            mPlayer.reset();
            mPlayer.setDataSource(uri);
            mPlayer.prepare();
            mPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // 刷新图片
    protected void refreshImgBody(int start, RelativeLayout[] rlImgs, LinearLayout llImgBody, JB_Answer jbAnswer) {
        int size = jbAnswer.getCount(null);
        // Only slots start to 3 are touched, so rlImgs needs at least four entries. For example,
        // start 0 and size 2 show slots 0 and 1 and hide slots 2 and 3.
        for (int i = start; i < 4; i++) {
            RelativeLayout rl = rlImgs[i];
            ImageView ivFile = (ImageView) rl.getChildAt(0);
            if (i < size) {
                String filePath = jbAnswer.getFilePath(i);
                JB_Answer.FileType type = jbAnswer.getFileType(i);
                // The path and type are stored as keyed tags so that they can be read back from
                // the slot view later.
                rl.setTag(-1, filePath);
                rl.setTag(-2, type);
                rl.setVisibility(View.VISIBLE);
                switch (type) {
                    case IMG:
                        kjBitmap.display(ivFile, filePath);
                        break;
                    case VIDEO:
                        ivFile.setImageBitmap(MyBitmapUtil.getVideoThumbnail(filePath));
                        break;
                    case RADIO:
                        ivFile.setImageResource(R.drawable.qa_audio_play);
                        break;
                }
            } else {
                rl.setVisibility(View.GONE);
                // The image is cleared so a hidden slot does not keep a stale picture.
                ivFile.setImageResource(0);
            }
            // Set on every pass, this hides the whole body when there are no attachments, and it
            // stays unchanged when start is 4 or more.
            llImgBody.setVisibility(size == 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Receives the final path for every successful capture, pick or crop.
     */
    public abstract void onGetMediaSuccess(MediaType type, String path);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is stopped and then released to free its native resources.
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
        }
    }
}
