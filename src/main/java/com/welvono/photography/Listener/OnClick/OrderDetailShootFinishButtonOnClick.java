/*
 * Marks an order's shooting as done: a click sends an update with worker_done set to true for one
 * trade, from a background thread. On success the clicked button is hidden, the finish images for
 * steps 2 and 3 are shown and their titles are recolored. On any exception the progress dialog is
 * closed through the handler that was also given to the trade service.
 */
package com.welvono.photography.Listener.OnClick;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvono.photography.Api.Service.AbstractBaseService;
import com.welvono.photography.Api.Service.Impl.KaKaTradeServiceImpl;
import com.welvono.photography.Api.UrlFactory;
import com.welvono.photography.R;
import com.welvono.photography.Util.Net.NetworkUtilities;
import com.welvono.photography.Util.ProgressDialogWindow;

public class OrderDetailShootFinishButtonOnClick implements View.OnClickListener {

    private Handler handler;

    private Activity activity;

    private Context context;

    private String tradeObjectId;

    public OrderDetailShootFinishButtonOnClick(Activity activity, Context context, Handler handler,
            String tradeObjectId) {

        this.activity = activity;

        this.context = context;

        this.handler = handler;

        this.tradeObjectId = tradeObjectId;

    }

    @Override
    public void onClick(final View v) {

        Runnable runnable = new Runnable() {
            @Override
            public void run() {

                try {

                    KaKaTradeServiceImpl kakaTradeService = new KaKaTradeServiceImpl(activity,
                            context, handler, false, true);

                    // The trade id is appended as a path segment after the trade URL to select the
                    // record. The outer-class qualifier reaches the field from inside the
                    // anonymous Runnable.
                    kakaTradeService.setUrl(UrlFactory.getKaKaTrade() + "/"
                            + OrderDetailShootFinishButtonOnClick.this.tradeObjectId);

                    // The body carries only the worker_done flag.
                    kakaTradeService.setRequestbodyString("{\"worker_done\":true}");

                    kakaTradeService.update(new AbstractBaseService.CommonCallBack() {

                        @Override
                        public void run(Object object) {

                            // Once the update succeeds the button is gone, so it cannot be clicked
                            // again for this trade on this screen.
                            v.setVisibility(View.GONE);

                            ImageView finishImage2 = (ImageView) activity
                                    .findViewById(R.id.order_details_finish_image_2_id);

                            TextView finishTitle2 = (TextView) activity
                                    .findViewById(R.id.order_detail_finish_title_2_id);

                            // None of the four findViewById results is null-checked, so all four
                            // ids must be in the activity's current layout.
                            finishImage2.setVisibility(View.VISIBLE);

                            finishTitle2.setTextColor(Color.parseColor("#555555"));

                             ImageView finishImage3 = (ImageView) activity
                                     .findViewById(R.id.order_details_finish_image_3_id);

                             TextView finishTitle3 = (TextView) activity
                                     .findViewById(R.id.order_detail_finish_title_3_id);

                             finishImage3.setVisibility(View.VISIBLE);

                             finishTitle3.setTextColor(Color.parseColor("#555555"));

                        }
                    });

                } catch (Exception e) {

                    // Exceptions thrown while building or calling the service land here. They
                    // close the progress dialog, and the only record is the stack trace.
                    e.printStackTrace();

                    ProgressDialogWindow.closeByHandler(OrderDetailShootFinishButtonOnClick.this.handler);

                }

            }
        };

        NetworkUtilities.performOnBackgroundThread(runnable);
    }
}
