/*
 * Shows all of one user's pictures of type 3 in a three-column grid. onCreate binds the three
 * column layouts and parses the user from the "user_key" JSON extra. It then queries the picture
 * service on a background thread, filtering on that user. The service hands the result to
 * MyQueryCallBack, which inflates one image item per picture and deals the items into the columns
 * in turn. Each image gets touch handling over the full url list.
 */
package com.welvono.photography.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvono.photography.Api.Service.AbstractBaseService;
import com.welvono.photography.Api.Service.Impl.KaKaPictureServiceImpl;
import com.welvono.photography.Api.UrlFactory;
import com.welvono.photography.Domain.Object.KaKaPicture;
import com.welvono.photography.Domain.Object.Pointer;
import com.welvono.photography.Domain.Object.User;
import com.welvono.photography.Listener.OnTouch.DetailImageOnTouchListener;
import com.welvono.photography.Listener.View.ProgressDialogHandler;
import com.welvono.photography.R;
import com.welvono.photography.Util.Net.NetworkUtilities;
import com.welvono.photography.Util.ProgressDialogWindow;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.URLEncoder;
import java.util.ArrayList;

public class CameramanSelfWorksActivity extends CommonActivity {

    private User user;
    private LinearLayout list_1_linearLayout;
    private LinearLayout list_2_linearLayout;
    private LinearLayout list_3_linearLayout;

    private ProgressDialogHandler kaKaPictureServiceImplProgressDialogHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        activity = this;
        context = this;
        // Passes the layout and the title string resource to CommonActivity's onCreate.
        super.onCreate(savedInstanceState, R.layout.cameraman_self_works_layout, R.string.cameraman_self_worker);

        initView();
        // initData must run before showList because the query filter reads the user's object id.
        initData();
        showList();
    }

    private void initView() {
        list_1_linearLayout = (LinearLayout) findViewById(R.id.cameraman_self_works_list_1_id);
        list_2_linearLayout = (LinearLayout) findViewById(R.id.cameraman_self_works_list_2_id);
        list_3_linearLayout = (LinearLayout) findViewById(R.id.cameraman_self_works_list_3_id);
    }

    private void initData() {
        user = new Gson().fromJson(getIntent().getStringExtra("user_key"), new TypeToken<User>() {
        }.getType());
    }

    private void showList() {
        // Kept in a field so the background runnable and its error path both use the same handler.
        kaKaPictureServiceImplProgressDialogHandler = getProgressDialogSwitchHandler();

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    KaKaPictureServiceImpl kaKaPictureServiceImpl = new KaKaPictureServiceImpl(activity, context,
                            kaKaPictureServiceImplProgressDialogHandler);
                    kaKaPictureServiceImpl.setUrl(UrlFactory.getKaKaPicture());
                    // Builds a UTF-8 url-encoded where parameter. It matches pictures whose
                    // belong_worker is a pointer to this _User and whose picture_type is 3.
                    kaKaPictureServiceImpl.setRequestbodyString("where="
                            + URLEncoder.encode(
                            "{\"belong_worker\":"
                                    + new Gson().toJson(new Pointer("_User", user.getObjectId()))
                                    + " , \"picture_type\":3}", "UTF-8"));
                    kaKaPictureServiceImpl.showList(new MyQueryCallBack());
                } catch (Exception e) {
                    // Any failure while building or sending the query closes the progress dialog,
                    // so it does not stay open.
                    e.printStackTrace();
                    ProgressDialogWindow.closeByHandler(kaKaPictureServiceImplProgressDialogHandler);
                }
            }
        };

        NetworkUtilities.performOnBackgroundThread(runnable);

    }

    /**
     * Receives the query result as a list; an empty list adds no items to any column.
     */
    public class MyQueryCallBack implements KaKaPictureServiceImpl.QueryCallBack {

        @Override
        public void run(ArrayList<KaKaPicture> kaKaPictures) {
            // pictures are spread over the three columns in turn
            int listLen = 3;
            int pictureLen = kaKaPictures.size();
            // Collected before any view is built, so every touch listener gets the complete list
            // plus its own index.
            String[] pictureUrlStrings = new String[pictureLen];

            for (int i = 0; i < pictureLen; i++) {
                KaKaPicture kakaPicture = kaKaPictures.get(i);
                pictureUrlStrings[i] = kakaPicture.getPicture().getUrl();
            }

            for (int i = 0; i < pictureLen; i++) {
                KaKaPicture kakaPicture = kaKaPictures.get(i);

                LinearLayout itemLinearLayout = (LinearLayout) View.inflate(context,
                        R.layout.cameraman_self_works_item_layout, null);

                ImageView imageView = (ImageView) itemLinearLayout.findViewById(R.id.cameraman_self_works_item_image_id);
                imageView.setOnTouchListener(new DetailImageOnTouchListener(activity, context, pictureUrlStrings, i));

                try {
                    ImageLoader.getInstance().displayImage(kakaPicture.getPicture().getUrl(),
                            imageView, AbstractBaseService.options, new AbstractBaseService.AnimateFirstDisplayListener());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (listLen == 3) {
                    list_1_linearLayout.addView(itemLinearLayout);
                } else if (listLen == 2) {
                    list_2_linearLayout.addView(itemLinearLayout);
                } else if (listLen == 1) {
                    list_3_linearLayout.addView(itemLinearLayout);
                }

                // The counter runs 3, 2, 1 and then wraps back to 3. For example, five pictures
                // land in columns 1, 2, 3, 1, 2.
                listLen = --listLen == 0 ? 3 : listLen;
            }
        }
    }
}
