/*
 * Login screen that wires three controls. The login text gets a LoginButtonOnClickListener sharing
 * this activity, its context and the progress dialog handler. The register and forgot-password
 * controls just open their own activities through WindowUtil.
 */
package com.welvono.photography.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvono.photography.Listener.OnClick.LoginButtonOnClickListener;
import com.welvono.photography.R;
import com.welvono.photography.Util.WindowUtil;

/**
 * Login activity.
 *
 */
public class LoginActivity extends CommonActivity {

	private ImageView forgetPasswordImageView;
	private TextView loginTextView;
	private TextView registerTextView;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set first so that the listener built in initView receives this activity and context
		// rather than unset fields.
		super.activity = this;
		super.context = this;
		super.onCreate(savedInstanceState, R.layout.login_layout,
				R.string.login_title);

		initView();

	}

	private void initView() {

		loginTextView = (TextView) super.findViewById(R.id.user_login_button);
		registerTextView = (TextView) super
				.findViewById(R.id.user_register_button);
		forgetPasswordImageView = (ImageView) super
				.findViewById(R.id.forget_password_button_id);

		// A single listener instance carries the login action; the handler lets it open and close
		// the shared progress dialog while it works.
		LoginButtonOnClickListener loginButtonOnClickListener = new LoginButtonOnClickListener(
				super.activity, super.context,
				super.getProgressDialogSwitchHandler());

		loginTextView.setOnClickListener(loginButtonOnClickListener);

		// The register and forgot-password actions open new screens without finishing this one, so
		// going back returns to the login screen.
		registerTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				WindowUtil.openWindow(context, RegisterActivity.class);

			}
		});

		forgetPasswordImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				WindowUtil.openWindow(context, ForgetPasswordActivity.class);
			}
		});

	}

}
