/*
 * Shows the signed-in user's profile screen and routes its buttons to other screens. On each
 * resume it either binds the default click handlers at once, when CommentActivity.ifLogin reports
 * false, or fetches the current user on a background thread and lets MyQueryUserCallBack fill in
 * the icon, the name text and the logout rows. That callback binds the defaults first and then,
 * for a cameraman role, replaces some handlers and reveals the cameraman row. Most navigation goes
 * through goNewActivity, which starts a screen only when CommentActivity.checkLogin passes.
 */
package com.welvono.photography.Activity.Fragment;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.google.gson.Gson;
import com.welvono.photography.Activity.CommentActivity;
import com.welvono.photography.Activity.ContactUsActivity;
import com.welvono.photography.Activity.DefaultUserMainActivity;
import com.welvono.photography.Activity.FavoriteActivity;
import com.welvono.photography.Activity.MainActivity;
import com.welvono.photography.Activity.MessageActivity;
import com.welvono.photography.Activity.MyCalendarActivity;
import com.welvono.photography.Activity.MyCameramanWalletActivity;
import com.welvono.photography.Activity.MyOrderActivity;
import com.welvono.photography.Activity.PhotographerMainActivity;
import com.welvono.photography.Activity.UserIconEditSelectActivity;
import com.welvono.photography.Activity.UserInfoActivity;
import com.welvono.photography.Api.Service.AbstractBaseService;
import com.welvono.photography.Api.Service.Impl.AccountServiceImpl;
import com.welvono.photography.Api.UrlFactory;
import com.welvono.photography.Domain.Enum.RoleEnum;
import com.welvono.photography.Domain.MyApplication;
import com.welvono.photography.Domain.Object.User;
import com.welvono.photography.Listener.View.ProgressDialogHandler;
import com.welvono.photography.R;
import com.welvono.photography.Util.AlertWindow;
import com.welvono.photography.Util.Net.NetworkUtilities;
import com.welvono.photography.Util.ProgressDialogWindow;
import com.welvono.photography.Util.SharedPreferencesUtil;
import com.welvono.photography.Util.WindowUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;

public class MyFragment extends CommonFragment {	
	private ImageView iconImageView;

	private TextView userNameTextView;

	private TextView goMainTextView;

	private TextView goOrderTextView;

	private TextView goCollectionTextView;

	private TableRow goUserInfoTableRow;

	private TableRow goSystemMsgTableRow;

	private TableRow goSelfMsgTableRow;
	private TableRow goContactCustomerServiceTableRow;

	private TableRow goLogoutTableRow;
	
	private TableRow goLogoutMarginRow;
	
	private LinearLayout cameramanRowLinearLayout;

	private LinearLayout goCameramanOrderLinearLayout;

	private LinearLayout goCameramanCalendarLinearlayout;
	/**
	 * Created anew on each logged-in resume; the callback reads its cache URL, so the callback
	 * relies on this fetch having been started.
	 */
	private AccountServiceImpl accountServiceImpl;
	private ProgressDialogHandler accountServiceImplProgressDialogHandler;
	/**
	 * Last user delivered by the fetch; it stays null until a fetch completes, and the icon and
	 * profile handlers serialize whatever it holds at tap time.
	 */
	private User mUser;
	/**
	 * Cache key the account service reports after the fetch, forwarded to the profile and icon
	 * screens together with the user JSON.
	 */
	private String userCacheUrl;
	 
	

	/**
	 * Sets the activity and context fields before the base class inflates my_fragment_layout;
	 * binding of handlers and data waits for onResume.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = getActivity();
		context = getActivity();
		View view = super.onCreateView(inflater, container, savedInstanceState, R.layout.my_fragment_layout);
		initView(view);
		return view;
	}
	
	/**
	 * Only looks up views; the logout and cameraman rows keep their layout visibility until the
	 * fetch callback changes them.
	 */
	private void initView(View view) {
		iconImageView = (ImageView) view.findViewById(R.id.my_user_icon_id);
		userNameTextView = (TextView) view.findViewById(R.id.my_user_name_id);
		goMainTextView = (TextView) view.findViewById(R.id.my_main_button_id);
		goOrderTextView = (TextView) view.findViewById(R.id.my_order_button_id);
		goCollectionTextView = (TextView) view.findViewById(R.id.my_collection_button_id);
		cameramanRowLinearLayout = (LinearLayout) view.findViewById(R.id.my_cameraman_row_id);
		goCameramanOrderLinearLayout = (LinearLayout) view.findViewById(R.id.my_cameraman_order_button_id);
		goCameramanCalendarLinearlayout = (LinearLayout) view.findViewById(R.id.my_cameraman_calendar_button_id);
		goUserInfoTableRow = (TableRow) view.findViewById(R.id.my_user_info_button_id);
		goSystemMsgTableRow = (TableRow) view.findViewById(R.id.my_system_msg_button_id);
		goSelfMsgTableRow = (TableRow) view.findViewById(R.id.my_self_msg_button_id);
		goContactCustomerServiceTableRow = (TableRow) view.findViewById(R.id.my_contact_customer_service_button_id);
		goLogoutMarginRow = (TableRow) view.findViewById(R.id.my_logout_margin_id);
		goLogoutTableRow = (TableRow) view.findViewById(R.id.my_logout_button_id);
		
	}
	
	@Override
	public void onResume() {
		// Runs every time the fragment resumes, so the user is fetched again and all handlers are
		// rebound each time.
		super.onResume();
		// With no login only the default handlers are bound; all of them except the
		// system-message, contact and logout rows still pass through the login check in
		// goNewActivity.
		if (!CommentActivity.ifLogin(getActivity())) {
			new MyQueryUserCallBack().viewBindingListener();
		} else {
			// The same handler goes to the service and to the catch below, so the progress dialog
			// can be closed from here when the request throws.
			accountServiceImplProgressDialogHandler = getProgressDialogSwitchHandler();
			Runnable runnable = new Runnable() {
				
				@Override
				public void run() {
					accountServiceImpl = new AccountServiceImpl(getActivity(), getActivity(), accountServiceImplProgressDialogHandler, true, true);
					// The user resource URL is the registration URL plus "/" plus the current
					// account's objectId.
					accountServiceImpl.setUrl(UrlFactory.getUserRegistUrl() + "/" + MyApplication.getInstance().getCurrentAccountData("objectId"));
					// include=icon,role asks for the icon and role to come back with the user; the
					// callback reads both.
					accountServiceImpl.setRequestbodyString("include=icon,role");
					try {
						// On an exception only the progress dialog is closed; no view is updated.
						accountServiceImpl.getUserInfo(new MyQueryUserCallBack());
					} catch (Exception e) {
						e.printStackTrace();
						ProgressDialogWindow.closeByHandler(accountServiceImplProgressDialogHandler);
					}
				}
			};
			// The request runs off the UI thread, and its result arrives through
			// MyQueryUserCallBack.
			NetworkUtilities.performOnBackgroundThread(runnable);
		}
	}
	
	/**
	 * Receives the fetched user and also hosts the handler setup, which onResume calls directly
	 * when nobody is logged in.
	 */
	public class MyQueryUserCallBack implements AbstractBaseService.CommonCallBack {

		@Override
		public void run(Object object) {
			// The object must be a User; any other type fails this cast.
			final User user = (User) object;
			userCacheUrl = accountServiceImpl.getCacheUrl();
			// Defaults are bound before showCameramanLayout so the cameraman handlers for the main
			// and order buttons overwrite them; the reverse order would leave a cameraman on the
			// ordinary main and order screens.
			viewBindingListener();
			showCameramanLayout(user);
			mUser = user;
			try {
				// A failure anywhere along the icon, picture and URL chain, such as a user with no
				// icon, drops to the catch and shows the default icon.
				String iconUrl = user.getIcon().getPicture().getUrl();
				ImageLoader.getInstance().displayImage(iconUrl, iconImageView, AbstractBaseService.options, new AbstractBaseService.AnimateFirstDisplayListener(
																								new AbstractBaseService.MyIconSimpleImageLoadingCallBack(
																										activity.findViewById(R.id.my_user_icon_parent_id), 
																										iconImageView,
																										1)));
			} catch (Exception e) {
				e.printStackTrace();
				iconImageView.setImageResource(R.drawable.default_user_icon_2x);
			}
			userNameTextView.setText(user.getSign());
			// The logout rows become visible only once a user record has arrived.
			goLogoutMarginRow.setVisibility(View.VISIBLE);
			goLogoutTableRow.setVisibility(View.VISIBLE);
		}
		
		/**
		 * Changes nothing unless the role name equals the cameraman role name, so other roles keep
		 * the defaults; a null role skips the branch, and any exception is printed and swallowed,
		 * keeping the handlers bound so far.
		 */
		private void showCameramanLayout(final User user) {
			try {
				if(user.getRole() != null) {
					String roleName = user.getRole().getName();
					if (roleName.equals(RoleEnum.CAMERAMAN.getRoleName())) {
						goMainTextView.setOnClickListener(new View.OnClickListener() {
							
							public void onClick(View v) {
								Intent intent = new Intent(getActivity(), PhotographerMainActivity.class);
								Gson gson = new Gson();
								// The cameraman main screen gets the full user as JSON under
								// user_key.
								String json = gson.toJson(user);
								intent.putExtra("user_key", json);
								goNewActivity(intent);
							}
						});
						cameramanRowLinearLayout.setVisibility(View.VISIBLE);
						// The ordinary order button is relabelled and rerouted to the wallet
						// screen; for cameramen the order list moves to the cameraman row below.
						goOrderTextView.setText("钱包");
						//钱包
						goOrderTextView.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								Intent intent = new Intent(getActivity(), MyCameramanWalletActivity.class);
								goNewActivity(intent);
							}
						});
						
						goCameramanOrderLinearLayout.setOnClickListener(new View.OnClickListener() {
							
							public void onClick(View v) {
								// Both cached order lists are removed first, so the order screen
								// finds nothing cached under those keys; user_type_key is 1 here
								// and 0 on the ordinary order button.
								SharedPreferencesUtil.removeCache(context, MyOrderActivity.notFinishOrderCacheUrl);
								SharedPreferencesUtil.removeCache(context, MyOrderActivity.finishedOrderCacheUrl);
								Intent intent = new Intent(getActivity(), MyOrderActivity.class);
								intent.putExtra("user_type_key", 1);
								goNewActivity(intent);
							}
						});
						
						goCameramanCalendarLinearlayout.setOnClickListener(new View.OnClickListener() {
							
							public void onClick(View v) {
								Intent intent = new Intent(getActivity(), MyCalendarActivity.class);
								goNewActivity(intent);
							}
						});
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		
		
		/**
		 * Binds the default handler of every entry; most start their screen through goNewActivity,
		 * so such a tap does nothing when checkLogin fails.
		 */
		private void viewBindingListener() {
			iconImageView.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), UserIconEditSelectActivity.class);
					Gson gson = new Gson();
					// If no fetch has completed, mUser is null and Gson writes the text null; the
					// intent is built either way and goNewActivity decides whether it starts.
					String json = gson.toJson(mUser);
					intent.putExtra("intent_user_key", json);
					intent.putExtra("intent_user_cache_url_key", userCacheUrl);
					goNewActivity(intent);
				}
			});
			
			goMainTextView.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), DefaultUserMainActivity.class);
					goNewActivity(intent);
				}
			});
			
			goOrderTextView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Ordinary users open the same order screen after the same cache removal, with
					// user_type_key 0.
					SharedPreferencesUtil.removeCache(context, MyOrderActivity.notFinishOrderCacheUrl);
					SharedPreferencesUtil.removeCache(context, MyOrderActivity.finishedOrderCacheUrl);
					Intent intent = new Intent(getActivity(), MyOrderActivity.class);
					intent.putExtra("user_type_key", 0);
					goNewActivity(intent);
				}
			});
			
			goCollectionTextView.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), FavoriteActivity.class);
					goNewActivity(intent);
				}
			});
			
			goUserInfoTableRow.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), UserInfoActivity.class);
					Gson gson = new Gson();
					String json = gson.toJson(mUser);
					intent.putExtra("user_key", json);
					intent.putExtra("user_cache_url_key", userCacheUrl);
					goNewActivity(intent);
				}
			});
			
			goSelfMsgTableRow.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), MessageActivity.class);
					// The same message screen is opened with msg_type_key private here and public
					// below.
					intent.putExtra("msg_type_key", "private");
					goNewActivity(intent);
				}
			});
			
			goSystemMsgTableRow.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), MessageActivity.class);
					intent.putExtra("msg_type_key", "public");
					// Started directly rather than through goNewActivity, so this row opens
					// without the login check.
					startActivity(intent);
				}
			});
			
			goContactCustomerServiceTableRow.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					// Opened through WindowUtil, also without the login check.
					WindowUtil.openWindow(getActivity(), ContactUsActivity.class);
				}
			});
			
			goLogoutTableRow.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					AlertWindow.dialog(getActivity(), null, "确定要退出登陆么", "确定", "取消", new DialogInterface.OnClickListener() {
						
						public void onClick(DialogInterface dialog, int which) {
							// 清除本次登陆的信息,跳转到主界面
							Account account = MyApplication.getInstance().getCurrentAccount();
							AccountManager accountManager = AccountManager.get(getActivity());
							// removeAccount reports asynchronously, and the callback is posted to
							// a Handler made here on the tapping thread, the UI thread. A false
							// result shows a toast and keeps the screen; true opens the main
							// screen and finishes the host activity. Cancellation, authenticator
							// and I/O errors are only printed, leaving the screen unchanged.
							accountManager.removeAccount(account, new AccountManagerCallback<Boolean>() {

								@Override
								public void run(AccountManagerFuture<Boolean> future) {
									try {
										boolean result = future.getResult();
										if (!result) {
											ToastUtils.show(getActivity(), "退出失败");
										} else {
											WindowUtil.openWindow(getActivity(), MainActivity.class);
											getActivity().finish();
										}
									} catch (OperationCanceledException e) {
										e.printStackTrace();
									} catch (AuthenticatorException e) {
										e.printStackTrace();
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
							}, new Handler());
						}
					}, null);
				}
			});
			
		}

		private void goNewActivity(Intent intent) {
			// Starts the intent only when checkLogin passes and the intent is non-null; otherwise
			// nothing happens.
			if (CommentActivity.checkLogin(getActivity())) {
				if (intent != null) {
					startActivity(intent);
				}
			}
		}
	}
	
}
