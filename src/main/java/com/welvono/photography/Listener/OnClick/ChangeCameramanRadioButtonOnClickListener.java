/*
 * Makes a list of photographer rows behave like a radio group. Each row gets its own listener
 * holding its position and user. A click walks every row of the shared root layout, checks the box
 * with id cameraman_checkbox_id in the clicked row and unchecks all others. It also reports the
 * clicked user and index to the selection callback.
 */
package com.welvono.photography.Listener.OnClick;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.welvono.photography.Domain.Object.User;
import com.welvono.photography.R;

public class ChangeCameramanRadioButtonOnClickListener implements View.OnClickListener{
	private Activity activity;
	private Context context;
	private User user; //摄影师
	private CameramanRadioButtonOnSelected cameramanRadioButtonOnSelected;
	private LinearLayout rootLinearLayout;
	private int index; //当前valueList的角标
	public ChangeCameramanRadioButtonOnClickListener(Activity activity,Context context, User user, CameramanRadioButtonOnSelected cameramanRadioButtonOnSelected, LinearLayout rootLinearLayout, int index) {
		super();
		this.activity = activity;
		this.context = context;
		this.user = user;
		this.cameramanRadioButtonOnSelected = cameramanRadioButtonOnSelected;
		this.rootLinearLayout = rootLinearLayout;
		this.index = index;
	}

	@Override
	public void onClick(View view) {//处理valueList中所有的checkbox，有被点击的就设置选中，否则都不选中
		int childrenLen = rootLinearLayout.getChildCount();
		for (int i  = 0; i< childrenLen  ;  i++){
			View rowView = rootLinearLayout.getChildAt(i); //获得行
			// Every child row must contain a checkbox with this id, otherwise setChecked is called
			// on null.
			CheckBox checkBox = (CheckBox)rowView.findViewById(R.id.cameraman_checkbox_id);
			if(i == index){
				// The callback fires before the box is checked, and only when the stored index is
				// below the current row count.
				this.cameramanRadioButtonOnSelected.callBack(user, index); //回调
				checkBox.setChecked(true);
			}else{
				checkBox.setChecked(false);
			}
			
		}
	}


	public CameramanRadioButtonOnSelected getOnSelected() {
		return cameramanRadioButtonOnSelected;
	}


	public void setOnSelected(CameramanRadioButtonOnSelected onSelected) {
		this.cameramanRadioButtonOnSelected = onSelected;
	}


	/**
	 * 摄影师radioButton的选择回调
	 */
	public static interface CameramanRadioButtonOnSelected{
		public void callBack(User user, int index);
	}
}
