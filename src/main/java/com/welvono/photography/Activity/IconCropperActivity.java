/*
 * Loads a picture either from a file path written by the camera or from the content URI in the
 * intent. It shows the picture in a CropImageView locked to a square, previews each crop in a
 * circular view and a plain image view, and on confirm writes the crop as JPEG back to the same
 * file path before returning RESULT_OK. The crop button's listener fills croppedImage, and the
 * confirm handler depends on it having run first. If neither source yields a bitmap, the activity
 * closes at once.
 */
package com.welvono.photography.Activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.trinea.android.common.util.ToastUtils;

import com.edmodo.cropper.CropImageView;
import com.welvono.photography.Plugin.CircleImageView.CircleImageView;
import com.welvono.photography.R;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class IconCropperActivity extends CommonActivity {

	/**
	 * Bundle keys under which the two aspect ratio fields are saved and restored.
	 */
	private static final String ASPECT_RATIO_X = "ASPECT_RATIO_X";
	private static final String ASPECT_RATIO_Y = "ASPECT_RATIO_Y";
	private static final int DEFAULT_ASPECT_RATIO_VALUES = 10;
	private static final int ON_TOUCH = 1;
	private static final int ROTATE_NINETY_DEGREES = 90;

	/**
	 * Both start at 10, giving a 10:10, that is square, ratio.
	 */
	private int mAspectRatioX = DEFAULT_ASPECT_RATIO_VALUES;
	private int mAspectRatioY = DEFAULT_ASPECT_RATIO_VALUES;

	/**
	 * Stays null until the crop button has been pressed; rightButtonOnClick checks this before
	 * saving.
	 */
	Bitmap croppedImage;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onSaveInstanceState(android.os.Bundle)
	 */
	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.activity = this;
		super.context = this;
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putInt(ASPECT_RATIO_X, mAspectRatioX);
		savedInstanceState.putInt(ASPECT_RATIO_Y, mAspectRatioY);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onRestoreInstanceState(android.os.Bundle)
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mAspectRatioX = savedInstanceState.getInt(ASPECT_RATIO_X);
		mAspectRatioY = savedInstanceState.getInt(ASPECT_RATIO_Y);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.icon_cropper_layout,
				R.string.icon_cropper_title);
		rightButtonTextView.setText("确定");

		final CropImageView cropImageView = (CropImageView) findViewById(R.id.CropImageView);

		// The same extra is the input path for camera shots and the output path in
		// rightButtonOnClick, so a camera picture's file is overwritten by its crop.
		String iconPictureFileFullPath = super.getIntent().getExtras()
				.getString("icon_picture_key");

		ToastUtils.show(super.context, "image file path: "
				+ iconPictureFileFullPath);
		Bitmap bitmap = null;
		// The picture was taken by the camera and saved to a file
		if (getIntent().getExtras().getInt("picture_from_key", 0) == UserIconEditSelectActivity.CAMERA_REQUEST_CODE) {
			bitmap = BitmapFactory.decodeFile(iconPictureFileFullPath);
		} else {
			try {
				// Any picture_from_key other than the camera code, including a missing extra
				// (default 0), is read through the content URI from getData(); either catch leaves
				// bitmap null for the check below.
				bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), getIntent()
						.getData());
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		// 图片打不开或读不出来: 告诉用户并关闭, 不去裁剪空图
		if (bitmap == null) {
			ToastUtils.show(context, "图片读取失败");
			finish();
			return;
		}
		cropImageView.setImageBitmap(bitmap);
		cropImageView.setAspectRatio(1, 1);
		cropImageView.setGuidelines(ON_TOUCH);
		cropImageView.setFixedAspectRatio(true);
		cropImageView.setAspectRatio(DEFAULT_ASPECT_RATIO_VALUES, DEFAULT_ASPECT_RATIO_VALUES);
		final Button cropButton = (Button) findViewById(R.id.Button_crop);

		cropButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each press recrops the current selection and replaces croppedImage, so confirm
				// saves the last preview, not the selection at confirm time.
				croppedImage = cropImageView.getCroppedImage();
				CircleImageView mCircleImageView = (CircleImageView) findViewById(R.id.croppedImageView);
				ImageView mImageView = (ImageView) findViewById(R.id.croppedImageView_2);
				mImageView.setImageBitmap(croppedImage);
				mCircleImageView.setImageBitmap(croppedImage);
			}
		});

	}

	/**
	 * 确定: 裁剪好的头像写入 icon_picture_key 的文件, 交回选择头像的页面上传
	 */
	@Override
	public void rightButtonOnClick(View view) {
		if (croppedImage == null) {
			ToastUtils.show(context, "请先裁剪");
			return;
		}
		try {
			// If an IOException is thrown, setResult is skipped, so the caller gets the default
			// cancelled result while the activity still finishes.
			FileOutputStream out = new FileOutputStream(getIntent().getStringExtra("icon_picture_key"));
			croppedImage.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			setResult(RESULT_OK);
		} catch (IOException e) {
			e.printStackTrace();
		}
		finish();
	}

}
