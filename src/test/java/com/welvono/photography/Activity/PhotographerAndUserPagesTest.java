/*
 * Robolectric tests of the photographer and customer pages: profile and stars, the works and
 * self-works lists, wallet totals and the month-stepping detail, withdrawal checks, the calendar
 * web page and its JavaScript bridge, a customer's own shots, and album settings with co-shooters.
 * The local follow asserts which activity was started and builds it from that intent. list and
 * rowTitle read the shared pull-to-refresh rows. photographerPage and openMyFirstShot build the
 * common starting screens. Tests log in by phone number before building screens that need a user.
 * They change records on `server` through HttpHelper before building, or while showing, the screen
 * that reads them.
 */
package com.welvono.photography.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welvono.photography.AppTestBase;
import com.welvono.photography.R;
import com.welvono.photography.Util.Net.HttpHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Locale;

import cn.sharesdk.onekeyshare.OnekeyShare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J30-J36: photographer page, works, wallet, withdrawal, calendar, my shots, album settings. */
public class PhotographerAndUserPagesTest extends AppTestBase {

    private static <T extends Activity> T follow(Activity from, Class<T> cls) {
        // Removes and returns the intent recorded for `from`, so each started activity is followed
        // only once. The activity is built with that same intent so its extras arrive. Fails with
        // a NullPointerException if nothing was started.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    private static LinearLayout list(Activity a) {
        return a.findViewById(R.id.common_pull_refresh_scrollview_root);
    }

    private static String rowTitle(LinearLayout list, int i) {
        return ((TextView) list.getChildAt(i).findViewById(R.id.kaka_bird_list_row_combo_title_id)).getText().toString();
    }

    private static PhotographerMainActivity photographerPage() {
        // The photographer's full _User record goes in as JSON text under "user_key".
        Intent intent = new Intent().putExtra("user_key", server.get("_User", "u_cameraman").toString());
        return Robolectric.buildActivity(PhotographerMainActivity.class, intent).setup().get();
    }

    @Test
    public void photographerPageShowsProfileAndOpensComments() throws Exception {
        PhotographerMainActivity page = photographerPage();
        assertEquals("4", text(page, R.id.photographer_main_user_grade_id));
        assertEquals("已接单 12 单", text(page, R.id.photographer_main_user_trade_count_id));
        assertTrue(text(page, R.id.expandable_text).startsWith("十年人像摄影经验"));
        LinearLayout stars = page.findViewById(R.id.photographer_main_user_star_list_root_id);
        // Grade 4 fills the stars at indexes 0 to 3, so index 3 is the last full star and index 4
        // is the first empty one. getCreatedFromResId tells which drawable each background came
        // from.
        assertEquals(R.drawable.star_full_2x, shadowOf(stars.getChildAt(3).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.star_empty_2x, shadowOf(stars.getChildAt(4).getBackground()).getCreatedFromResId());
        click(page, R.id.photographer_main_user_comment_id);
        Intent comments = shadowOf(page).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
        // The comment screen gets the photographer's user id under "product_object_id" and
        // "belong_worker" as the commenter key.
        assertEquals("u_cameraman", comments.getStringExtra("product_object_id"));
        assertEquals("belong_worker", comments.getStringExtra("commenter_key"));

        // a photographer added later has the backend's defaults: no grade yet, no trades
        String id = JsonParser.parseString(HttpHelper.getHttpResponseAsStringUsingPOST(server.baseUrl() + "/1.1/users",
                "{\"username\":\"新摄影师\",\"password\":\"x\",\"role\":{\"__type\":\"Pointer\",\"className\":\"_Role\",\"objectId\":\"role_cameraman\"}}"))
                .getAsJsonObject().get("objectId").getAsString();
        // The new user's objectId comes from the POST reply, and the record read back from
        // `server` is what the page receives.
        PhotographerMainActivity added = Robolectric.buildActivity(PhotographerMainActivity.class,
                new Intent().putExtra("user_key", server.get("_User", id).toString())).setup().get();
        assertEquals("已接单 0 单", text(added, R.id.photographer_main_user_trade_count_id));
    }

    @Test
    public void customerSeesPhotographersWorksTabsDetailsAndOwnPictures() {
        login("13800000001", "123456");
        PhotographerMainActivity page = photographerPage();
        click(page, R.id.photographer_main_user_kaka_works_id);
        CameramanKaKaWorksActivity works = follow(page, CameramanKaKaWorksActivity.class);
        LinearLayout rows = list(works);
        // The photographer's combos come in their stored order: the first titled "情侣外景写真", the
        // second "个人形象照".
        await(() -> rows.getChildCount() == 2);
        assertEquals("情侣外景写真", rowTitle(rows, 0));
        assertEquals("个人形象照", rowTitle(rows, 1));
        // the second tab: trades the photographer shot, not the viewer's
        click(works, R.id.header_tab_finished_order_button_id);
        await(() -> rows.getChildCount() == 2);
        assertEquals("初恋那年", rowTitle(rows, 1));
        // The row at index 1 of the shot-trades tab opens a works-details screen with the same
        // title.
        rows.getChildAt(1).findViewById(R.id.kaka_bird_list_row_combo_image_id).performClick();
        CameramanKaKaWorksDetailsActivity details = follow(works, CameramanKaKaWorksDetailsActivity.class);
        assertEquals("初恋那年", text(details, R.id.kaka_details_title_1_id));

        // The photographer page is still usable after the works screen was followed, so the second
        // list starts from it.
        click(page, R.id.photographer_main_user_self_works_id);
        CameramanSelfWorksActivity self = follow(page, CameramanSelfWorksActivity.class);
        LinearLayout column1 = self.findViewById(R.id.cameraman_self_works_list_1_id);
        await(() -> column1.getChildCount() == 2);
        // Self works are split over column lists: column 1 holds two items and column 3 holds one.
        assertEquals(1, ((LinearLayout) self.findViewById(R.id.cameraman_self_works_list_3_id)).getChildCount());
        // A lone ACTION_UP on the picture is enough to start the gallery here.
        column1.getChildAt(1).findViewById(R.id.cameraman_self_works_item_image_id)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Intent gallery = shadowOf(self).getNextStartedActivity();
        assertEquals(GalleryUrlActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(4, gallery.getStringArrayExtra("url_array_key").length);
        // The second item of column 1 is expected at zero-based index 3 of the 4 picture urls.
        assertEquals(3, gallery.getIntExtra("now_position_key", -1));
    }

    @Test
    public void walletShowsThisMonthAndDetailsStepMonthsAcrossYears() {
        // a device set to German writes decimals with a comma: the amounts still show
        Locale before = Locale.getDefault();
        // German uses a decimal comma, so this checks that amounts keep a point. The default is
        // restored in finally, so later tests in the same JVM keep their locale even if an
        // assertion fails.
        Locale.setDefault(Locale.GERMANY);
        try {
            walletShowsThisMonthAndDetails();
        } finally {
            Locale.setDefault(before);
        }
    }

    private void walletShowsThisMonthAndDetails() {
        login("13800000002", "123456");
        MyCameramanWalletActivity wallet = Robolectric.buildActivity(MyCameramanWalletActivity.class).setup().get();
        // This month's income and withdrawal show two decimals. The balance and history totals
        // below show one.
        await(() -> text(wallet, R.id.my_cameraman_wallet_now_month_count_income_id).equals("599.00")
                && text(wallet, R.id.my_cameraman_wallet_now_month_count_withdraw_id).equals("200.00"));
        assertEquals("998.0", text(wallet, R.id.my_cameraman_wallet_now_money_id));
        assertEquals("1298.0", text(wallet, R.id.my_cameraman_wallet_history_money_id));

        click(wallet, R.id.my_cameraman_wallet_detail_button_id);
        MyCameramanWalletDetailActivity detail = follow(wallet, MyCameramanWalletDetailActivity.class);
        // The detail list holds one income row and one withdrawal row.
        await(() -> list(detail).getChildCount() == 2);
        // income (paid orders) and withdrawals as the app saves them
        assertEquals("599.00", text(detail, R.id.my_cameraman_wallet_detail_income_count_id));
        assertEquals("200.00", text(detail, R.id.my_cameraman_wallet_detail_withdraw_count_id));

        // a year back and one month forward: later months remain, so the forward arrow stays
        for (int i = 0; i < 12; i++) {
            // Twelve steps back and then one forward leave the label eleven months before now.
            click(detail, R.id.my_cameraman_wallet_detail_date_less_id);
        }
        click(detail, R.id.my_cameraman_wallet_detail_date_more_id);
        // The expected label is built the same way: day set to 1, minus 11 months, then year, "年",
        // Calendar.MONTH plus 1 because it is zero-based, and "月账单". For example, a current month
        // of February gives March of the year before.
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.add(Calendar.MONTH, -11);
        assertEquals(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月账单",
                text(detail, R.id.my_cameraman_wallet_detail_date_id));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.my_cameraman_wallet_detail_date_more_id).getVisibility());
    }

    @Test
    public void withdrawRefusesWrongPasswordAndOverBalanceThenSavesBill() throws Exception {
        login("13800000002", "123456");
        // The purse is set to 100.2 so the later withdrawal can take the whole balance.
        HttpHelper.getHttpResponseAsStringUsingPUT(server.baseUrl() + "/1.1/classes/kaka_purse/purse_cameraman", "{\"money\":100.2}");
        MyCameramanWalletActivity wallet = Robolectric.buildActivity(MyCameramanWalletActivity.class).setup().get();
        await(() -> text(wallet, R.id.my_cameraman_wallet_now_money_id).equals("100.2"));
        click(wallet, R.id.my_cameraman_wallet_go_withdraw_button_id);
        MyCameramanWithDrawActivity withdraw = follow(wallet, MyCameramanWithDrawActivity.class);
        await(() -> text(withdraw, R.id.my_cameraman_withdraw_username_id).equals("摄影师老张"));
        EditText money = withdraw.findViewById(R.id.my_cameraman_withdraw_money_id);
        EditText password = withdraw.findViewById(R.id.my_cameraman_withdraw_password_id);

        // The wrong password (login used 123456) gives the password error first.
        money.setText("100");
        password.setText("654321");
        click(withdraw, R.id.my_cameraman_withdraw_button_id);
        assertEquals(withdraw.getString(R.string.my_cameraman_withdraw_password_error), ShadowToast.getTextOfLatestToast());
        // 1000 is more than the 100.2 balance, and "." is no number. Both give the money error.
        money.setText("1000");
        password.setText("123456");
        click(withdraw, R.id.my_cameraman_withdraw_button_id);
        assertEquals(withdraw.getString(R.string.my_cameraman_withdraw_money_error), ShadowToast.getTextOfLatestToast());
        money.setText(".");
        click(withdraw, R.id.my_cameraman_withdraw_button_id);
        assertEquals(withdraw.getString(R.string.my_cameraman_withdraw_money_error), ShadowToast.getTextOfLatestToast());
        // Still 5 bill records after the three refused attempts, so none of them saved a bill.
        assertEquals(5, server.all("kaka_bill").size());

        // income booked while the screen is open stays: the whole shown balance leaves exactly it
        HttpHelper.getHttpResponseAsStringUsingPUT(server.baseUrl() + "/1.1/classes/kaka_purse/purse_cameraman", "{\"money\":150.2}");
        // Withdrawing the shown 100.2 after the purse rose to 150.2 must leave exactly 50.0, with
        // delta 0.0. The bill records action 1, the amount and the photographer as worker.
        money.setText("100.2");
        click(withdraw, R.id.my_cameraman_withdraw_button_id);
        await(withdraw::isFinishing);
        assertEquals(50.0, server.get("kaka_purse", "purse_cameraman").get("money").getAsDouble(), 0.0);
        assertTrue(server.all("kaka_bill").stream().anyMatch(b -> b.get("action").getAsInt() == 1
                && b.get("money").getAsDouble() == 100.2
                && b.getAsJsonObject("worker").get("objectId").getAsString().equals("u_cameraman")));
    }

    @Test
    public void calendarLoadsTheConfiguredPageAndClosesFromIt() throws Exception {
        // The calendar page address comes from the "calendar.url" system property. The screen adds
        // ask=Android and the logged-in photographer's worker_id as the query.
        System.setProperty("calendar.url", server.baseUrl() + "/my_calendar.html");
        login("13800000002", "123456");
        MyCalendarActivity calendar = Robolectric.buildActivity(MyCalendarActivity.class).setup().get();
        WebView web = calendar.findViewById(R.id.calendar_web_view_id);
        assertEquals(server.baseUrl() + "/my_calendar.html?ask=Android&worker_id=u_cameraman",
                shadowOf(web).getLastLoadedUrl());
        MyCalendarActivity.ServiceCalendar bridge = (MyCalendarActivity.ServiceCalendar) shadowOf(web).getJavascriptInterface("serviceCalendar");
        // WebView only exposes methods annotated with @JavascriptInterface to page scripts on
        // current Android, so the bridge method must carry it.
        assertTrue(bridge.getClass().getMethod("ok", String.class).isAnnotationPresent(JavascriptInterface.class));
        // Calling ok with an empty date list, as the page would, closes the screen.
        bridge.ok("{\"date\":[]}");
        await(calendar::isFinishing);
    }

    private static DefaultUserMainDetailsActivity openMyFirstShot() {
        // Logs in as the customer, whose list has two shots. Checking that row 1's title is "初恋那年"
        // pins the order, so the click on row 0 opens the intended shot.
        login("13800000001", "123456");
        DefaultUserMainActivity main = Robolectric.buildActivity(DefaultUserMainActivity.class).setup().get();
        LinearLayout rows = list(main);
        await(() -> rows.getChildCount() == 2);
        assertEquals("初恋那年", rowTitle(rows, 1));
        rows.getChildAt(0).findViewById(R.id.kaka_bird_list_row_combo_image_id).performClick();
        return follow(main, DefaultUserMainDetailsActivity.class);
    }

    @Test
    public void myShotsListAndOneShotsDetails() {
        DefaultUserMainDetailsActivity details = openMyFirstShot();
        assertEquals("情侣外景写真", text(details, R.id.kaka_details_title_1_id));
        // The shot has one co-shooter and one picture row.
        assertEquals("1", text(details, R.id.user_add_together_number_id));
        assertEquals(1, ((LinearLayout) details.findViewById(R.id.kaka_details_image_and_text_id)).getChildCount());
    }

    @Test
    public void aShotWithoutPicturesShowsItsCountersAndShares() throws Exception {
        // Empties trade_1's pictures before the shot opens. The co-shooter count still loads and
        // sharing still carries the title.
        HttpHelper.getHttpResponseAsStringUsingPUT(server.baseUrl() + "/1.1/classes/kaka_trade/trade_1", "{\"picture\":[]}");
        DefaultUserMainDetailsActivity details = openMyFirstShot();
        assertEquals("1", text(details, R.id.user_add_together_number_id));
        assertEquals(0, ((LinearLayout) details.findViewById(R.id.kaka_details_image_and_text_id)).getChildCount());
        // Cleared so the check sees this click's share only.
        OnekeyShare.lastShown = null;
        click(details, R.id.kaka_details_share_button_id);
        assertEquals("情侣外景写真", OnekeyShare.lastShown.title);
    }

    private static void addCoShooter(Activity settings, int column, String phone) {
        ((LinearLayout) settings.findViewById(column)).getChildAt(0).performClick();
        // Child 0 of the given column is the add tile. Its click opens the dialog that the
        // latest-dialog lookup returns.
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.add_together_account_edit_text_id)).setText(phone);
        add.findViewById(R.id.add_together_account_submit_button_id).performClick();
        // Waits for the dialog to close before the next step, so a second add does not find this
        // dialog.
        await(() -> !add.isShowing());
    }

    @Test
    public void albumSettingsSaveFlagsAndCoShooters() {
        DefaultUserMainDetailsActivity details = openMyFirstShot();
        click(details, R.id.user_add_together_button_id);
        UserPhotoAlbumSettingActivity settings = follow(details, UserPhotoAlbumSettingActivity.class);
        // Toggles the allow-comment switch, which changes the saved flags below.
        click(settings, R.id.user_phone_album_setting_allow_comment_switch_button_id);
        LinearLayout column1 = settings.findViewById(R.id.user_together_list_1_id);
        addCoShooter(settings, R.id.user_together_list_2_id, "13800000003"); // the add tile follows the users
        addCoShooter(settings, R.id.user_together_list_3_id, "13800000002");
        // The long click opens a confirm dialog, and only its positive button removes the user.
        // Afterwards column 1 starts with the user added second.
        column1.getChildAt(0).performLongClick(); // remove the first one
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> ((TextView) column1.getChildAt(0).findViewById(
                R.id.user_phone_album_setting_together_user_list_row_user_name_id)).getText().toString().equals("摄影师小李"));

        click(settings, R.id.public_header_right_button_text_view);
        // The trade is read only after the counter's "friend" field reaches 2, the number of
        // co-shooters left.
        await(() -> server.get("kaka_counter", "cnt_trade_1").get("friend").getAsInt() == 2);
        JsonObject trade = server.get("kaka_trade", "trade_1");
        // The flags are stored as the string "101" after the switch change. The user array keeps
        // two entries, the first being u_cameraman2.
        assertEquals("101", trade.get("open").getAsString());
        assertEquals(2, trade.getAsJsonArray("user").size());
        assertEquals("u_cameraman2", trade.getAsJsonArray("user").get(0).getAsJsonObject().get("objectId").getAsString());
    }
}
