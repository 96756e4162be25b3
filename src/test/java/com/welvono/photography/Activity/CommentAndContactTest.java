/*
 * Checks the comment, rating, message, contact and agreement screens under Robolectric against the
 * test server fixture, finding saved records by a field's value. Each test builds the target
 * activity with the extras its launcher would send, acts through its views, and then asserts on
 * the rows shown, the toasts, and the stored comment, counter and feedback records.
 */
package com.welvono.photography.Activity;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welvono.photography.AppTestBase;
import com.welvono.photography.R;
import com.welvono.photography.Util.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.welvono.photography.Activity.WeiJuDetailsActivityTest.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CommentAndContactTest extends AppTestBase {

    static LinearLayout rows(Activity a) {
        // Every list screen here fills the same pull-refresh root layout with one child per row.
        return a.findViewById(R.id.common_pull_refresh_scrollview_root);
    }

    static String row(Activity a, int i, int id) {
        return ((TextView) rows(a).getChildAt(i).findViewById(id)).getText().toString();
    }

    static JsonObject find(String cls, String key, String value) {
        // Returns the first record of the class whose field, read as a string, equals value, or
        // null when none matches; has() skips records that lack the field.
        for (JsonObject o : server.all(cls)) {
            if (o.has(key) && o.get(key).getAsString().equals(value)) return o;
        }
        return null;
    }

    @Test
    public void scriptCommentsListAndSubmitRaisesCounter() {
        login("13800000001", "123456");
        WeiJuDetailsActivity details = WeiJuDetailsActivityTest.openScript("初恋那年");
        click(details, R.id.kaka_details_comment_button_id);
        Activity a = follow(details, CommentActivity.class);
        // The script fixture has one comment, shown with its author's name as the title.
        await(() -> rows(a).getChildCount() == 1);
        assertEquals("剧本很有意思", row(a, 0, R.id.comment_content_id));
        assertEquals("小卡", row(a, 0, R.id.comment_title_id));

        click(a, R.id.comment_submit_button_id);
        // An empty submit only toasts, and the server keeps its four comments.
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertEquals(4, server.all("kaka_comment").size());

        ((EditText) a.findViewById(R.id.comment_content_edit_text_id)).setText("想拍这个剧本");
        click(a, R.id.comment_submit_button_id);
        // A saved comment adds a second row and raises the script's counter from 2 to 3; the
        // comment links both the script and the logged-in customer.
        await(() -> rows(a).getChildCount() == 2 && server.get("kaka_counter", "cnt_script_1").get("comment").getAsInt() == 3);
        JsonObject c = find("kaka_comment", "text", "想拍这个剧本");
        assertEquals("script_1", c.getAsJsonObject("belong_script").get("objectId").getAsString());
        assertEquals("u_customer", c.getAsJsonObject("belong_user").get("objectId").getAsString());
        // back on the details, once the counter callback has updated the cache, the new count
        // stays after the user is fetched again
        AccountTest.pause();
        WeiJuDetailsActivityTest.shown.pause().resume();
        AccountTest.pause();
        assertEquals("3", text(details, R.id.kaka_details_comment_number_id));
    }

    @Test
    public void tradeCommentSubmitUpdatesTheCachedTrade() {
        login("13800000001", "123456");
        // These extras make the screen comment on a trade: belong_trade names the link field, and
        // object_cache_url_key names the preferences key whose JSON copy of the trade, with
        // comment count 1, is updated on success.
        Activity a = Robolectric.buildActivity(CommentActivity.class, new Intent()
                .putExtra("commenter_key", "belong_trade").putExtra("product_object_id", "trade_1")
                .putExtra("counter_id", "cnt_trade_1").putExtra("object_cache_url_key", "trade_cache")
                .putExtra("object_key", "{\"objectId\":\"trade_1\",\"counter\":{\"objectId\":\"cnt_trade_1\",\"comment\":1}}")).setup().get();
        ((EditText) a.findViewById(R.id.comment_content_edit_text_id)).setText("拍得真好");
        click(a, R.id.comment_submit_button_id);
        await(() -> server.get("kaka_counter", "cnt_trade_1").get("comment").getAsInt() == 2);
        assertEquals("trade_1", find("kaka_comment", "text", "拍得真好").getAsJsonObject("belong_trade").get("objectId").getAsString());
        // The cached trade must show the counter raised from 1 to 2 as well.
        await(() -> SharedPreferencesUtil.getSharedPreferences(a).getString("trade_cache", "").contains("\"comment\":2"));
    }

    @Test
    public void photographerCommentsListAndGrade() {
        login("13800000001", "123456");
        Activity a = Robolectric.buildActivity(CommentActivity.class, new Intent()
                .putExtra("commenter_key", "belong_worker").putExtra("product_object_id", "u_cameraman")).setup().get();
        // For belong_worker the screen lists the photographer's ratings and hides the free-text
        // form; ratings are made on a separate screen.
        await(() -> rows(a).getChildCount() == 1);
        assertEquals("准时,专业,", row(a, 0, R.id.comment_content_id));
        assertEquals(View.GONE, a.findViewById(R.id.comment_content_form_root_id).getVisibility());

        // The header's right button opens the rating screen.
        click(a, R.id.public_header_right_button_text_view);
        CameramanCommentActivity grade = (CameramanCommentActivity) follow(a, CameramanCommentActivity.class);
        ViewGroup stars = grade.findViewById(R.id.cameraman_comment_star_list_root_id);
        // A touch down on the fourth star, index 3, sets the score to 4.
        stars.getChildAt(3).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals("4分", text(grade, R.id.cameraman_comment_score_id));
        ((CheckBox) ((ViewGroup) ((ViewGroup) grade.findViewById(R.id.cameraman_comment_checkbox_list_root_id))
                .getChildAt(0)).getChildAt(0)).setChecked(true);
        ((EditText) grade.findViewById(R.id.cameraman_comment_content_id)).setText("拍得真好");
        click(grade, R.id.cameraman_comment_submit_id);
        await(grade::isFinishing);
        // The ticked label is put in front of the typed text with a comma, as in the fixture row
        // that ends in a comma; the grade saved is the star count.
        JsonObject c = find("kaka_comment", "text", "准时,拍得真好");
        assertEquals(4, c.get("grade").getAsInt());
        assertEquals("u_cameraman", c.getAsJsonObject("belong_worker").get("objectId").getAsString());
    }

    @Test
    public void messagesShowOwnPrivateOrPublicOnes() {
        login("13800000001", "123456");
        // Both message types are checked on fresh screens: each shows its one message and the
        // matching header title.
        for (String type : new String[] {"private", "public"}) {
            Activity a = Robolectric.buildActivity(MessageActivity.class,
                    new Intent().putExtra("msg_type_key", type)).setup().get();
            await(() -> rows(a).getChildCount() == 1);
            assertEquals(type.equals("private") ? "您的订单已完成拍摄, 照片正在精修中" : "系统公告: 五一期间摄影师档期紧张, 请提前预约",
                    row(a, 0, R.id.msg_content_id));
            assertEquals(a.getString(type.equals("private") ? R.string.self_msg_title : R.string.system_msg_tile),
                    text(a, R.id.public_header_title_text_view));
        }
    }

    @Test
    public void contactUsShowsInfoDialsAndSendsFeedback() {
        Activity a = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        LinearLayout info = a.findViewById(R.id.contact_us_list_root_id);
        // The info rows arrive asynchronously; the first one joins its title and content into the
        // service line.
        await(() -> info.getChildCount() == 3);
        assertEquals("客服电话: 400-000-0000", ((TextView) info.getChildAt(0).findViewById(R.id.contact_us_title_id)).getText()
                + ((TextView) info.getChildAt(0).findViewById(R.id.contact_us_content_id)).getText().toString());
        ViewGroup screen = (ViewGroup) info.getParent();
        // Children 2 and 3 of the screen's layout are the dial and feedback entries; the dial
        // intent uses ACTION_DIAL, so the dialer only opens and no call is placed.
        screen.getChildAt(2).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-55501234", dial.getDataString());

        screen.getChildAt(3).performClick();
        Activity feedback = follow(a, OnlineFeedbackActivity.class);
        // Empty feedback only toasts; text holding double quotes must be stored unchanged in the
        // info field.
        click(feedback, R.id.online_feedback_submit_id);
        assertEquals("请输入您的宝贵意见", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.online_feedback_content_id)).setText("希望增加更多\"剧本\"");
        click(feedback, R.id.online_feedback_submit_id);
        await(feedback::isFinishing);
        assertTrue(find("kaka_feedback", "info", "希望增加更多\"剧本\"") != null);
    }

    @Test
    public void agreementOpensInWebPage() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The click handler is called directly with a null view and still opens the agreement.
        register.userServerAgreementButtonOnClick(null);
        Activity web = follow(register, CommonWebViewActivity.class);
        assertEquals("用户服务协议", text(web, R.id.public_header_title_text_view));
        // The agreement opens in the shared web screen with its own title and the agreement page
        // loaded.
        assertEquals("http://www.agreement-site.example/protocol/user_service.htm",
                shadowOf((WebView) web.findViewById(R.id.common_web_view)).getLastLoadedUrl());
    }
}
