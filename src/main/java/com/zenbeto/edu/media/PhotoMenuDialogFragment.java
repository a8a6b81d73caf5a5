/*
 * Shows a full-width menu anchored to the bottom of the screen, with buttons for album, photo,
 * video, recording and cancel. Only the buttons for the MediaType values given to newInstance are
 * turned visible, or all four when none are given. A click sends the matching type through
 * notifyGetResult and dismisses the dialog. Closing without a choice sends CANCEL. The types are
 * held only in a field, so a dialog rebuilt by Android has none and turns all four buttons
 * visible.
 */
package com.zenbeto.edu.media;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.zenbeto.edu.base.BaseDialogFragment;
import com.fenvitra.jingzhieducation.R;

public class PhotoMenuDialogFragment extends BaseDialogFragment<MediaType> implements View.OnClickListener
{
	private Button btnBrowseAlbum, btnTakePhoto, btnTakeVideo, btnTakeRadio, btnCancel;
	/**
	 * Set only by newInstance; null after the system recreates the fragment.
	 */
	private MediaType[] types;

	public static PhotoMenuDialogFragment newInstance(BaseDialogFragment.OnDialogResultListener<MediaType> listener,
			MediaType... types)
	{
		PhotoMenuDialogFragment dialog = new PhotoMenuDialogFragment();
		dialog.types = types;
		dialog.setOnDialogResultListener(listener);
		return dialog;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Drops the title bar and applies the menu's own dialog style.
		setStyle(STYLE_NO_TITLE, R.style.photo_menu_dialog_style);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// rootView is the inherited field that holds the inflated menu.
		rootView = inflater.inflate(R.layout.dialog_photo_menu, container, false);
		btnBrowseAlbum = (Button) rootView.findViewById(R.id.btnBrowseAlbum);
		btnTakePhoto = (Button) rootView.findViewById(R.id.btnTakePhoto);
		btnTakeVideo = (Button) rootView.findViewById(R.id.btnTakeVideo);
		btnTakeRadio = (Button) rootView.findViewById(R.id.btnTakeRadio);
		btnCancel = (Button) rootView.findViewById(R.id.btnCancel);

		btnBrowseAlbum.setOnClickListener(this);
		btnTakePhoto.setOnClickListener(this);
		btnTakeVideo.setOnClickListener(this);
		btnTakeRadio.setOnClickListener(this);
		btnCancel.setOnClickListener(this);

		// The code only ever turns buttons visible. A button that is not listed keeps whatever
		// visibility the layout gives it.
		if (types == null || types.length == 0)
		{
			btnTakePhoto.setVisibility(View.VISIBLE);
			btnBrowseAlbum.setVisibility(View.VISIBLE);
			btnTakeVideo.setVisibility(View.VISIBLE);
			btnTakeRadio.setVisibility(View.VISIBLE);
		}
		else
		{
			// Duplicate types are harmless, and CANCEL has no case here, so it changes nothing.
			for (MediaType type : types)
			{
				switch (type)
				{
					case BROWSE_ALBUM:
						btnBrowseAlbum.setVisibility(View.VISIBLE);
						break;
					case TAKE_PHOTO:
						btnTakePhoto.setVisibility(View.VISIBLE);
						break;
					case TAKE_VIDEO:
						btnTakeVideo.setVisibility(View.VISIBLE);
						break;
					case TAKE_RADIO:
						btnTakeRadio.setVisibility(View.VISIBLE);
						break;
				}
			}
		}

		return rootView;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		Window window = dialog.getWindow();
		// Anchors the window to the bottom edge and gives it the menu's enter and exit animation.
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.photo_menu_anim_style);
		return dialog;
	}

	@Override
	protected int getWidth()
	{
		// Makes the menu span the full screen width.
		return ViewGroup.LayoutParams.MATCH_PARENT;
	}

	/**
	 * Every click, cancel included, dismisses the dialog. Cancel sends CANCEL.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btnBrowseAlbum:
				notifyGetResult(MediaType.BROWSE_ALBUM);
				break;
			case R.id.btnTakePhoto:
				notifyGetResult(MediaType.TAKE_PHOTO);
				break;
			case R.id.btnTakeVideo:
				notifyGetResult(MediaType.TAKE_VIDEO);
				break;
			case R.id.btnTakeRadio:
				notifyGetResult(MediaType.TAKE_RADIO);
				break;
			case R.id.btnCancel:
				notifyGetResult(MediaType.CANCEL);
				break;
		}
		dismiss();
	}

	/**
	 * The back key or a tap outside closes the menu without a choice, so it sends CANCEL too.
	 */
	@Override
	public void onCancel(DialogInterface dialog)
	{
		super.onCancel(dialog);
		notifyGetResult(MediaType.CANCEL);
	}
}
