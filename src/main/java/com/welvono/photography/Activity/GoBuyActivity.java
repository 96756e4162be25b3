/*
 * Builds and submits an order for a product or script. Intent extras give the item id, price,
 * duration and title, and the current user's objectId is taken as the buyer. At startup two
 * background requests run: one for the cameramen who can take the order, and one for the user's
 * saved addresses. A shared counter closes the progress dialog only after both have finished. The
 * user ticks a cameraman row, then picks dates in ChangeCalendarActivity and an address in
 * MyAddressActivity, and the results are written into the shared KaKaTrade. The submit listener is
 * handed that trade together with the title and the chosen dates. Previous and current cameraman
 * ids and indices record a switch, so a cancelled date choice can restore the earlier pick.
 */
package com.welvono.photography.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvono.photography.Api.Service.AbstractBaseService;
import com.welvono.photography.Api.Service.Impl.AccountServiceImpl;
import com.welvono.photography.Api.Service.Impl.GoBuyServiceImpl;
import com.welvono.photography.Api.UrlFactory;
import com.welvono.photography.Domain.MyApplication;
import com.welvono.photography.Domain.Object.Address;
import com.welvono.photography.Domain.Object.KaKaProduct;
import com.welvono.photography.Domain.Object.KaKaScript;
import com.welvono.photography.Domain.Object.KaKaTrade;
import com.welvono.photography.Domain.Object.User;
import com.welvono.photography.Listener.OnClick.ChangeCameramanRadioButtonOnClickListener;
import com.welvono.photography.Listener.OnClick.SubmitOrderButtonOnClickListener;
import com.welvono.photography.Listener.View.ProgressDialogHandler;
import com.welvono.photography.R;
import com.welvono.photography.Util.DateUtil;
import com.welvono.photography.Util.Net.NetworkUtilities;
import com.welvono.photography.Util.ProgressDialogWindow;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 订单页面
 */
public class GoBuyActivity extends CommonActivity {

    private static final String TAG = GoBuyActivity.class.getCanonicalName();

    /**
     * 页面标题key
     */
    public static String TITLE_NAME_KEY = "title_name";

    /**
     * Intent key for the order price as an int; initData falls back to 0 when it is missing.
     */
    public static String PRODUCT_PRICE_KEY = "project_price";

    /**
     * 从哪个订单过来
     */
    public static final String INTENT_ORDER_FROM_KEY = "order_from_key";

    public static final String ORDER_FROM_KAKA_DETAILS = "order_from_kaka_details";

    public static final String ORDER_FROM_WEI_JU_DETAILS = "order_from_weiju_details";

    /**
     * 当前的本activity
     */
    public static GoBuyActivity goBuyActivity;

    /**
     * Intent key for a duration int, default 1, that is only passed on to the calendar screen
     * under duration_key.
     */
    public static final String INTENT_DURATION_KEY = "duration_key";

    private String titleName;

    private int duration;

    private ProgressDialogHandler goBuyServiceImplProgressDialogHandler;

    /**
     * 订单交易的信息
     */
    private KaKaTrade kaKaTrade = new KaKaTrade();

    /**
     * Number of startup requests still outstanding (cameraman list and user info);
     * closeProgressDialog closes the dialog when it reaches zero.
     */
    private int showThreadNum = 2;

    /**
     * 摄影师作品时间段
     */
    private String cameramanDates = "";

    /**
     * 默认选择的地址位置
     */
    private int defaultSelectedAddressPosition = 0;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        activity = this;
        context = this;
        // The static reference always points at the most recently created instance.
        goBuyActivity = this;
        super.onCreate(savedInstanceState, R.layout.go_buy_layout, R.string.go_buy_title);

        // 初始化数据
        this.initData();

        // 初始化界面
        this.initView();

    }

    /**
     * The intent must carry INTENT_ORDER_FROM_KEY, because its value is compared directly. It
     * decides whether the id becomes the trade's product or its script, and it sets cameramanType,
     * which the cameraman request reads later.
     */
    private void initData() {
        titleName = getIntent().getStringExtra(TITLE_NAME_KEY);

        // 设置交易产品所需信息 用户ID, 摄影时间
        User user = new User(MyApplication.getInstance().getCurrentAccountData("objectId"));
        kaKaTrade.setMaster_user(user);
        duration = getIntent().getIntExtra(INTENT_DURATION_KEY, 1);

        if (getIntent().getStringExtra(INTENT_ORDER_FROM_KEY).equals(ORDER_FROM_KAKA_DETAILS)) {
            kaKaTrade.setProduct(new KaKaProduct(getIntent().getStringExtra("product_object_id")) );
            cameramanType = "product";
        } else if (getIntent().getStringExtra(INTENT_ORDER_FROM_KEY).equals(ORDER_FROM_WEI_JU_DETAILS)) {
            kaKaTrade.setScript(new KaKaScript(getIntent().getStringExtra("product_object_id")));
            cameramanType = "script";
        }

        // Both background requests are started only after cameramanType and the trade fields have
        // been set, since the request body and callbacks use them.
        kaKaTrade.setPrice(getIntent().getIntExtra(PRODUCT_PRICE_KEY, 0));

        // 获取摄影师列表
        showCameramanList();

        getUserInfo();
    }

    private void initView() {
        cameramanListRootLinearLayout = (LinearLayout) getActivity().findViewById(R.id.go_buy_cameraman_list_root_id);

        dateTextView = (TextView) findViewById(R.id.go_buy_date_id);

        // 设置title
        titleTextView.setText(titleTextView.getText().toString() + titleName);

        addrNameAndMobileTextView = (TextView) findViewById(R.id.go_buy_addr_name_and_mobile_id);

        addrAddressTextView = (TextView) findViewById(R.id.go_buy_addr_address_id);

        submitOrderButtonTextView = (TextView) findViewById(R.id.go_buy_submit_order_button_id);

        // 提交订单
        View.OnClickListener submitOrderButtonOnClickListener = new SubmitOrderButtonOnClickListener(
                activity, context, getProgressDialogSwitchHandler(), kaKaTrade, titleName, cameramanDates);
        submitOrderButtonTextView.setOnClickListener(submitOrderButtonOnClickListener);
    }

    private ArrayList<User> workerUsers;

    /**
     * The handler is stored in a field because closeProgressDialog closes the dialog through this
     * handler, whichever request finishes last.
     */
    private void showCameramanList() {
        goBuyServiceImplProgressDialogHandler = getProgressDialogSwitchHandler();

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    GoBuyServiceImpl goBuyServiceImpl = new GoBuyServiceImpl(activity, context, goBuyServiceImplProgressDialogHandler);
                    goBuyServiceImpl.setUrl(UrlFactory.getWorkerCameraman());
                    // The body is built by string concatenation. For a product it looks like
                    // {"global":0,"pid":"<id>","worker_role":"cameraman","type":"product"}.
                    goBuyServiceImpl.setRequestbodyString("{" +
                            "\"global\":0," +
                            "\"pid\":\"" + getIntent().getStringExtra("product_object_id") + "\"," +
                            "\"worker_role\":\"cameraman\"," +
                            "\"type\":\"" + cameramanType + "\"" +
                            "}");
                    goBuyServiceImpl.showUserList(new MyCommonCallBack());
                } catch(Exception e) {
                    e.printStackTrace();
                    closeProgressDialog();
                }
            }
        };
        NetworkUtilities.performOnBackgroundThread(runnable);
    }

    /**
     * 获取用户地址
     */
    private void getUserInfo() {
        Runnable runnable = new Runnable() {
            public void run() {
                ProgressDialogHandler accountServiceImplProgressDialogHandler = getProgressDialogSwitchHandler();
                AccountServiceImpl accountServiceImpl =
                        new AccountServiceImpl(getActivity(), getActivity(), accountServiceImplProgressDialogHandler, true,  false);

                // URL is the user endpoint plus the current user's objectId, asked as MyAddressActivity
                // asks it, so both read the cached user that address edits rewrite.
                accountServiceImpl.setUrl(UrlFactory.getUserRegistUrl() + "/" + MyApplication.getInstance().getCurrentAccountData("objectId"));
                // A null body, since the user is fetched by the objectId in the URL.
                accountServiceImpl.setRequestbodyString(null);

                try {
                    accountServiceImpl.getUserInfo(new MyQueryUserCallBack());
                } catch (Exception e) {
                    e.printStackTrace();
                    closeProgressDialog();
                }
            }
        };
        NetworkUtilities.performOnBackgroundThread(runnable);
    }

    /**
     * 选择档期
     * @param view
     */
    public void changeCalendarOnClick(View view) {
        Log.d(TAG, "onclick -> old cameraman object id: " + previousCameramanObjectId + " | cameraman object id: " + cameramanObjectId);
        // 先选择摄影师再选择档期
        if(kaKaTrade.getWorker() == null) {
            ToastUtils.show(context, "请选择摄影师");
        } else {
            Intent intent = new Intent(context, ChangeCalendarActivity.class);
            if(StringUtils.isEmpty(previousCameramanObjectId)
                    || previousCameramanObjectId.equals(cameramanObjectId)) {
                intent.putExtra("cameraman_object_id_key", cameramanObjectId);
                intent.putExtra("date_key", cameramanDates);
            }
            if(!StringUtils.isEmpty(previousCameramanObjectId)
                    && !previousCameramanObjectId.equals(cameramanObjectId)) {
                intent.putExtra("old_cameraman_object_id_key", previousCameramanObjectId);
                intent.putExtra("date_key", cameramanDates);
                intent.putExtra("cameraman_object_id_key", cameramanObjectId);
            }
            intent.putExtra("duration_key", duration);
            // The request code is not checked on return; onActivityResult routes by result code.
            startActivityForResult(intent, 20000);
        }
    }

    /**
     * 切换收货地址
     */
    public void changeAddressButtonOnClick(View view) {
        if (checkLogin(context)) {
            Intent intent = new Intent(context, MyAddressActivity.class);
            // Passes the last chosen address index back, so the address list can mark it. It stays
            // 0, the first address, until an address is picked.
            intent.putExtra("selected_address_index_key", defaultSelectedAddressPosition);
            startActivityForResult(intent, 1000);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Dispatches on resultCode, not requestCode, so the address and calendar screens must
        // return these result codes.
        if (resultCode == MyAddressActivity.resultCode) {
            onActivityResultForAddress(data);
        }
        if (resultCode == ChangeCalendarActivity.RESULT_CODE) {
            onActivityResultForCalendar(data);
        }
    }

    /**
     * 接收选择地址页面传过来的结果
     * @param data
     */
    private void onActivityResultForAddress(final Intent data) {
        // The address screen must return both a serialized Address and its index. The trade stores
        // the address as "name|mobile|address".
        Address address = (Address) data.getSerializableExtra("selected_address_key");
        defaultSelectedAddressPosition = data.getIntExtra("selected_address_index_key", -1);

        addrNameAndMobileTextView.setText(address.getName() + "  " + address.getMobile());
        addrAddressTextView.setText(address.getAddress());
        kaKaTrade.setConsignee_address(address.getName() + "|" + address.getMobile() + "|" + address.getAddress());
    }

    /**
     * 接收选择档期页面传过来的结果
     * @param data
     */
    private void onActivityResultForCalendar(final Intent data) {
        // An empty date_key means the user left the calendar without choosing.
        String dates = data.getStringExtra("date_key");
        // 重新设置切换到一个新的摄影师
        if(!StringUtils.isEmpty(dates)) {
            cameramanDates = dates;
            // date_key holds a JSON array of "yyyy-MM-dd" strings. For a three-day pick, the first
            // date is shown with "，为期3天" and stored as a yyyyMMdd integer start date.
            String[] arrayDate = new Gson().fromJson(cameramanDates, new TypeToken<String[]>() {}.getType() );

            int arrayDateLen = arrayDate.length;
            dateTextView.setText(arrayDate[0] + "，为期" + arrayDateLen + "天");
            kaKaTrade.setStart_date(Integer.valueOf(DateUtil.dateStringFormat(arrayDate[0], "yyyy-MM-dd", "yyyyMMdd")));

            // Clearing the previous id makes the new cameraman the baseline, so the next calendar
            // visit takes the "unchanged" branch.
            previousCameramanObjectId = "";
            // The listener is rebuilt so that submit carries the newly chosen dates string.
            View.OnClickListener submitOrderButtonOnClickListener = new SubmitOrderButtonOnClickListener(
                    activity, context, getProgressDialogSwitchHandler(), kaKaTrade, titleName, cameramanDates);
            submitOrderButtonTextView.setOnClickListener(submitOrderButtonOnClickListener);
        }

        // 取消选择档期之后将默认摄影师选择上
        if(StringUtils.isEmpty(dates) && !StringUtils.isEmpty(previousCameramanObjectId) && !previousCameramanObjectId.equals(cameramanObjectId)) {
            // The user switched cameraman but chose no dates. The row of the earlier cameraman is
            // clicked again through its listener, at the index saved when it was selected, so the
            // earlier selection comes back.
            new ChangeCameramanRadioButtonOnClickListener(getActivity(), getContext(), workerUsers.get(previousCameramanIndex),
                    new MyCameramanRadioButtonOnSelected(), cameramanListRootLinearLayout, previousCameramanIndex).onClick(null);
            // back on the cameraman whose dates stand: the abandoned one is no longer "previous"
            previousCameramanObjectId = "";
        }
    }

    /**
     * Called once by each startup request, by its callback or its catch block. With the initial
     * value of 2, the dialog closes on the second call.
     */
    private void closeProgressDialog() {
        showThreadNum--;
        if(showThreadNum == 0) {
            ProgressDialogWindow.closeByHandler(goBuyServiceImplProgressDialogHandler);
        }
    }

    private TextView addrNameAndMobileTextView;

    private TextView addrAddressTextView;

    private LinearLayout cameramanListRootLinearLayout;

    private TextView dateTextView;

    private TextView submitOrderButtonTextView;

    private String cameramanType;

    /**
     * Called with the cameraman list. Each user gets an inflated row whose checkbox listener
     * carries the loop index, and that index later comes back to MyCameramanRadioButtonOnSelected.
     */
    public class MyCommonCallBack implements AbstractBaseService.CommonCallBack {
        public void run(final Object object) {
            ArrayList<User> users = (ArrayList<User>) object;
            // Kept so a cancelled date choice can look up the previous cameraman again by index.
            workerUsers = users;

            int usersLen = users.size();
            for(int i=0; i < usersLen; i++) {
                final User user = users.get(i);
                LinearLayout rowLinearLayout = (LinearLayout) View.inflate(getContext(), R.layout.order_cameraman_list_row_layout, null);

                // 设置摄影师图片点击事件(进入摄影师页)
                ImageView userImageView = (ImageView) rowLinearLayout.findViewById(R.id.cameraman_icon_id);
                userImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), PhotographerMainActivity.class);
                        // The profile screen receives the whole user as JSON under user_key.
                        intent.putExtra("user_key", new Gson().toJson(user));
                        getActivity().startActivity(intent);
                    }
                });

                // Image loading errors are caught, so a user with an icon that cannot be displayed
                // still gets a row.
                try {
                    ImageLoader.getInstance().displayImage(user.getIcon().getPicture().getUrl(), userImageView,
                            AbstractBaseService.options, new AbstractBaseService.AnimateFirstDisplayListener());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                TextView userNameTextView = (TextView) rowLinearLayout.findViewById(R.id.cameraman_user_name_id);
                userNameTextView.setText(user.getUsername());

                CheckBox userCheckBoxButton = (CheckBox) rowLinearLayout.findViewById(R.id.cameraman_checkbox_id);
                userCheckBoxButton.setOnClickListener(new ChangeCameramanRadioButtonOnClickListener(getActivity(),
                        getContext(), user, new MyCameramanRadioButtonOnSelected(), cameramanListRootLinearLayout, i));

                // 将当前摄影师对象添加到被选择列表中
                cameramanListRootLinearLayout.addView(rowLinearLayout);
            }
            closeProgressDialog();
        }
    }

    /**
     * Takes the first saved address as the default, which matches the initial
     * defaultSelectedAddressPosition of 0. When no address exists, the address views and the trade
     * address are left unset.
     */
    public class MyQueryUserCallBack implements AbstractBaseService.CommonCallBack {

        public void run(final Object object) {
            User user = (User) object;
            //设置地址
            if (user.getConsignee_address()!=null && user.getConsignee_address().size()!=0) {
                Address address = user.getConsignee_address().get(0);
                addrNameAndMobileTextView.setText(address.getName() + "  " + address.getMobile());
                addrAddressTextView.setText(address.getAddress());
                kaKaTrade.setConsignee_address(address.getName() + "|" + address.getMobile() + "|" + address.getAddress());
            }
            closeProgressDialog();
        }
    }

    private String previousCameramanObjectId = "";

    private String cameramanObjectId = "";

    public String getOldCameramanObjectId() {
        return previousCameramanObjectId;
    }

    public void setOldCameramanObjectId(String previousCameramanObjectId) {
        this.previousCameramanObjectId = previousCameramanObjectId;
    }

    public String getCameramanObjectId() {
        return cameramanObjectId;
    }

    public void setCameramanObjectId(String cameramanObjectId) {
        this.cameramanObjectId = cameramanObjectId;
    }

    private Integer previousCameramanIndex;

    private Integer nowCameramanIndex;

    /**
     * 选择摄影师之后的回调函数
     */
    public class MyCameramanRadioButtonOnSelected implements ChangeCameramanRadioButtonOnClickListener.CameramanRadioButtonOnSelected {
        @Override
        public void callBack(User user, int index) {
            previousCameramanObjectId = cameramanObjectId.toString();   // 字符串的引用
            cameramanObjectId = user.getObjectId();

            previousCameramanIndex = nowCameramanIndex;
            nowCameramanIndex = index;

            Log.d(TAG, "callback -> old cameraman object id: " + previousCameramanObjectId + " | cameraman object id: " + cameramanObjectId);
            kaKaTrade.setWorker(new User(user.getObjectId()));
        }
    }

}
