/*
 * Loads one product's details and opens a gallery when a detail image is tapped. showList passes
 * the parsed product to a callback through handler. DetailImageOnClickListener holds an image URL
 * array and the tapped position, and starts GalleryUrlActivity with both.
 */
package com.welvono.photography.Api.Service.Impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.welvono.photography.Activity.GalleryUrlActivity;
import com.welvono.photography.Api.Service.LeanCloudService;
import com.welvono.photography.Domain.Object.KaKaProduct;
import com.welvono.photography.Util.ProgressDialogWindow;

public class KaKaDetailsServiceImpl extends LeanCloudService<KaKaProduct> {

    private static final String TAG = KaKaDetailsServiceImpl.class.getCanonicalName();

    public KaKaDetailsServiceImpl(Activity activity,Context context, Handler handler){
        super(activity,context,handler);
        init();
    }

    public KaKaDetailsServiceImpl(Activity activity,Context context, Handler handler, boolean cacheable){
        super(activity,context,handler,cacheable);
        init();
    }

    public KaKaDetailsServiceImpl(Activity activity,Context context, Handler handler, boolean cacheable, boolean showLoadingable){
        super(activity,context,handler,cacheable,showLoadingable);
        init();
    }

    private void init(){
        super.setGsonTypeToken(new TypeToken<KaKaProduct>(){}.getType());
    }

    /**
     * There is no null check, so the callback runs even when parsing produced nothing and receives
     * a null product. The dialog is always closed.
     */
    public void showList(final CommonCallBack commonCallBack) throws Exception{
        super.showList();
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                commonCallBack.run(result);
            }
        };

        handler.post(runnable);
        ProgressDialogWindow.closeByHandler(handler);
    }

    /**
     * One listener per image, where index is that image's position in imageUrls.
     */
    public static class DetailImageOnClickListener implements View.OnClickListener{

        private Activity activity;
        private Context context;
        private String[] imageUrls;
        private int index;

        public DetailImageOnClickListener(Context context,Activity activity,String[] imageUrls,int index){
            this.activity=activity;
            this.context=context;
            this.imageUrls=imageUrls;
            this.index=index;
        }

        @Override
        public void onClick(View v) {
            // With no URLs there is nothing to show, so the tap is ignored.
            if(imageUrls == null||imageUrls.length==0){
                return;
            }

            Intent intent = new Intent(context, GalleryUrlActivity.class);
            intent.putExtra("url_array_key",imageUrls);
            // index is passed as it is, with no range check against imageUrls.length.
            intent.putExtra("now_position_key",index);

            activity.startActivity(intent);
        }
    }
}
