/*
 * Drives the script details screen end to end under Robolectric, against the test server that
 * AppTestBase resets before each test. Each test reaches the screen the way a user does: it builds
 * the main screen, switches to the second tab, taps the row with the wanted title, and builds the
 * details screen from the intent that tap started. The tests cover what a logged-in user sees, the
 * like and favourite counters written back to the server, a combo whose script the server no
 * longer has, the cameraman's guide and preparation screens, and the who-bought list. The static
 * controller keeps the last details screen so a test can pause and resume it.
 */
package com.welvono.photography.Activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvono.photography.AppTestBase;
import com.welvono.photography.R;
import com.welvono.photography.Util.Net.HttpHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WeiJuDetailsActivityTest extends AppTestBase {

    /**
     * Shared between the helpers and the tests, and overwritten by each openScript call or direct
     * build, so it always refers to the most recently built details screen.
     */
    static ActivityController<WeiJuDetailsActivity> shown;

    /** Opens a script combo from the script tab, as a user does, and waits for its details. */
    static WeiJuDetailsActivity openScript(String name) {
        // setup() runs create, start and resume, so the screen begins loading at once.
        shown = Robolectric.buildActivity(WeiJuDetailsActivity.class, scriptIntent(name)).setup();
        WeiJuDetailsActivity a = shown.get();
        // The author line stays empty until the script's data has been drawn, so a non-empty
        // author line marks the load as done; await fails after 15 seconds.
        await(() -> text(a, R.id.weiju_details_bianju_id).length() > 0);
        return a;
    }

    /** What the script tab hands on when the row of that name is tapped. */
    static Intent scriptIntent(String name) {
        // A fresh main screen is built on every call; its started-activity queue holds only what
        // this call's tap starts.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(1).performClick();
        // A one-element array lets the lambda hand the found layout out, because a lambda may only
        // capture effectively final locals.
        LinearLayout[] rows = new LinearLayout[1];
        // Waits for exactly three rows, the count the test data gives; any other count ends in a
        // timeout.
        await(() -> (rows[0] = main.findViewById(R.id.common_pull_refresh_scrollview_root)) != null
                && rows[0].getChildCount() == 3);
        // Every row whose title matches is clicked; with no match nothing is started and the
        // method returns null.
        for (int i = 0; i < 3; i++) {
            View row = rows[0].getChildAt(i);
            if (((TextView) row.findViewById(R.id.weiju_list_row_title_id)).getText().toString().equals(name)) {
                row.performClick();
            }
        }
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Pops the intent that from started last, checks that it targets cls, and builds that screen
     * from the same intent so its extras carry over; a second call sees the next intent in the
     * queue.
     */
    static Activity follow(Activity from, Class<? extends Activity> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static int count(Activity a, int id) {
        return ((ViewGroup) a.findViewById(id)).getChildCount();
    }

    @Test
    public void scriptDetailsShowScriptAndOpenWhoBoughtAndBuy() {
        login("13800000001", "123456");
        // This first visit loads the logged-in user's info, so the second visit finds it cached.
        openScript("老城故事");
        // the user's info now comes from the cache, ahead of the script: the screen must wait for both
        WeiJuDetailsActivity a = openScript("初恋那年");
        assertEquals("初恋那年", text(a, R.id.weiju_details_title_id));
        assertEquals("编剧: 摄影师小李", text(a, R.id.weiju_details_bianju_id));
        assertEquals("¥ 699", text(a, R.id.weiju_details_price_text_view_id));
        assertEquals("一段关于青春和初恋的微剧本", text(a, R.id.weiju_details_description_id));
        assertEquals(3, count(a, R.id.weiju_details_tag_list_root_id));
        assertEquals(3, count(a, R.id.weiju_details_section_list_root_id));
        View section = ((ViewGroup) a.findViewById(R.id.weiju_details_section_list_root_id)).getChildAt(0);
        assertEquals("第1幕 相遇", ((TextView) section.findViewById(R.id.weiju_details_section_name_id)).getText().toString());
        // For this account the section's guide button is hidden; the cameraman account in
        // cameramanSeesShootingGuideAndPreparation sees it and taps it.
        assertEquals(View.GONE, section.findViewById(R.id.weiju_details_cameraman_guide_button_id).getVisibility());
        assertEquals("2", text(a, R.id.kaka_details_comment_number_id));
        // like and favourite raise the script's one counter by one, as the screen shows
        click(a, R.id.kaka_details_like_button_id);
        click(a, R.id.kaka_details_collection_button_id);
        // After one click each the screen shows 9 and 2, so the data starts at 8 likes and 1
        // favourite; the updates arrive from background work, which is why the test waits.
        await(() -> text(a, R.id.kaka_details_like_number_id).equals("9") && text(a, R.id.kaka_details_collection_number_id).equals("2"));
        // The server's cnt_script_1 record in kaka_counter must hold the same numbers, which
        // proves the counts were stored and not only drawn.
        assertEquals(9, server.get("kaka_counter", "cnt_script_1").get("zan").getAsInt());
        assertEquals(2, server.get("kaka_counter", "cnt_script_1").get("favorite").getAsInt());
        // leaving the screen and coming back fetches the user again and redraws: the new counts stay
        shown.pause().resume();
        AccountTest.pause();
        assertEquals("9", text(a, R.id.kaka_details_like_number_id));
        assertEquals("2", text(a, R.id.kaka_details_collection_number_id));

        click(a, R.id.public_header_right_button_text_view);
        // The header's right button passes on the script id under script_object_id_key, the same
        // key WeijuWhoBuyActivity is given in whoBoughtListsBuyersAndOpensTheTrade.
        assertEquals("script_1", shadowOf(a).getNextStartedActivity().getStringExtra("script_object_id_key"));
        click(a, R.id.kaka_details_go_buy_button_id);
        Intent buy = shadowOf(a).getNextStartedActivity();
        assertEquals(GoBuyActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("script_1", buy.getStringExtra("product_object_id"));
        // The price is passed as the integer 699, the number shown as "¥ 699"; the default of 0
        // makes a missing extra fail.
        assertEquals(699, buy.getIntExtra(GoBuyActivity.PRODUCT_PRICE_KEY, 0));
        assertEquals("order_from_weiju_details", buy.getStringExtra("order_from_key"));
    }

    @Test
    public void aComboWhoseScriptIsGoneSurvivesLeavingAndComingBack() {
        // the list was loaded before its script left the backend
        Intent intent = scriptIntent("初恋那年");
        // Rewrites the script's objectId inside the serialized combo, so the screen asks for a
        // script the server lacks; if the JSON text differs from this exact pattern, replace
        // changes nothing and script_1 stays.
        intent.putExtra("combo_key", intent.getStringExtra("combo_key").replace("\"objectId\":\"script_1\"", "\"objectId\":\"script_gone\""));
        shown = Robolectric.buildActivity(WeiJuDetailsActivity.class, intent).setup();
        AccountTest.pause();
        shown.pause().resume();
        AccountTest.pause();
        // With no script found, the author line stays empty, and the pause and resume in between
        // must not throw.
        assertEquals("", text(shown.get(), R.id.weiju_details_bianju_id));
    }

    @Test
    public void cameramanSeesShootingGuideAndPreparation() {
        login("13800000002", "123456");
        WeiJuDetailsActivity a = openScript("初恋那年");
        // For the cameraman account the buy button is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.kaka_details_go_buy_button_id).getVisibility());
        ((ViewGroup) a.findViewById(R.id.weiju_details_section_list_root_id)).getChildAt(0)
                .findViewById(R.id.weiju_details_cameraman_guide_button_id).performClick();
        Activity guide = follow(a, WeijuPhotoGraphyGuideActivity.class);
        assertEquals("午后阳光下的草地", text(guide, R.id.guide_scene_id));
        assertEquals("三分法构图", text(guide, R.id.guide_compose_id));
        assertEquals("注意逆光补光", text(guide, R.id.guide_memo_id));

        click(a, R.id.weiju_details_preperation_before_photo_graphy_button_id);
        Activity ready = follow(a, WeijuPreperationBeforePhotographyActivity.class);
        // Index 1 is the second place, and its title shows the number 2.
        ViewGroup place = (ViewGroup) ((ViewGroup) ready.findViewById(R.id.weiju_details_ready_place_list_root_id)).getChildAt(1);
        assertEquals("第2场 场地", ((TextView) place.findViewById(R.id.weiju_details_ready_place_title_id)).getText().toString());
        assertEquals("798艺术区", ((TextView) place.findViewById(R.id.weiju_details_ready_place_name_id)).getText().toString());
        ViewGroup role = (ViewGroup) ((ViewGroup) ready.findViewById(R.id.weiju_details_ready_roles_list_root_id)).getChildAt(1);
        assertEquals("女主角", ((TextView) role.findViewById(R.id.weiju_details_ready_role_name_id)).getText().toString());
        assertEquals(2, ((ViewGroup) role.findViewById(R.id.weiju_details_ready_role_clothes_list_root_id)).getChildCount());
        assertEquals(2, ((ViewGroup) role.findViewById(R.id.weiju_details_ready_role_modeling_list_root_id)).getChildCount());
    }

    @Test
    public void whoBoughtListsBuyersAndOpensTheTrade() throws Exception {
        // a buyer without an icon is listed with the default icon
        HttpHelper.getHttpResponseAsStringUsingPUT(server.baseUrl() + "/1.1/users/u_customer", "{\"icon\":null}");
        Activity a = Robolectric.buildActivity(WeijuWhoBuyActivity.class,
                new Intent().putExtra("script_object_id_key", "script_1")).setup().get();
        LinearLayout rows = a.findViewById(R.id.common_pull_refresh_scrollview_root);
        // The data has one buyer for script_1.
        await(() -> rows.getChildCount() == 1);
        assertEquals("小卡", ((TextView) rows.getChildAt(0).findViewById(R.id.weiju_who_buy_user_nick_name_id)).getText().toString());
        assertEquals(R.drawable.default_user_icon_2x, shadowOf(((ImageView) rows.getChildAt(0)
                .findViewById(R.id.weiju_who_buy_user_icon_id)).getDrawable()).getCreatedFromResId());
        rows.getChildAt(0).performClick();
        Activity trade = follow(a, DefaultUserMainDetailsActivity.class);
        assertEquals("初恋那年", text(trade, R.id.kaka_details_title_1_id));
        // The trade arrives as one serialized string, so the test only checks that it contains
        // trade_2.
        assertTrue(trade.getIntent().getStringExtra("trade_key").contains("trade_2"));
    }
}
