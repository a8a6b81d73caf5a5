/*
 * Starts the camera, the gallery picker, the video recorder and the crop activity, keeps the paths
 * each flow needs in fields, and in onActivityResult turns the returned result into a file path
 * for the OnMediaResultListener. A camera photo is first written to a cache file. It is then
 * either cropped in place and passed to MyBitmapUtil.compress when the crop returns, or passed to
 * it right away. A gallery pick gets a fresh final name and is either cropped into a new cache
 * file or read from its own path. Paths and crop settings go through the saved state, so a
 * recreated fragment can finish a flow it started.
 */
package com.zenbeto.edu.media;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.fenvitra.jingzhieducation.util.MyBitmapUtil;
import com.fenvitra.jingzhieducation.util.UriUtil;

import java.io.File;

public class MediaFragment extends Fragment
{
	/**
	 * Request codes let onActivityResult tell which launched activity has returned, so they must
	 * stay distinct from each other.
	 */
	private static int REQUEST_CAMERA = 0x65;
	private static int REQUEST_BROWSE_ALBUM = 0x66;
	private static int REQUEST_CROP = 0x67;
	private static int REQUEST_TAKE_VIDEO = 0x68;

	private static int REQUEST_TAPE = 0x69;
	/**
	 * Crop is on by default, with aspect ratio 0 and 0 until setCrop is called.
	 */
	private boolean isCrop = true;

	/**
	 * Final photo path handed to the listener; it is set when the camera starts or when a gallery
	 * result arrives.
	 */
	private String cameraFileName;
	/**
	 * Intermediate photo file that the camera and the crop activity write into, and that the final
	 * file is produced from.
	 */
	private String cameraCacheFileName;
	/**
	 * Path given to the video recorder at launch and reported unchanged when it returns.
	 */
	private String videoFileName;
	/**
	 * Not part of the saved state; onCreate takes it back from the activity after recreation.
	 */
	private OnMediaResultListener listener;

	/**
	 * Passed to the crop activity as its aspectX and aspectY extras.
	 */
	private int aspectX, aspectY;

	/**
	 * The listener is held only in a field, so onCreate takes the host activity when Android
	 * rebuilds the fragment. Use setOnMediaResultListener to replace it.
	 */
	public static MediaFragment newInstance(OnMediaResultListener listener)
	{
		MediaFragment f = new MediaFragment();
		f.listener = listener;
		return f;
	}

	/**
	 * When Android builds the fragment anew (e.g. the activity was recreated while the camera was
	 * in front), the launch state comes back from the saved state and the host activity, which
	 * newInstance was given as the listener, is the listener again.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null)
		{
			// Throws ClassCastException if the host activity does not implement
			// OnMediaResultListener.
			listener = (OnMediaResultListener) getActivity();
			isCrop = savedInstanceState.getBoolean("isCrop");
			aspectX = savedInstanceState.getInt("aspectX");
			aspectY = savedInstanceState.getInt("aspectY");
			cameraFileName = savedInstanceState.getString("cameraFileName");
			cameraCacheFileName = savedInstanceState.getString("cameraCacheFileName");
			videoFileName = savedInstanceState.getString("videoFileName");
		}
	}

	/**
	 * The keys written here must match the ones onCreate reads back.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putBoolean("isCrop", isCrop);
		outState.putInt("aspectX", aspectX);
		outState.putInt("aspectY", aspectY);
		outState.putString("cameraFileName", cameraFileName);
		outState.putString("cameraCacheFileName", cameraCacheFileName);
		outState.putString("videoFileName", videoFileName);
	}

	/**
	 * Uses the app's external "media" folder when storage is mounted, otherwise a "media" folder
	 * under the data directory. The folder is not created here.
	 */
	private File getDefaultDirectoryFile()
	{
		File file;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
		{
			file = getActivity().getExternalFilesDir("media");
		}
		else
		{
			file = new File(Environment.getDataDirectory(), "media");
		}
		return file;
	}

	/**
	 * Names a file by the current millisecond, e.g. 12345 with ".jpg" gives "12345.jpg". Two calls
	 * in the same millisecond give the same name.
	 */
	private String getDefaultFileName(String end)
	{
		return System.currentTimeMillis() + end;
	}

	/**
	 * Prefers the external cache dir when storage is mounted and it is non-null. Otherwise it uses
	 * the internal cache dir if that exists, then creates a "mediaCache" folder inside whichever
	 * was chosen.
	 */
	public File getCacheDirectoryFile()
	{
		String path = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
		{
			File file = getActivity().getExternalCacheDir();
			if (file != null)
				path = file.getPath();
		}
		if (path == null)
		{
			File file = getActivity().getCacheDir();
			if (file != null && file.exists()) path = file.getPath();
		}
		File file = new File(path, "mediaCache");
		if (!file.exists()) file.mkdirs();
		return file;
	}

	/**
	 * Every startCamera overload ends in startCamera(File, String). The default is a timestamped
	 * .jpg in the default folder.
	 */
	public void startCamera()
	{
		startCamera(getDefaultDirectoryFile(), getDefaultFileName(".jpg"));
	}

	public void startCamera(String fileName)
	{
		startCamera(getDefaultDirectoryFile(), fileName);
	}

	public void startCamera(String path, String fileName)
	{
		startCamera(new File(path), fileName);
	}

	/**
	 * The camera writes to a cache file with the same name, while cameraFileName only records the
	 * target in f. The target is produced in onActivityResult.
	 */
	public void startCamera(File f, String fileName)
	{
		if (!f.exists())
		{
			f.mkdirs();
		}
		Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		cameraFileName = f + "/" + fileName;
		File file = new File(getCacheDirectoryFile(), fileName);
		cameraCacheFileName = file.getAbsolutePath();
		i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		startActivityForResult(i, REQUEST_CAMERA);
	}

	/**
	 * Final and cache paths are not chosen here but when the pick returns.
	 */
	public void browseAlbum()
	{
		Intent i = new Intent(Intent.ACTION_PICK);
		i.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(i, REQUEST_BROWSE_ALBUM);
	}

	/**
	 * Each overload ends in startTakeVideo(File, String), with a timestamped .mp4 in the default
	 * folder by default.
	 */
	public void startTakeVideo()
	{
		startTakeVideo(getDefaultDirectoryFile(), getDefaultFileName(".mp4"));
	}

	public void startTakeVideo(String fileName)
	{
		startTakeVideo(getDefaultDirectoryFile(), fileName);
	}

	public void startTakeVideo(String path, String fileName)
	{
		startTakeVideo(new File(path), fileName);
	}

	/**
	 * The recorder writes straight to the final file, with no cache step. The limits are 10
	 * seconds and 5 * 1024 * 1024 = 5,242,880 bytes.
	 */
	public void startTakeVideo(File path, String fileName)
	{
		Intent i = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		i.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);// 画质
		i.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
		i.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 5 * 1024 * 1024L);
		File f = new File(path, fileName);
		videoFileName = f.getAbsolutePath();
		i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
		startActivityForResult(i, REQUEST_TAKE_VIDEO);
	}

	public void startTakeRadio()
	{

	}

	/**
	 * The result comes back as REQUEST_CROP. In the camera flow the input and output are the same
	 * cache file, so the crop overwrites it.
	 */
	public void startPhotoZoom(Uri uri, String output)
	{

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(output)));

		intent.putExtra("aspectX", aspectX);
		intent.putExtra("aspectY", aspectY);

		startActivityForResult(intent, REQUEST_CROP);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK)
		{
			// Cropping defers the listener until REQUEST_CROP returns.
			if (isCrop())
			{
				startPhotoZoom(Uri.fromFile(new File(cameraCacheFileName)), cameraCacheFileName);

			}
			else
			{
				// Without a crop, the camera image goes from cache to final path at once.
				MyBitmapUtil.compress(cameraCacheFileName, cameraFileName, true);
				listener.onMediaResult(MediaType.TAKE_PHOTO, cameraFileName);
			}
		}
		else if (requestCode == REQUEST_BROWSE_ALBUM && resultCode == Activity.RESULT_OK)
		{
			Uri selectedImage = data.getData();
			File path = getDefaultDirectoryFile();
			if (!path.exists()) path.mkdirs();
			// Every gallery pick gets a new final name in the default folder, which is created if
			// missing.
			cameraFileName = path.getAbsolutePath() + "/" + getDefaultFileName(".jpg");

			if (isCrop())
			{
				// Cropping writes to a new cache file, so the picked image itself is left
				// untouched.
				cameraCacheFileName = getCacheDirectoryFile().getAbsolutePath() + "/" + getDefaultFileName(".jpg");
				startPhotoZoom(selectedImage, cameraCacheFileName);
			}
			else
			{
				// Without a crop, the picked image's own path is the source for the final file.
				cameraCacheFileName = UriUtil.getMediaFilePathFromUri(getActivity(), selectedImage);
				MyBitmapUtil.compress(cameraCacheFileName, cameraFileName, false);
				listener.onMediaResult(MediaType.BROWSE_ALBUM, cameraFileName);
			}
		}
		else if (requestCode == REQUEST_TAKE_VIDEO && resultCode == Activity.RESULT_OK)
		{
			// Reports the path fixed at launch; data is not read.
			listener.onMediaResult(MediaType.TAKE_VIDEO, videoFileName);
		}
		else if (requestCode == REQUEST_TAPE && resultCode == Activity.RESULT_OK && data != null)
		{
			Uri uri = data.getData();
			String path = UriUtil.getMediaFilePathFromUri(getActivity(), uri);
			listener.onMediaResult(MediaType.TAKE_RADIO, path);
		}
		else if (requestCode == REQUEST_CROP && resultCode == Activity.RESULT_OK && data != null)
		{
			MyBitmapUtil.compress(cameraCacheFileName, cameraFileName, true);
			listener.onMediaResult(MediaType.TAKE_PHOTO, cameraFileName);
		}
		else super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The values are read when a crop starts, which is after the camera or gallery returns. They
	 * are kept in the saved state.
	 */
	public void setCrop(boolean isCrop, int aspectX, int aspectY)
	{
		this.aspectX = aspectX;
		this.aspectY = aspectY;
		this.isCrop = isCrop;
	}

	public boolean isCrop()
	{
		return isCrop;
	}

	public void setOnMediaResultListener(OnMediaResultListener listener)
	{
		this.listener = listener;
	}

	/**
	 * filename is the path of the resulting file, or whatever UriUtil returned for a recording.
	 */
	public interface OnMediaResultListener
	{
		public void onMediaResult(MediaType type, String filename);
	}
}
