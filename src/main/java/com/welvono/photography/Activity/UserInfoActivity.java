/*
 * Lets the signed-in user edit their profile and, for the cameraman role, their withdrawal account
 * details, then saves both to the server and to local cache. initData rebuilds the User passed as
 * JSON in the launching Intent and checks its role. For cameramen it also queries the purse in the
 * background, and cameramanShow then fills the extra rows. The submit listener validates the form
 * into fresh request objects and copies the same values into the cache objects. It then starts one
 * update per record on background threads. Each MyCommonCallBack saves its cache entry and counts
 * down submitStep, and the screen finishes once every started request has reported back.
 */
package com.welvono.photography.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvono.photography.Api.Service.AbstractBaseService;
import com.welvono.photography.Api.Service.Impl.AccountServiceImpl;
import com.welvono.photography.Api.Service.Impl.KaKaPurseServiceImpl;
import com.welvono.photography.Api.UrlFactory;
import com.welvono.photography.Domain.Enum.RoleEnum;
import com.welvono.photography.Domain.MyApplication;
import com.welvono.photography.Domain.Object.KaKaPurse;
import com.welvono.photography.Domain.Object.Pointer;
import com.welvono.photography.Domain.Object.User;
import com.welvono.photography.Listener.View.ContentTextWatcher;
import com.welvono.photography.Listener.View.ProgressDialogHandler;
import com.welvono.photography.R;
import com.welvono.photography.Util.Net.NetworkUtilities;
import com.welvono.photography.Util.ProgressDialogWindow;
import com.welvono.photography.Util.SharedPreferencesUtil;

import java.net.URLEncoder;

/**
 * 个人信息
 */
public class UserInfoActivity extends CommonActivity
{
	/** 用户信息传参 **/
	public final static String INTENT_USER_KEY = "user_key";
	/**
	 * Intent extra naming the cache key for the caller's User JSON; MyCommonCallBack saves the
	 * edited user back under this key.
	 */
	public final static String INTENT_USER_CACHE_URL_KEY = "user_cache_url_key";
	
	/** 发起服务请求Handler **/
	private ProgressDialogHandler submitRequestProgressDialogHandler;
	
	// 查询钱包信息
	private KaKaPurseServiceImpl kaKaPurseServiceImpl;
	
	/** 提交按钮 **/
	private ImageView submitButtonImageView;
	
	/** 用户名行布局 **/
	private LinearLayout userNameRowLinearLayout;
	/** 用户名标题 **/
	private TextView userNameTitleTextView;
	/** 用户名编辑框 **/
	private EditText userNameEditText;
	
	/** 昵称行布局 **/ 	// 只有总工显示
	private LinearLayout nickNameRowLinearLayout;
	/** 昵称编辑框 **/
	private EditText nickNameEditText;
	
	/** 性别选择框布局 **/
	private LinearLayout sexLinearLayout;
	/** 性别选择框 **/
	private RadioGroup sexRadioGroup;
	
	/** 银行卡布局 **/	// 只有总工显示
	private LinearLayout bankCardLinearLayout;
	/** 银行卡输入框 **/
	private EditText bankCardEditText;
	
	/** 银行名称布局 **/ 	// 只有总工显示
	private LinearLayout bankNameLinearLayout;
	/** 银行名称输入框 **/
	private EditText bankNameEditText;
	
	/** 提现密码布局 **/
	private LinearLayout pursePasswordLinearLayout;
	/** 提现密码标题 **/
	private TextView pursePasswordTitleTextView;
	
	/** 个性签名输入框 **/
	private EditText signEditText;
	/** 签名字数统计 **/
	private TextView signCountTextView;
	
	/** 用户信息 **/
	private User user;
	
	/**
	 * Assigned the very same object as user in initData, so values written here during validation
	 * also change user; serialized to cache once the user update reports back.
	 */
	private User newCacheUser;
	
	/**
	 * Same object as kaKaPurse once the query returns; it stays null until then, and
	 * checkCameraManParams treats null as a query that has not finished or did not succeed.
	 */
	private KaKaPurse newCacheKaKaPurse;
	
	/**
	 * Cache keys for the two saved records; the purse key is only known after the purse query has
	 * responded.
	 */
	private String userCacheUrl = "";
	private String purseCacheUrl = "";
	
	/** 钱包信息 **/
	private KaKaPurse kaKaPurse;
	
	/**
	 * Password returned by PursePasswordActivity; null means it was not changed on this screen.
	 */
	private String newPursePassword;
	
	/** 判断是否是总工角色 **/
	private boolean isCameraMan = false;
	
	/** 提交数据请求步骤 **/
	private int submitStep = 1;
	
	public void onCreate(Bundle savedInstanceState)
	{
		this.activity = this;
		this.context = this;
		// activity and context must be set before super.onCreate, and initView must run before
		// initData, because initData attaches listeners to the views looked up here and fills
		// them.
		super.onCreate(savedInstanceState, R.layout.user_info_layout, R.string.user_info_title);
		initView();
		initData();
	}
	
	private void initView()
	{
		rightButtonTextView.setText("修改密码");
		
		submitButtonImageView = (ImageView)findViewById(R.id.user_info_submit_id);
		
		userNameRowLinearLayout = (LinearLayout)findViewById(R.id.user_info_user_name_row_id);
		userNameTitleTextView = (TextView)findViewById(R.id.user_info_user_name_title_id);
		userNameEditText = (EditText)findViewById(R.id.user_info_user_name_value_id);
		
		nickNameRowLinearLayout = (LinearLayout)findViewById(R.id.user_info_nick_name_row_id);
		nickNameEditText = (EditText)findViewById(R.id.user_info_nick_name_value_id);
		
		sexLinearLayout = (LinearLayout)findViewById(R.id.user_info_sex_row_id);
		sexRadioGroup = (RadioGroup)findViewById(R.id.user_info_sex_value_id);
		
		bankCardLinearLayout = (LinearLayout)findViewById(R.id.user_info_bank_card_row_id);
		bankCardEditText = (EditText)findViewById(R.id.user_info_bank_card_value_id);
		
		bankNameLinearLayout = (LinearLayout)findViewById(R.id.user_info_bank_name_row_id);
		bankNameEditText = (EditText)findViewById(R.id.user_info_bank_name_value_id);
		
		pursePasswordLinearLayout = (LinearLayout)findViewById(R.id.user_info_purse_password_id);
		pursePasswordTitleTextView = (TextView)findViewById(R.id.user_info_purse_password_title_id);
		
		signEditText = (EditText)findViewById(R.id.user_info_sign_content_id);
		signCountTextView = (TextView)findViewById(R.id.user_info_sign_content_count_id);
		
		// Ties the sign box to its counter label, passing the value 25.
		signEditText.addTextChangedListener(new ContentTextWatcher(signEditText, signCountTextView, 25));
	}
	
	// 显示总工才有的信息
	private void cameramanShow()
	{
		// Cameramen edit their real name in the first row while the nickname row holds the
		// username; call this only after kaKaPurse is set, since the bank rows read from it.
		userNameTitleTextView.setText("真实姓名");
		
		nickNameRowLinearLayout.setVisibility(View.VISIBLE);
		
		bankCardLinearLayout.setVisibility(View.VISIBLE);
		bankCardEditText.setText(kaKaPurse.getBankcard());
		
		bankNameLinearLayout.setVisibility(View.VISIBLE);
		bankNameEditText.setText(kaKaPurse.getBank());
		

		pursePasswordLinearLayout.setVisibility(View.VISIBLE);
		// An empty stored password means none exists yet, so the row offers to add one instead of
		// changing it.
		if(StringUtils.isEmpty(kaKaPurse.getPurse_passwd()))
		{
			pursePasswordTitleTextView.setText("添加提现密码");
		}
		else
		{
			pursePasswordTitleTextView.setText("修改提现密码");
		}
		pursePasswordLinearLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				Intent intent = new Intent(UserInfoActivity.this.context, PursePasswordActivity.class);
				// Sends the current password so the password screen can tell adding from changing;
				// the new value comes back through onActivityResult.
				intent.putExtra("purse_password_key", kaKaPurse.getPurse_passwd());
				
				startActivityForResult(intent, PursePasswordActivity.REQUEST_CODE);
			}
		});
	}
	
	
	private void showDefaultValue()
	{
		// The first edit box is bound to real_name for cameramen and to username for everyone
		// else; checkParams reads it back under the same rule.
		if(isCameraMan)
		{
			userNameEditText.setText(user.getReal_name());
			nickNameEditText.setText(user.getUsername());
		}
		else
		{
			userNameEditText.setText(user.getUsername());
		}
		
		// 默认选中女
		if(user.getSex() == null || !user.getSex().equals("男"))
		{
			((RadioButton)sexRadioGroup.getChildAt(0)).setChecked(true);
		}
		else
		{
			((RadioButton)sexRadioGroup.getChildAt(1)).setChecked(true);
		}
		
		signEditText.setText(user.getSign());
	}
	
	
	
	private void initData()
	{
		Intent intent = getIntent();
		String paramsString = intent.getStringExtra(INTENT_USER_KEY);
		
		// The User arrives as JSON text and is rebuilt with Gson; every later step reads this
		// object.
		user = new Gson().fromJson(paramsString, new TypeToken<User>(){}.getType());
		
		rightButtonTextView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				Intent intent = new Intent(context, UpdatePasswordActivity.class);
				
				intent.putExtra("user_key", new Gson().toJson(user));
				
				startActivity(intent);
			}
		});
		
		
		// This aliases user instead of copying it, so the cache object and user always hold the
		// same values.
		newCacheUser = user;
		userCacheUrl = getIntent().getStringExtra(INTENT_USER_CACHE_URL_KEY);
		
		// 如果是总工，显示总工信息
		isCameraMan = false;
		// Compares the role name with the cameraman enum's name; a user with no role is treated as
		// an ordinary user.
		if(user.getRole() != null && user.getRole().getName().equals(RoleEnum.CAMERAMAN.getRoleName()))
		{
			isCameraMan = true;
			// Cameramen submit two updates (user and purse), so the countdown in MyCommonCallBack
			// starts at 2. Ordinary users keep the default of 1 and reach 0 after the single user
			// update.
			submitStep = 2;
			
			// Runs on a background thread, so showDefaultValue below fills the common fields
			// before the purse rows are shown.
			queryCameramanPurse();
		}
		
		// The role flag is copied into the listener here; later changes to the field do not reach
		// it.
		submitButtonImageView.setOnClickListener(new SubmitButtonOnClickListener(isCameraMan));
		
		// 显示用户信息默认值
		showDefaultValue();
	}
	
	
	
	private void queryCameramanPurse()
	{
		Runnable runnable = new Runnable() {
			public void run()
			{
				ProgressDialogHandler progressDialogHandler = getProgressDialogSwitchHandler();
				
				try
				{
					// Kept in a field because QueryPurseCallBack later asks this same service
					// object for its cache key.
					kaKaPurseServiceImpl = new KaKaPurseServiceImpl(activity, context, progressDialogHandler, true, true);
					kaKaPurseServiceImpl.setUrl(UrlFactory.getKaKaPurse());
					
					Pointer userPointer = new Pointer("_User", MyApplication.getInstance().getCurrentAccountData("objectId"));
					
					// Builds a where= parameter: JSON matching the worker field against a _User
					// pointer to the current account's objectId, URL-encoded as UTF-8.
					String whereParametersString = "where=" + URLEncoder.encode("{\"worker\":" + new Gson().toJson(userPointer) + "}", "UTF-8");
					
					kaKaPurseServiceImpl.setRequestbodyString(whereParametersString);
					// showPurseInfo 通过钱包页的计数关闭对话框, 这里只有一个请求
					MyCameramanWalletActivity.ALL_THREAD_NUMBER = 1;
					
					kaKaPurseServiceImpl.showPurseInfo(new QueryPurseCallBack());
				}
				catch(Exception e)
				{
					e.printStackTrace();
					// No callback will arrive after an exception, so the dialog is closed here.
					ProgressDialogWindow.closeByHandler(progressDialogHandler);
				}
			}
		};
		
		NetworkUtilities.performOnBackgroundThread(runnable);
	}
	
	// 获取总工提现账户信息
	private class QueryPurseCallBack implements AbstractBaseService.CommonCallBack
	{
		public void run(Object object)
		{
			// Read after the response, so the key belongs to the query that produced this purse.
			purseCacheUrl = kaKaPurseServiceImpl.getCacheUrl();
			
			kaKaPurse = (KaKaPurse)object;
			
			// Both fields now point to one purse, so the password set in onActivityResult also
			// reaches the cached copy.
			newCacheKaKaPurse = kaKaPurse;
			
			cameramanShow();
		}
	}
	
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Acts only when the returned result code equals PursePasswordActivity.REQUEST_CODE; any
		// other result leaves the password untouched.
		if(resultCode == PursePasswordActivity.REQUEST_CODE)
		{
			newPursePassword = data.getStringExtra("purse_password_key");
			
			// Needs kaKaPurse to be loaded already; the new password is sent to the server only on
			// the next submit.
			kaKaPurse.setPurse_passwd(newPursePassword);
		}
	}
	
	///////////////////////////////////////////////////////////////////////////
	//////////////////////////SubmitButtonOnClickListener/////////////////////////////////
	///////////////////////////////////////////////////////////////////////////
	
	private class SubmitButtonOnClickListener implements View.OnClickListener
	{
		private boolean isCameraMan;
		
		/**
		 * Fresh objects, so an update body holds only the fields set during validation; by default
		 * Gson leaves out fields that are still null.
		 */
		private KaKaPurse newKaKaPurse = new KaKaPurse();
		
		private User newUser = new User();
		
		public SubmitButtonOnClickListener(boolean isCameraMan)
		{
			this.isCameraMan = isCameraMan;
		}
		
		public void onClick(View view)
		{
			// Nothing is sent unless every check passes; each failed check shows a toast and
			// returns false.
			if(checkParams())
			{
				submitRequest();
			}
		}
		
		///////////////////////////////////////////////////////////////////////////
	    ////////////////////////////参数校验/////////////////////////////////
		///////////////////////////////////////////////////////////////////////////
		private boolean checkParams()
		{
			boolean result = false;
			
			//////////////////////////////////////////////////////////////////////////
			// 绑定姓名
			String userName = userNameEditText.getText().toString();
			// The toast wording follows the role, because the same box holds the real name for
			// cameramen and the nickname for everyone else.
			if(StringUtils.isEmpty(userName))
			{
				if(isCameraMan)
				{
					ToastUtils.show(context, "真实姓名必填");
				}
				else
				{
					ToastUtils.show(context, "昵称必填");
				}
				
				return result;
			}
			else
			{
				
				//////////////////////////////////////////////////////////////////////////
				// 如果是总工，校验昵称
				if(isCameraMan)
				{
					// 昵称
					String nickName = nickNameEditText.getText().toString();
					if(StringUtils.isEmpty(nickName))
					{
						ToastUtils.show(context, "昵称必填");
						return result;
					}
					
					newUser.setUsername(nickName);
					// Written to the cache object even if a later check fails and nothing is sent.
					newCacheUser.setUsername(nickName);
				}
				
				// 校验和提现账户相关的设置
				if(isCameraMan)
				{
					// Purse checks run before the name is written, so a failed purse check leaves
					// real_name unset in the request, although the nickname was already set above.
					if(!checkCameraManParams())
					{
						return result;
					}
				}
				
				if(isCameraMan)
				{
					newUser.setReal_name(userName);
					newCacheUser.setReal_name(userName);
				}
				else
				{
					newUser.setUsername(userName);
					newCacheUser.setUsername(userName);
				}
				
				// 性别
				int sexButtonGroupCheckedId = sexRadioGroup.getCheckedRadioButtonId();
				// getCheckedRadioButtonId returns -1 when no button is checked, so in that case
				// sex is left out of the request.
				if(sexButtonGroupCheckedId > 0)
				{
					RadioButton radio = (RadioButton) UserInfoActivity.this.findViewById(sexButtonGroupCheckedId);
					newUser.setSex(radio.getText().toString());
					newCacheUser.setSex(newUser.getSex());
				}
				
				// 签名
				String sign = signEditText.getText().toString();
				newUser.setSign(sign == null ? "" : sign);
				newCacheUser.setSign(newUser.getSign());
				
				result = true;
				return result;
			}
		}
		
		private boolean checkCameraManParams()
		{
			String bankName = bankNameEditText.getText().toString();
			String bankCard = bankCardEditText.getText().toString();
			
			// 提现账户还没查到 (查询未完成或失败)
			if(newCacheKaKaPurse == null)
			{
				// Blocks the submit until the purse query has filled newCacheKaKaPurse.
				ToastUtils.show(context, R.string.request_error);
				return false;
			}
			
			newKaKaPurse.setBank(bankName == null ? "" : bankName);
			newCacheKaKaPurse.setBank(newKaKaPurse.getBank());
			
			newKaKaPurse.setBankcard(bankCard == null ? "" : bankCard);
			newCacheKaKaPurse.setBankcard(newKaKaPurse.getBankcard());
			
			// While the password is null Gson omits it from the body, so the server keeps the old
			// password unless a new one was chosen.
			newKaKaPurse.setPurse_passwd(newPursePassword);
			// 没有修改提现密码时, 缓存保留原密码
			if(newPursePassword != null)
			{
				newCacheKaKaPurse.setPurse_passwd(newKaKaPurse.getPurse_passwd());
			}
			
			return true;
		}
		
		
		private void submitRequest()
		{
			///////////////////////////////////////////////////////////////////////////
			// 准备提交修改用户信息的数据
			// 两个请求共用此handler, 在启动线程前创建
			submitRequestProgressDialogHandler = getProgressDialogSwitchHandler();
			// The user update always runs, and its callback uses type 0.
			Runnable userRunnable = new Runnable() {
				public void run()
				{
					try
					{
						AccountServiceImpl requestServiceImpl = new AccountServiceImpl(activity, context, submitRequestProgressDialogHandler);
						
						// The user's objectId is the last path segment of the update URL.
						requestServiceImpl.setUrl(UrlFactory.getUserRegistUrl() + "/" + user.getObjectId());
						
						requestServiceImpl.setRequestbodyString(new Gson().toJson(newUser));
						
						requestServiceImpl.updateUserInfo(new MyCommonCallBack(0));
					}
					catch(Exception e)
					{
						e.printStackTrace();
						ProgressDialogWindow.closeByHandler(submitRequestProgressDialogHandler);
					}
				}
			};
			
			NetworkUtilities.performOnBackgroundThread(userRunnable);
			
			// The purse update starts without waiting for the user update. Both share one dialog
			// handler, and whichever callback brings submitStep to zero closes it.
			if(isCameraMan)
			{
				Runnable purseRunnable = new Runnable() {
					public void run()
					{
						try
						{
							KaKaPurseServiceImpl requestServiceImpl = new KaKaPurseServiceImpl(activity, context, submitRequestProgressDialogHandler, false, false);
							
							// Uses the objectId of the purse loaded earlier to address the record
							// being updated.
							requestServiceImpl.setUrl(UrlFactory.getKaKaPurse() + "/" + kaKaPurse.getObjectId());
							
							requestServiceImpl.setRequestbodyString(new Gson().toJson(newKaKaPurse));
							
							requestServiceImpl.updatePurse(new MyCommonCallBack(1));
						}
						catch(Exception e)
						{
							e.printStackTrace();
							ProgressDialogWindow.closeByHandler(submitRequestProgressDialogHandler);
						}
					}
				};
				
				NetworkUtilities.performOnBackgroundThread(purseRunnable);
			}
		}
	}
	
	
	///////////////////////////////////////////////////////////////////////////
	////////////////////////MyCommonCallBack/////////////////////////////
	///////////////////////////////////////////////////////////////////////////
	public class MyCommonCallBack implements AbstractBaseService.CommonCallBack
	{
		/** 0 : User \ 1 : kaKaPurse **/
		private int type = 0;
		
		public MyCommonCallBack(int type)
		{
			this.type = type;
		}
		
		public void run(Object object)
		{
			// The cache is written only when the matching request calls back, using the alias
			// objects filled during validation.
			if(this.type == 0)
			{
				SharedPreferencesUtil.saveCache(context, userCacheUrl, new Gson().toJson(newCacheUser));
			}
			else if(this.type == 1)
			{
				SharedPreferencesUtil.saveCache(context, purseCacheUrl, new Gson().toJson(newCacheKaKaPurse));
			}
			
			// Counts down once per finished request. For a cameraman it goes 2 → 1 on the first
			// callback and 1 → 0 on the second, and then the dialog closes and the screen
			// finishes.
			submitStep --;
			
			if(submitStep == 0)
			{
				ProgressDialogWindow.closeByHandler(submitRequestProgressDialogHandler);
				
				finish();
			}
		}
	}
}
