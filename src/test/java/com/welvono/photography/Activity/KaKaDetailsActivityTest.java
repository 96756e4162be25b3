/*
 * Robolectric tests that drive the combo details screen: each builds KaKaDetailsActivity from a
 * combo record passed as a JSON string extra and checks the shown text, the share sheet, the buy
 * intent, gallery launches, and like and favourite counters against records read back from
 * `server`. The open helper builds the screen and holds the test until the product rows exist. The
 * touch helper sends synthetic touches at a view's position relative to a root. Several tests
 * change a record on `server` first and then build a second screen (list, gallery, favourites,
 * main) to check it shows the same stored value, so that order matters.
 */
package com.welvono.photography.Activity;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welvono.photography.AppTestBase;
import com.welvono.photography.R;
import com.welvono.photography.Util.Net.HttpHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;

import static com.welvono.photography.Activity.WeiJuDetailsActivityTest.count;
import static com.welvono.photography.Activity.WeiJuDetailsActivityTest.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class KaKaDetailsActivityTest extends AppTestBase {

    /** Opens the details of a combo as the photo list hands it on (combo_01: product prod_1). */
    static KaKaDetailsActivity open(JsonObject combo) {
        // The combo goes in as its JSON text under "combo_object". setup() takes the activity
        // through create, start and resume, so loading starts before open returns.
        KaKaDetailsActivity a = Robolectric.buildActivity(KaKaDetailsActivity.class,
                new Intent().putExtra("combo_object", combo.toString())).setup().get();
        // Callers read titles, rows and counters right after open, so it returns only once there
        // are two image-and-text rows and one third service row. Without this wait, assertions
        // would race the loading.
        await(() -> count(a, R.id.kaka_details_image_and_text_id) == 2 && count(a, R.id.detail_service_list_3_root_id) == 1);
        return a;
    }

    /**
     * Sends one event to root at a point 5 pixels inside target's top-left corner, moved down by
     * dy, in root's coordinates. Example: root at window (0,100), target at (20,300), dy 40 gives
     * x = 20-0+5 = 25 and y = 300-100+5+40 = 245.
     */
    static void touch(View root, View target, int action, int dy) {
        int[] r = new int[2], t = new int[2];
        root.getLocationInWindow(r);
        target.getLocationInWindow(t);
        // Arguments are downTime 0, eventTime 0, action, x, y and metaState 0, so every event in a
        // gesture has the same times and differs only by action and position.
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, t[0] - r[0] + 5, t[1] - r[1] + 5 + dy, 0));
    }

    @Test
    public void detailsShowProductAndShareAndBuy() {
        login("13800000001", "123456");
        KaKaDetailsActivity a = open(server.get("kaka_combo", "combo_01"));
        assertEquals("情侣外景写真", text(a, R.id.kaka_details_title_1_id));
        assertEquals("¥ 249", text(a, R.id.kaka_details_price_1_id));
        assertEquals("摄影师·摄影师老张", text(a, R.id.kaka_details_worder_name_id));
        String services = "";
        // The three service descriptions are joined with commas, so the check does not depend on
        // which row holds which service. The joined string is also the failure message.
        for (int id : new int[]{R.id.detail_service_list_1_root_id, R.id.detail_service_list_2_root_id, R.id.detail_service_list_3_root_id}) {
            services += ((TextView) a.findViewById(id).findViewById(R.id.detail_service_description_id)).getText() + ",";
        }
        assertTrue(services, services.contains("3小时") && services.contains("30张精修") && services.contains("2套服装"));
        // Like, favourite, comment and share counts are joined in that order, so one assertion
        // covers all four and shows all of them when it fails.
        assertEquals("20 2 3 5", text(a, R.id.kaka_details_like_number_id) + " " + text(a, R.id.kaka_details_collection_number_id)
                + " " + text(a, R.id.kaka_details_comment_number_id) + " " + text(a, R.id.kaka_details_share_number_id));

        click(a, R.id.kaka_details_share_button_id);
        // OnekeyShare.lastShown holds the last share sheet shown. The url is expected to end with
        // the combo id, not the product id.
        assertEquals("情侣外景写真", OnekeyShare.lastShown.title);
        assertTrue(OnekeyShare.lastShown.url.endsWith("product.html?pid=combo_01"));
        assertTrue(OnekeyShare.lastShown.imageUrl.endsWith("/files/work2.png"));

        await(() -> a.findViewById(R.id.kaka_details_go_buy_button_id).getVisibility() == View.VISIBLE);
        click(a, R.id.kaka_details_go_buy_button_id);
        Intent buy = shadowOf(a).getNextStartedActivity();
        // The buy intent carries the product id prod_1, not the combo id combo_01, and the combo
        // price 249 as an int extra.
        assertEquals(GoBuyActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("prod_1", buy.getStringExtra("product_object_id"));
        assertEquals(249, buy.getIntExtra(GoBuyActivity.PRODUCT_PRICE_KEY, 0));
        assertEquals(3, buy.getIntExtra("duration_key", 0));
    }

    @Test
    public void galleriesOpenAtTheTappedPictureAndTapTogglesHeader() {
        KaKaDetailsActivity a = open(server.get("kaka_combo", "combo_01"));
        View root = a.findViewById(R.id.detail_scroll_view_root_id);
        ViewGroup rows = a.findViewById(R.id.kaka_details_image_and_text_id);
        View first = rows.getChildAt(0).findViewById(R.id.kaka_details_image_and_text_list_row_image_id);
        View second = rows.getChildAt(1).findViewById(R.id.kaka_details_image_and_text_list_row_image_id);
        // a drag over a picture scrolls and opens nothing
        touch(root, first, MotionEvent.ACTION_DOWN, 0);
        touch(root, first, MotionEvent.ACTION_MOVE, 40);
        touch(root, first, MotionEvent.ACTION_UP, 40);
        assertNull(shadowOf(a).getNextStartedActivity());
        // Down and up at the same point on the second picture make a tap. The gallery title "2/2"
        // is the tapped row's one-based position, 2, over the 2 rows.
        touch(root, second, MotionEvent.ACTION_DOWN, 0);
        touch(root, second, MotionEvent.ACTION_UP, 0);
        Activity gallery = follow(a, GalleryUrlActivity.class);
        assertEquals("2/2", text(gallery, R.id.public_header_title_text_view));
        ((ViewGroup) gallery.findViewById(R.id.gallery_viewer_pager_id)).getChildAt(0).performClick();
        // The first click on the current page hides the header and the second shows it again, so
        // the click toggles rather than only hides.
        assertEquals(View.GONE, gallery.findViewById(R.id.public_header).getVisibility());
        ((ViewGroup) gallery.findViewById(R.id.gallery_viewer_pager_id)).getChildAt(0).performClick();
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.public_header).getVisibility());

        ((ViewGroup) a.findViewById(R.id.kaka_details_finished_product_list_root_id)).getChildAt(2).performClick();
        // The tile at index 2 of the finished-product list opens the file gallery at one-based
        // position 3 of 4.
        assertEquals("3/4", text(follow(a, GalleryFileActivity.class), R.id.public_header_title_text_view));

        // a photographer's own works open the gallery too
        Activity self = Robolectric.buildActivity(CameramanSelfWorksActivity.class,
                new Intent().putExtra("user_key", "{\"objectId\":\"u_cameraman\"}")).setup().get();
        // Photographer works sit in separate column lists. Column 2 must hold its one item before
        // its picture can be touched.
        await(() -> count(self, R.id.cameraman_self_works_list_2_id) == 1);
        View picture = self.findViewById(R.id.cameraman_self_works_list_2_id).findViewById(R.id.cameraman_self_works_item_image_id);
        // The events go to the picture itself at (1,1) in its own coordinates, so no root offset
        // is needed. Its expected position is 2 of the 4 urls.
        picture.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        picture.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals("2/4", text(follow(self, GalleryUrlActivity.class), R.id.public_header_title_text_view));
    }

    @Test
    public void likeRaisesTheCounterAndAComboWithoutPriceShowsTheProductPrice() {
        JsonObject combo = server.get("kaka_combo", "combo_01");
        combo.remove("price");
        // With "price" removed from the combo, the price shown is the product's 599 instead of the
        // combo's 249.
        KaKaDetailsActivity a = open(combo);
        assertEquals("¥ 599", text(a, R.id.kaka_details_price_1_id));
        click(a, R.id.kaka_details_like_button_id);
        await(() -> text(a, R.id.kaka_details_like_number_id).equals("21"));
        // The counter record is read back from `server`, so the like is proven stored, 20 to 21,
        // and not only drawn.
        assertEquals(21, server.get("kaka_counter", "cnt_prod_1").get("zan").getAsInt());
        // the list row of the combo shows that same counter
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> MainActivityTest.rows(main).getChildCount() == 10);
        String shown = "";
        // Every row with the matching title adds its count to the string, so a missing row gives
        // "" and a duplicate gives "2121". Either fails the check.
        for (int i = 0; i < 10; i++) {
            if (MainActivityTest.row(main, i, R.id.kaka_bird_list_row_combo_title_id).equals("春日情侣写真")) {
                shown += MainActivityTest.row(main, i, R.id.kaka_bird_list_row_zan_text_id);
            }
        }
        assertEquals("21", shown);
    }

    @Test
    public void aProductWithoutPicturesShowsItsDetailsAndShares() throws Exception {
        // Empties the product's picture array before the screen opens. open() is not used because
        // it waits for two picture rows that would never appear.
        HttpHelper.getHttpResponseAsStringUsingPUT(server.baseUrl() + "/1.1/classes/kaka_product/prod_1", "{\"picture\":[]}");
        KaKaDetailsActivity a = Robolectric.buildActivity(KaKaDetailsActivity.class,
                new Intent().putExtra("combo_object", server.get("kaka_combo", "combo_01").toString())).setup().get();
        // With no picture rows to wait on, the like counter reaching "20" is the sign that loading
        // finished.
        await(() -> text(a, R.id.kaka_details_like_number_id).equals("20"));
        assertEquals("情侣外景写真", text(a, R.id.kaka_details_title_1_id));
        assertEquals(0, count(a, R.id.kaka_details_image_and_text_id));
        // Cleared so the assertions below see this click's share and not one left by an earlier
        // test.
        OnekeyShare.lastShown = null;
        click(a, R.id.kaka_details_share_button_id);
        assertEquals("情侣外景写真", OnekeyShare.lastShown.title);
        // With no pictures, the share carries no image url.
        assertNull(OnekeyShare.lastShown.imageUrl);
    }

    @Test
    public void favouriteIsAddedOnceListedAndOpened() {
        login("13800000001", "123456");
        KaKaDetailsActivity a = open(server.get("kaka_combo", "combo_01"));
        // The first click raises the favourite count from 2 to 3. The second click only shows the
        // "已收藏" toast.
        click(a, R.id.kaka_details_collection_button_id);
        await(() -> text(a, R.id.kaka_details_collection_number_id).equals("3"));
        click(a, R.id.kaka_details_collection_button_id);
        await(() -> "已收藏".equals(ShadowToast.getTextOfLatestToast()));
        // Both the favourite record count and the counter value of 3 are checked after the
        // repeated click, so a second save would change one of them.
        assertEquals(2, server.all("kaka_favorite").size());
        assertEquals(3, server.get("kaka_counter", "cnt_prod_1").get("favorite").getAsInt());

        Activity list = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        ViewGroup rows = list.findViewById(R.id.common_pull_refresh_scrollview_root);
        await(() -> rows.getChildCount() == 2);
        // The matching row is found by title, not position, because the order of the two
        // favourites is not fixed here.
        for (int i = 0; i < 2; i++) {
            View row = rows.getChildAt(i);
            if (row.<TextView>findViewById(R.id.kaka_bird_list_row_combo_title_id).getText().toString().equals("春日情侣写真")) {
                row.findViewById(R.id.kaka_bird_list_row_combo_image_id).performClick();
            }
        }
        KaKaDetailsActivity details = (KaKaDetailsActivity) follow(list, KaKaDetailsActivity.class);
        await(() -> count(details, R.id.kaka_details_image_and_text_id) == 2);
        assertEquals("情侣外景写真 ¥ 249 摄影师·摄影师老张", text(details, R.id.kaka_details_title_1_id) + " "
                + text(details, R.id.kaka_details_price_1_id) + " " + text(details, R.id.kaka_details_worder_name_id));
        // The screen opened from favourites shows the same product and the favourite count 3
        // stored earlier in this test.
        assertEquals("20 3", text(details, R.id.kaka_details_like_number_id) + " " + text(details, R.id.kaka_details_collection_number_id));
    }

    @Test
    public void inviteFriendsFromMyTabSharesTheDownloadLink() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(2).performClick();
        await(() -> main.findViewById(R.id.my_user_name_id) != null);
        ArrayList<View> invite = new ArrayList<>();
        // The invite row is found by its visible text. Its parent is clicked, not the text view
        // itself.
        main.getWindow().getDecorView().findViewsWithText(invite, "邀请好友", View.FIND_VIEWS_WITH_TEXT);
        ((View) invite.get(0).getParent()).performClick();
        Activity a = follow(main, MyInviteFriendsActivity.class);
        ((ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(2).performClick();
        // The third child of the content's first child sends the share straight to Wechat. The
        // shared url is expected to end with ".apk".
        assertEquals(Wechat.NAME, Platform.lastSharedTo);
        assertTrue(Platform.lastShared.url.endsWith(".apk"));
    }
}
