/*
 * Shows the comments on one object and, for product, trade and script objects, a form for posting
 * a new one. The commenter type from the intent decides in initView which pointer query the list
 * uses and whether the form or the header's right button is shown. showList builds a
 * CommentServiceImpl, connects it to pull-to-refresh, and fetches on a background thread.
 * MyCommonCallBack then inflates one row per comment. Cameraman lists load in onResume instead of
 * initView, so they reload each time the screen returns, for example after the right button's
 * screen closes.
 */
package com.welvono.photography.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvono.photography.Api.Service.AbstractBaseService;
import com.welvono.photography.Api.Service.Impl.CommentServiceImpl;
import com.welvono.photography.Api.UrlFactory;
import com.welvono.photography.Domain.Object.ArrayListResult;
import com.welvono.photography.Domain.Object.KaKaComment;
import com.welvono.photography.Domain.Object.KaKaProduct;
import com.welvono.photography.Domain.Object.KaKaScript;
import com.welvono.photography.Domain.Object.KaKaTrade;
import com.welvono.photography.Domain.Object.Pointer;
import com.welvono.photography.Interface.Impl.PullToRefreshScrollViewCallBack;
import com.welvono.photography.Listener.OnClick.CommentSubmitButtonOnClickListener;
import com.welvono.photography.Listener.View.ProgressDialogHandler;
import com.welvono.photography.R;
import com.welvono.photography.Util.Net.NetworkUtilities;
import com.welvono.photography.Util.ProgressDialogWindow;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.URLEncoder;
import java.util.ArrayList;

public class CommentActivity extends CommonActivity {
	
	/** 传到评论类型的，默认的key*/
	public static final String INTENT_COMMENTER_KEY = "commenter_key";
	/** 传到要评论对象的key*/
	public static final String INTENT_OBJECT_KEY = "object_key";
	/** 传的对象的缓存路径url key*/
	public static final String INTENT_OBJECT_CACHE_URL_KEY = "object_cache_url_key";
	/** cameraman的列表 */
	public static final String CAMERAMAN_COMMENTER = "belong_worker";
	/** 图片的列表 */
	public static final String PRODUCT_COMMENTER = "belong_product";
	/**
	 * Trade commenter type. Like the other three values, it is both the extra value compared in
	 * initView and the field name used as the key of the where query.
	 */
	public static final String USER_PHOTO_ALBUM_COMMENTER = "belong_trade";
	public static final String SCRIPT_COMMENTER = "belong_script";
	
	private EditText commentContentEditText;//评论内容的输入框
	private FrameLayout productCommentFormFrameLayout;//评论表单帧视图
	private ImageView submitCommentButtonImageView;//提交评论的按钮
	
	/**
	 * Replaced on every showList call, so the error path in the background task closes the dialog
	 * of the latest load.
	 */
	private ProgressDialogHandler commentServiceImplProgressDialogHandler;
	private CommentServiceImpl commentServiceImpl;
	
	private KaKaTrade kaKaTrade;
	
	private KaKaProduct kaKaProduct;
	private KaKaScript kaKaScript;
	
	private String objectId;
	private String objectCacheUrl;
	private String counterObjectId;//需要更新评论数的目标对象的objetId
	private String queryWhere;//评论列表的查询条件
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the base class and the listeners built in initView use this
		// instance. super.onCreate inflates the layout and finds the header views that initView
		// then shows or hides.
		this.activity=this;
		this.context=this;
		super.onCreate(savedInstanceState,R.layout.comment_layout,R.string.comment_title);
		initView();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Only the cameraman type reloads here; the other types load once in initView. On the
		// first resume listRootlinearLayout is still null because initScrollView has not run yet,
		// hence the check before clearing.
		if(getIntent().getStringExtra(INTENT_COMMENTER_KEY).equals(CAMERAMAN_COMMENTER)){
			//若是摄影师的列表，移除原先的列表后重新加载
			if(listRootlinearLayout!=null){
				listRootlinearLayout.removeAllViews();
			}
			showList();
		}
	}
	
	/**
	 * 初始化视图
	 * */
	private void initView(){
		// The object id comes from the fixed extra product_object_id for every commenter type;
		// INTENT_OBJECT_KEY carries the serialized object instead.
		objectId=getIntent().getStringExtra("product_object_id");
		counterObjectId=getIntent().getStringExtra("counter_id");
		objectCacheUrl=getIntent().getStringExtra(INTENT_OBJECT_CACHE_URL_KEY);
		commentContentEditText=(EditText)this.findViewById(R.id.comment_content_edit_text_id);
		submitCommentButtonImageView=(ImageView)findViewById(R.id.comment_submit_button_id);
		productCommentFormFrameLayout=(FrameLayout)this.findViewById(R.id.comment_content_form_root_id);
		
		if(getIntent().getStringExtra(INTENT_COMMENTER_KEY).equals(PRODUCT_COMMENTER)){
			Gson gson=new Gson();
			kaKaProduct=gson.fromJson(getIntent().getStringExtra(INTENT_OBJECT_KEY), 
					new TypeToken<KaKaProduct>(){}.getType());
			rightButtonTextView.setVisibility(View.GONE);
			productCommentFormFrameLayout.setVisibility(View.VISIBLE);
			// The same pointer filters the list and is the target of a new comment, so the query
			// and the submit stay on one object. queryWhere becomes {"belong_product":<Gson JSON
			// of the pointer>}.
			Pointer submitPointer=new Pointer("kaka_product",objectId);
			queryWhere = "{\""+PRODUCT_COMMENTER+"\":"
					+new Gson().toJson(submitPointer)
					+"}";
			showList();
			// The type string, deserialized object, cache url and counter id go to the listener
			// that posts the comment. Its progress handler is separate from the one showList
			// creates.
			submitCommentButtonImageView.setOnClickListener(new 
					CommentSubmitButtonOnClickListener(activity, context, 
							"product",
							kaKaProduct,objectCacheUrl,getProgressDialogSwitchHandler(),
							commentContentEditText,submitPointer,counterObjectId,
							getIntent().getStringExtra(INTENT_COMMENTER_KEY)));
		}else if(getIntent().getStringExtra(INTENT_COMMENTER_KEY).equals(CAMERAMAN_COMMENTER)){
			// Cameraman comments are written on another screen, so the inline form is hidden and
			// the right button opens that screen. There is no showList call here because onResume
			// does the loading.
			rightButtonTextView.setVisibility(View.VISIBLE);
			rightButtonTextView.setText("评论");
			productCommentFormFrameLayout.setVisibility(View.GONE);
			queryWhere = "{\""+CAMERAMAN_COMMENTER+"\":" +
					new Gson().toJson(new Pointer("_User", objectId))
					+"}";
		}else if(getIntent().getStringExtra(INTENT_COMMENTER_KEY).equals(USER_PHOTO_ALBUM_COMMENTER)){
			kaKaTrade=new Gson().fromJson(getIntent().getStringExtra(INTENT_OBJECT_KEY), 
					new TypeToken<KaKaTrade>(){}.getType());
			rightButtonTextView.setVisibility(View.GONE);
			productCommentFormFrameLayout.setVisibility(View.VISIBLE);
			Pointer submitPointer=new Pointer("kaka_trade",objectId);
			queryWhere = "{\""+USER_PHOTO_ALBUM_COMMENTER+"\":"
					+new Gson().toJson(submitPointer)
					+"}";
			showList();
			submitCommentButtonImageView.setOnClickListener(new 
					CommentSubmitButtonOnClickListener(activity, context, 
							"trade",
							kaKaTrade,objectCacheUrl,getProgressDialogSwitchHandler(),
							commentContentEditText,submitPointer,counterObjectId,
							getIntent().getStringExtra(INTENT_COMMENTER_KEY)));
		}else if(getIntent().getStringExtra(INTENT_COMMENTER_KEY).equals(SCRIPT_COMMENTER)){
			Gson gson=new Gson();
			kaKaScript=gson.fromJson(getIntent().getStringExtra(INTENT_OBJECT_KEY), 
					new TypeToken<KaKaScript>(){}.getType());
			rightButtonTextView.setVisibility(View.GONE);
			productCommentFormFrameLayout.setVisibility(View.VISIBLE);
			Pointer submitPointer=new Pointer("kaka_script",objectId);
			queryWhere = "{\""+SCRIPT_COMMENTER+"\":"
					+new Gson().toJson(submitPointer)
					+"}";
			showList();
			submitCommentButtonImageView.setOnClickListener(new 
					CommentSubmitButtonOnClickListener(activity, context, 
							"script",
							kaKaScript,objectCacheUrl,getProgressDialogSwitchHandler(),
							commentContentEditText,submitPointer,counterObjectId,
							getIntent().getStringExtra(INTENT_COMMENTER_KEY)));
		}
	}
	
	public void showList(){
		// A fresh handler and service are made on each call, and the pull callbacks below read the
		// field, so after a reload both refresh and load-more use the newest service.
		commentServiceImplProgressDialogHandler=getProgressDialogSwitchHandler();
		commentServiceImpl=new CommentServiceImpl(activity,context,
				commentServiceImplProgressDialogHandler);
		this.initScrollView(new PullToRefreshScrollViewCallBack() {
			
			@Override
			public void pullUpToRefreshCall() throws Exception {
				commentServiceImpl.loadMore(new MyCommonCallBack());
			}
			
			@Override
			public void pullDownToRefreshCall() throws Exception {
				commentServiceImpl.refresh(new MyCommonCallBack());
			}
		});
		// initScrollView has just assigned listRootlinearLayout, so it is non-null here. Clearing
		// drops rows from any earlier load before the new results are appended.
		listRootlinearLayout.removeAllViews();
		Runnable myRunnable=new Runnable() {
			
			@Override
			public void run() {
				try {
					commentServiceImpl.setUrl(UrlFactory.getComment());
					
					// The body is form-encoded, with the JSON filter URL-encoded under where.
					// include asks the server to embed the commenting user and that user's icon,
					// so the row callback can read them directly.
					commentServiceImpl.setRequestbodyString("where="+
							URLEncoder.encode(queryWhere,"UTF-8")
							+"&include=belong_user,belong_user.icon");
					commentServiceImpl.showList(new MyCommonCallBack());
				} catch (Exception e) {
					e.printStackTrace();
					// Failures while building or sending the request land here, and the progress
					// dialog is closed through its handler so it does not stay open.
					ProgressDialogWindow.closeByHandler(
							commentServiceImplProgressDialogHandler);
				}
			}
		};
		NetworkUtilities.performOnBackgroundThread(myRunnable);
	}
	
	/**
	 * 自定义的用来回显界面去做想要处理的回调接口
	 * 显示列表都用这个
	 * */
	public class MyCommonCallBack implements AbstractBaseService.CommonCallBack {

		@SuppressWarnings("unchecked")
		@Override
		public void run(Object object){
			try {
				@SuppressWarnings("rawtypes")
				ArrayListResult<ArrayList<KaKaComment>> arrayListResult=
						(ArrayListResult)object;
				ArrayList<KaKaComment> kaKaComments=arrayListResult.getResults();
				
				// Rows are appended, never replaced. showList and pull-down clear the list first,
				// while load-more adds the next page below the existing rows.
				final int kaKaCommentsLen=kaKaComments.size();
				LinearLayout rootLinearLayout=listRootlinearLayout;
				for (int kaKaCommentIndex=0;kaKaCommentIndex<kaKaCommentsLen;
						kaKaCommentIndex++) {
					KaKaComment kaKaComment=kaKaComments.get(kaKaCommentIndex);
					View view=View.inflate(getContext(), 
							R.layout.comment_row_layout, null);
					ImageView userIconImageView=(ImageView)view.findViewById(
							R.id.comment_user_icon_id);
					TextView titleTextView=(TextView)view.findViewById(
							R.id.comment_title_id);
					TextView timeTextView=(TextView)view.findViewById(
							R.id.comment_time_id);
					TextView contentTextView=(TextView)view.findViewById(
							R.id.comment_content_id);
					
					//图标和评论人名称等
					try {
						// Any failure along the user, icon and picture chain, such as a comment
						// with no user, jumps to the catch and shows the default icon. If the name
						// lookup itself failed, the title stays unset.
						titleTextView.setText(kaKaComment.getBelong_user().getUsername());
						
						String imageUrl=kaKaComment.getBelong_user().getIcon().getPicture().getUrl();
						
						ImageLoader.getInstance().displayImage(
								imageUrl, userIconImageView,AbstractBaseService.options,
								new AbstractBaseService.AnimateFirstDisplayListener(
								new AbstractBaseService.MyIconSimpleImageLoadingCallBack(
										view.findViewById(
										R.id.comment_user_icon_parent_id),
										userIconImageView,0)));
						
					} catch (Exception e) {
						e.printStackTrace();
						userIconImageView.setImageResource(
								R.drawable.default_user_icon_2x);
					}
					// Time and text are set outside the inner try, so the row is still added when
					// the user data is missing.
					timeTextView.setText(
							kaKaComment.getFormatUpdatedAt());
					contentTextView.setText(
							kaKaComment.getText());
					
					rootLinearLayout.addView(view);
				}
			} catch (Exception e) {
				// A failed cast or a null result list ends the loop here; rows added before the
				// failure stay on screen.
				e.printStackTrace();
			}
		}
	}
	
	 /**
	  * 右边按钮，打开摄影师的评论页面
	  * */
	@Override
	public void rightButtonOnClick(View view){
		// Passes the same object id under the extra name that initView reads, so the cameraman
		// comment screen targets the same user.
		Intent intent=new Intent(context, CameramanCommentActivity.class);
		//被评论对象的id
		intent.putExtra("product_object_id",objectId);
		this.startActivity(intent);
	}
}
