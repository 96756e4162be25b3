/*
 * Drives the booking flow end to end under Robolectric against the test server fixture. Each test
 * builds activities by hand from the intents the previous screen started, hands results back with
 * receiveResult, and then checks both the visible text and the records the server holds. Helpers
 * switch the logged-in account, take the next started intent, read a row's text and fetch the
 * customer's stored address array. The long booking test chains order form, calendar, address
 * pick, bill creation, payment, the photographer's completion mark and the customer's like, so
 * each step relies on the server state the step before it left.
 */
package com.welvono.photography.Activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.welvono.photography.Api.UrlFactory;
import com.welvono.photography.AppTestBase;
import com.welvono.photography.Domain.Object.KaKaTrade;
import com.welvono.photography.Domain.Object.User;
import com.welvono.photography.R;
import com.welvono.photography.Util.Net.HttpHelper;
import com.welvono.photography.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J25-J29: book a shoot, addresses, pay, my orders, order details. */
public class BookAndPayTest extends AppTestBase {

    /**
     * Removes every account of the app's account type before logging in, so the only one left is
     * the new user's and later screens read that user, not the one logged in earlier in the same
     * test.
     */
    static void loginAs(String phone) {
        AccountManager am = AccountManager.get(RuntimeEnvironment.getApplication());
        for (Account a : am.getAccountsByType("com.welvono.photography")) am.removeAccountExplicitly(a);
        login(phone, "123456");
    }

    static Intent next(Activity from) {
        // A one-element array lets the lambda store the intent, since a captured local must be
        // effectively final; each getNextStartedActivity call takes the intent off the shadow's
        // queue, so the same start is never returned twice.
        Intent[] i = new Intent[1];
        await(() -> (i[0] = shadowOf(from).getNextStartedActivity()) != null);
        return i[0];
    }

    static Intent next(Activity from, Class<?> cls) {
        Intent i = next(from);
        // Fails if the started component is not the expected class, so a wrong screen is caught at
        // the step that launched it rather than later.
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static JsonArray addresses() {
        // Addresses live as a JSON array on the customer's user record, in list order; the tests
        // below rely on index 0 being what the order form shows as the default.
        return server.get("_User", "u_customer").getAsJsonArray("consignee_address");
    }

    /** The order form of prod_1, as the details' 立即预约 opens it, once it shows its address. */
    static GoBuyActivity openGoBuy() {
        GoBuyActivity buy = Robolectric.buildActivity(GoBuyActivity.class, new Intent()
                .putExtra("order_from_key", "order_from_kaka_details").putExtra("product_object_id", "prod_1")
                .putExtra("project_price", 599).putExtra("title_name", "情侣外景写真").putExtra("duration_key", 3)).setup().get();
        LinearLayout cameramen = buy.findViewById(R.id.go_buy_cameraman_list_root_id);
        // The form loads its photographer list and default address asynchronously; waiting for
        // exactly one photographer row and a non-empty address keeps callers from clicking before
        // the form is filled.
        await(() -> cameramen.getChildCount() == 1 && text(buy, R.id.go_buy_addr_address_id).length() > 0);
        return buy;
    }

    @Test
    public void bookShootPicksCameramanDatesAddressAndSubmits() throws Exception {
        login("13800000001", "123456");
        GoBuyActivity buy = openGoBuy();
        LinearLayout cameramen = buy.findViewById(R.id.go_buy_cameraman_list_root_id);
        assertEquals("摄影师老张", rowText(cameramen.getChildAt(0), R.id.cameraman_user_name_id));
        // Submitting before any photographer is ticked only toasts and starts nothing; the
        // checkbox click after it is what lets the later submit go through.
        click(buy, R.id.go_buy_submit_order_button_id);
        assertEquals("请选择摄影师", ShadowToast.getTextOfLatestToast());
        cameramen.getChildAt(0).findViewById(R.id.cameraman_checkbox_id).performClick();

        click(buy, R.id.go_buy_date_id);
        Intent calendarIntent = next(buy, ChangeCalendarActivity.class);
        // The calendar is opened for the ticked photographer, so this id proves the checkbox click
        // reached the form.
        assertEquals("u_cameraman", calendarIntent.getStringExtra("cameraman_object_id_key"));
        ChangeCalendarActivity calendar = Robolectric.buildActivity(ChangeCalendarActivity.class, calendarIntent).setup().get();
        WebView page = calendar.findViewById(R.id.calendar_web_view_id);
        // the page with the app's bridge comes over an encrypted connection
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://"));
        ((ChangeCalendarActivity.ServiceCalendar) shadowOf(page).getJavascriptInterface("serviceCalendar"))
                .ok("{\"date\":[\"2030-05-01\",\"2030-05-02\"]}");
        // The page's bridge callback is called directly with two chosen days; idling the main
        // looper runs whatever it posted before the result is read, and the form then shows the
        // first day with a span of 2, one per listed day.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric does not carry results between hand-built activities, so the calendar's
        // result code and intent are passed to the form by hand; the address pick below does the
        // same.
        shadowOf(buy).receiveResult(calendarIntent, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
        assertEquals("2030-05-01，为期2天", text(buy, R.id.go_buy_date_id));

        ((View) buy.findViewById(R.id.go_buy_addr_address_id).getParent()).performClick();
        // Clicking the address row's parent layout opens the address list in picking mode.
        Intent addressIntent = next(buy, MyAddressActivity.class);
        MyAddressActivity list = Robolectric.buildActivity(MyAddressActivity.class, addressIntent).setup().get();
        ListView rows = list.findViewById(R.id.addr_address_list_id);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        // Position 1 picks the second stored address; the list sets it as its result, and the form
        // then shows it in place of the default.
        rows.performItemClick(null, 1, 1);
        shadowOf(buy).receiveResult(addressIntent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("上海市徐汇区漕溪北路2号", text(buy, R.id.go_buy_addr_address_id));

        click(buy, R.id.go_buy_submit_order_button_id);
        Intent pay = next(buy, OrderPayActivity.class);
        // Waits until the two chosen days are saved as photographer time records, one per day,
        // before the trade is read.
        await(() -> server.all("kaka_worker_time").size() == 2);
        JsonObject trade = server.get("kaka_trade", ((KaKaTrade) pay.getSerializableExtra("kaka_trade_key")).getObjectId());
        // start_date holds the first chosen day as an eight-digit year, month, day integer.
        assertEquals(20300501, trade.get("start_date").getAsInt());
        assertEquals("u_cameraman", trade.getAsJsonObject("worker").get("objectId").getAsString());
        assertEquals("prod_1", trade.getAsJsonObject("product").get("objectId").getAsString());
        // The chosen address is stored flattened as name, phone and street joined by vertical
        // bars.
        assertEquals("王大卡|13800000009|上海市徐汇区漕溪北路2号", trade.get("consignee_address").getAsString());
        String counter = trade.getAsJsonObject("counter").get("objectId").getAsString();
        // The trade gets a fresh counter whose like count starts at 0; it is checked again after
        // the like at the end.
        assertEquals(0, server.get("kaka_counter", counter).get("zan").getAsInt());

        // paid (the answer set here), the new order shows its details to the customer
        OrderPayActivity payScreen = Robolectric.buildActivity(OrderPayActivity.class, pay).setup().get();
        // Opening the pay screen creates one bill for the trade, making six on the server, and
        // shows the trade id as the order number; the new bill is taken as the last entry, index
        // 5.
        await(() -> server.all("kaka_bill").size() == 6 && text(payScreen, R.id.order_pay_order_number_id).equals(trade.get("objectId").getAsString()));
        String billId = server.all("kaka_bill").get(5).get("objectId").getAsString();
        // The Alipay stub returns this string on its next pay call: status 9000 with the bill id
        // as out_trade_no is taken as paid, so the pay screen opens the order details.
        PayTask.nextResult = "resultStatus={9000};memo={};result={out_trade_no=\"" + billId + "\"&success=\"true\"}";
        click(payScreen, R.id.order_pay_submit_bill_button_id);
        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class, next(payScreen, OrderDetailsActivity.class)).setup().get();
        await(() -> text(details, R.id.order_details_out_trade_no_id).equals(billId));
        assertEquals("摄影师老张", text(details, R.id.order_details_contact_name_id));

        // the photographer finds it among his unfinished orders and marks the shoot done
        loginAs("13800000002");
        // user_type_key 1 lists orders where the logged-in user is the photographer; with one
        // unfinished job already in the fixture, two rows appear.
        MyOrderActivity jobs = Robolectric.buildActivity(MyOrderActivity.class, new Intent().putExtra("user_type_key", 1)).setup().get();
        LinearLayout jobRows = jobs.findViewById(R.id.common_pull_refresh_scrollview_root);
        await(() -> jobRows.getChildCount() == 2);
        // The test does not fix the row order, so the row whose bill id matches the new bill is
        // the one clicked.
        for (int i = 0; i < 2; i++) {
            if (rowText(jobRows.getChildAt(i), R.id.my_order_out_trade_no_id).equals(billId)) jobRows.getChildAt(i).performClick();
        }
        OrderDetailsActivity job = Robolectric.buildActivity(OrderDetailsActivity.class, next(jobs, OrderDetailsActivity.class)).setup().get();
        // The photographer's view names the customer as the contact, where the customer's view
        // named the photographer.
        await(() -> text(job, R.id.order_details_contact_name_id).equals("小卡"));
        click(job, R.id.order_details_cameraman_confirm_finish_button_id);
        // Marking the shoot done sets worker_done on the trade record.
        await(() -> server.get("kaka_trade", trade.get("objectId").getAsString()).get("worker_done").getAsBoolean());

        // once the backend holds its pictures, the customer's shot takes likes and comments
        HttpHelper.getHttpResponseAsStringUsingPUT(UrlFactory.getKaKaTrade() + "/" + trade.get("objectId").getAsString(),
                "{\"picture_state\":1,\"picture\":[{\"__type\":\"Pointer\",\"className\":\"kaka_picture\",\"objectId\":\"pic_work1\"}]}");
        // The PUT above sets picture_state to 1 and attaches a picture to the trade, after which
        // it appears in the customer's feed as the first of three rows.
        loginAs("13800000001");
        DefaultUserMainActivity shots = Robolectric.buildActivity(DefaultUserMainActivity.class).setup().get();
        LinearLayout shotRows = shots.findViewById(R.id.common_pull_refresh_scrollview_root);
        await(() -> shotRows.getChildCount() == 3);
        // The combo image of the first row, the new trade, opens its details.
        shotRows.getChildAt(0).findViewById(R.id.kaka_bird_list_row_combo_image_id).performClick();
        DefaultUserMainDetailsActivity shot = Robolectric.buildActivity(DefaultUserMainDetailsActivity.class,
                next(shots, DefaultUserMainDetailsActivity.class)).setup().get();
        click(shot, R.id.kaka_details_like_button_id);
        // One like raises the counter created with the trade from 0 to 1.
        await(() -> server.get("kaka_counter", counter).get("zan").getAsInt() == 1);
        click(shot, R.id.kaka_details_comment_button_id);
        // The comment screen is opened for the trade itself, its id passed as product_object_id.
        assertEquals(trade.get("objectId").getAsString(), next(shot, CommentActivity.class).getStringExtra("product_object_id"));
    }

    @Test
    public void addressesAddEditDeleteAndMakeDefault() {
        login("13800000001", "123456");
        // Records the default shown before any edits, to prove at the end that the form follows
        // the new default rather than a fixed value.
        String firstDefault = text(openGoBuy(), R.id.go_buy_addr_address_id);
        // The controller is kept so the list can be paused and resumed; each change below is
        // followed by pause().resume() because the test relies on resume to reload the rows.
        ActivityController<MyAddressActivity> controller = Robolectric.buildActivity(MyAddressActivity.class).setup();
        MyAddressActivity list = controller.get();
        ListView rows = list.findViewById(R.id.addr_address_list_id);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);

        click(list, R.id.addr_address_add_button_id);
        MyAddressEditActivity add = Robolectric.buildActivity(MyAddressEditActivity.class, next(list, MyAddressEditActivity.class)).setup().get();
        ((EditText) add.findViewById(R.id.my_addr_name_id)).setText("李四");
        click(add, R.id.public_header_right_button_text_view);
        // With only a name filled, saving toasts for the phone, and after the phone for the
        // address; the editor checks fields in that order and adds nothing until all are set.
        assertEquals("请填写手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.my_addr_mobile_id)).setText("13900000000");
        click(add, R.id.public_header_right_button_text_view);
        assertEquals("请填写详细地址", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.my_addr_address_id)).setText("广州市天河路3号");
        click(add, R.id.public_header_right_button_text_view);
        // Success finishes the editor and appends the address as the third array entry.
        await(() -> add.isFinishing() && addresses().size() == 3);

        controller.pause().resume();
        await(() -> rows.getAdapter().getCount() == 3);
        // Row views are fetched from the adapter to reach the edit icon of row 2, the address just
        // added.
        rows.getAdapter().getView(2, null, rows).findViewById(R.id.addr_edit_image_id).performClick();
        MyAddressEditActivity edit = Robolectric.buildActivity(MyAddressEditActivity.class, next(list, MyAddressEditActivity.class)).setup().get();
        // The editor opens filled in from the chosen entry.
        assertEquals("李四", text(edit, R.id.my_addr_name_id));
        ((EditText) edit.findViewById(R.id.my_addr_address_id)).setText("深圳市南山路4号");
        click(edit, R.id.public_header_right_button_text_view);
        // Saving an edit replaces the entry in place at index 2 rather than appending a new one.
        await(() -> edit.isFinishing() && addresses().get(2).getAsJsonObject().get("address").getAsString().equals("深圳市南山路4号"));

        controller.pause().resume();
        await(() -> rowText(rows.getAdapter().getView(2, null, rows), R.id.addr_address_id).equals("深圳市南山路4号"));
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.addr_edit_image_id).performClick();
        MyAddressEditActivity delete = Robolectric.buildActivity(MyAddressEditActivity.class, next(list, MyAddressEditActivity.class)).setup().get();
        // Row 0 is opened and deleted; the former second address then moves to index 0.
        click(delete, R.id.my_addr_delete_button_id);
        await(() -> delete.isFinishing() && addresses().size() == 2);
        assertEquals("王大卡", addresses().get(0).getAsJsonObject().get("name").getAsString());

        controller.pause().resume();
        await(() -> rows.getAdapter().getCount() == 2);
        // A long click on position 1 makes that address the default: the list finishes with result
        // code 1000 and index 0, and the stored array now starts with it.
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 1, 1);
        await(() -> list.isFinishing() && addresses().get(0).getAsJsonObject().get("name").getAsString().equals("李四"));
        assertEquals(1000, shadowOf(list).getResultCode());
        assertEquals(0, shadowOf(list).getResultIntent().getIntExtra("selected_address_index_key", -1));
        // the next order form shows the new default
        assertEquals("深圳市南山路4号", text(openGoBuy(), R.id.go_buy_addr_address_id));
        // The default really changed, so the form is not echoing a value it already showed before.
        assertTrue(!firstDefault.equals("深圳市南山路4号"));
    }

    @Test
    public void firstAddressIsKeptInTheCache() {
        loginAs("13800000002");
        ActivityController<MyAddressActivity> controller = Robolectric.buildActivity(MyAddressActivity.class).setup();
        ListView rows = controller.get().findViewById(R.id.addr_address_list_id);
        // Only waits for the adapter to exist, since this user's list has no rows to count yet.
        await(() -> rows.getAdapter() != null);
        click(controller.get(), R.id.addr_address_add_button_id);
        MyAddressEditActivity add = Robolectric.buildActivity(MyAddressEditActivity.class, next(controller.get(), MyAddressEditActivity.class)).setup().get();
        ((EditText) add.findViewById(R.id.my_addr_name_id)).setText("张三");
        ((EditText) add.findViewById(R.id.my_addr_mobile_id)).setText("13800000002");
        ((EditText) add.findViewById(R.id.my_addr_address_id)).setText("北京市海淀区1号");
        click(add, R.id.public_header_right_button_text_view);
        await(add::isFinishing);
        controller.pause().resume();
        // After the first save and a resume, the list holds exactly that one address.
        await(() -> rows.getAdapter().getCount() == 1);
    }

    @Test
    public void payOrderSavesBillAndHandlesUnpaidAndPaidAnswers() {
        login("13800000001", "123456");
        // A trade built in memory with price 299 and both parties set is passed as a serializable
        // extra, so the screen needs no booking flow before it.
        KaKaTrade trade = new KaKaTrade();
        trade.setObjectId("trade_3");
        trade.setPrice(299);
        trade.setWorker(new User("u_cameraman"));
        trade.setMaster_user(new User("u_customer"));
        OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class, new Intent()
                .putExtra("kaka_trade_key", trade).putExtra("title_name_key", "个人形象照")).setup().get();
        // As above, the screen creates one bill, the sixth and last on the server, and shows the
        // trade id as the order number.
        await(() -> server.all("kaka_bill").size() == 6 && text(pay, R.id.order_pay_order_number_id).equals("trade_3"));
        JsonObject bill = server.all("kaka_bill").get(5);
        String billId = bill.get("objectId").getAsString();
        assertEquals("trade_3", bill.getAsJsonObject("trade").get("objectId").getAsString());
        assertEquals("u_customer", bill.getAsJsonObject("user").get("objectId").getAsString());
        // The new bill links the trade and the paying customer and starts unpaid, with pay_state
        // 0.
        assertEquals(0, bill.get("pay_state").getAsInt());
        // The first money option shows 285.0 for the 299 price; the same figure reaches Alipay as
        // total_fee below.
        assertEquals("285.0 元", text(pay, R.id.order_pay_money_type_1_money_id));

        // No Alipay answer is queued, so only a failure toast follows; the order string still
        // carries the bill id, title, body money and the fee.
        click(pay, R.id.order_pay_submit_bill_button_id);
        await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(PayTask.lastOrderInfo.contains("out_trade_no=\"" + billId + "\"&subject=\"个人形象照\"&body=\"money\"&total_fee=\"285.0\""));

        // Cleared first so the check below sees only the request sent by this click.
        WXAPIFactory.lastReq = null;
        // The second money option with the second pay type sends a WeChat request instead, with
        // handsel in attach and an integer total_fee, unlike Alipay's decimal one.
        click(pay, R.id.order_pay_money_type_2_checkbox_id);
        click(pay, R.id.order_pay_type_2_checkbox_id);
        click(pay, R.id.order_pay_submit_bill_button_id);
        assertTrue(((PayReq) WXAPIFactory.lastReq).packageValue.startsWith("attach=handsel&body=个人形象照&out_trade_no=" + billId + "&partner=YOUR_MCH_ID&total_fee=20000&sign="));
        // Sending the WeChat request neither closes the screen nor changes the bill; both wait for
        // the WeChat response.
        assertTrue(!pay.isFinishing() && server.get("kaka_bill", billId).get("pay_state").getAsInt() == 0);

        // A default PayResp is queued for the entry activity; receiving it closes the pay screen
        // and opens the details of the same bill.
        WXAPIFactory.nextResp = new PayResp();
        WXPayEntryActivity wx = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        assertTrue(pay.isFinishing());
        assertEquals(billId, next(wx, OrderDetailsActivity.class).getStringExtra("bill_object_id_key"));

        // Back on Alipay with a paid answer queued, the pay screen itself opens the details.
        PayTask.nextResult = "resultStatus={9000};memo={};result={out_trade_no=\"" + billId + "\"&success=\"true\"}";
        click(pay, R.id.order_pay_type_1_checkbox_id);
        click(pay, R.id.order_pay_submit_bill_button_id);
        assertEquals(billId, next(pay, OrderDetailsActivity.class).getStringExtra("bill_object_id_key"));
    }

    @Test
    public void myOrdersOfCustomerAndCameraman() {
        login("13800000001", "123456");
        // user_type_key 0 lists orders as the customer; the tab shown first holds unfinished
        // orders, one in the fixture.
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, new Intent().putExtra("user_type_key", 0)).setup().get();
        LinearLayout rows = orders.findViewById(R.id.common_pull_refresh_scrollview_root);
        await(() -> rows.getChildCount() == 1);
        View row = rows.getChildAt(0);
        assertEquals("bill_unpaid", rowText(row, R.id.my_order_out_trade_no_id));
        assertEquals("摄影师老张", rowText(row, R.id.my_order_user_name_id));
        assertEquals("个人形象照", rowText(row, R.id.my_order_product_name_id));
        // Prices show as integers after a currency sign, and the order time as a date without a
        // clock time.
        assertEquals("¥ 299", rowText(row, R.id.my_order_product_price_id));
        assertEquals("2024-06-20", rowText(row, R.id.my_order_time_id));
        click(orders, R.id.header_tab_finished_order_button_id);
        await(() -> rows.getChildCount() == 2);
        rows.getChildAt(0).performClick();
        // Each finished row passes its bill id to the details as bill_object_id_key.
        assertTrue(next(orders, OrderDetailsActivity.class).getStringExtra("bill_object_id_key").startsWith("bill_paid"));

        loginAs("13800000002");
        MyOrderActivity jobs = Robolectric.buildActivity(MyOrderActivity.class, new Intent().putExtra("user_type_key", 1)).setup().get();
        LinearLayout jobRows = jobs.findViewById(R.id.common_pull_refresh_scrollview_root);
        await(() -> jobRows.getChildCount() == 1);
        assertEquals("小卡", rowText(jobRows.getChildAt(0), R.id.my_order_user_name_id));
        click(jobs, R.id.header_tab_finished_order_button_id);
        await(() -> jobRows.getChildCount() == 2);
        jobRows.getChildAt(1).performClick();
        // The photographer's list passes user_type_key 1 on to the details, which selects the
        // photographer's view.
        assertEquals(1, next(jobs, OrderDetailsActivity.class).getIntExtra("user_type_key", 0));
    }

    @Test
    public void orderDetailsPayBalanceShootDoneAndContact() throws Exception {
        login("13800000001", "123456");
        // The controller is kept so the screen can be resumed after the bill is changed on the
        // server below.
        ActivityController<OrderDetailsActivity> controller = Robolectric.buildActivity(OrderDetailsActivity.class,
                new Intent().putExtra("bill_object_id_key", "bill_unpaid")).setup();
        OrderDetailsActivity details = controller.get();
        await(() -> text(details, R.id.order_details_out_trade_no_id).equals("bill_unpaid"));
        assertEquals("摄影师老张", text(details, R.id.order_details_contact_name_id));
        click(details, R.id.order_details_pay_other_image_id);
        // With the fixture bill, the pay-other icon opens the pay screen carrying the bill as
        // JSON.
        assertTrue(next(details, OrderPayActivity.class).getStringExtra("bill_json_value_key").contains("bill_unpaid"));

        // Setting money 200, handsel 200 and balance 99 makes the screen show 200.0 and then send
        // only the 99 balance, with body balance, straight to Alipay.
        HttpHelper.getHttpResponseAsStringUsingPUT(UrlFactory.getKaKaBill() + "/bill_unpaid", "{\"money\":200,\"handsel\":200,\"balance\":99}");
        controller.pause().resume();
        await(() -> text(details, R.id.order_details_bill_money_id).equals("200.0"));
        click(details, R.id.order_details_pay_other_image_id);
        await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(PayTask.lastOrderInfo.contains("out_trade_no=\"bill_unpaid\"&subject=\"个人形象照\"&body=\"balance\"&total_fee=\"99.0\""));
        PayTask.nextResult = "resultStatus={9000};memo={};result={out_trade_no=\"bill_unpaid\"&success=\"true\"}";
        click(details, R.id.order_details_pay_other_image_id);
        await(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        // A paid answer toasts success and reopens the details for the same bill.
        assertEquals("bill_unpaid", next(details, OrderDetailsActivity.class).getStringExtra("bill_object_id_key"));
        click(details, R.id.order_details_call_phone_root_id);
        // For the customer the call row dials the service line.
        assertEquals("tel:400-000-0000", next(details).getDataString());

        loginAs("13800000002");
        OrderDetailsActivity job = Robolectric.buildActivity(OrderDetailsActivity.class,
                new Intent().putExtra("bill_object_id_key", "bill_unpaid").putExtra("user_type_key", 1)).setup().get();
        await(() -> text(job, R.id.order_details_contact_name_id).equals("小卡"));
        click(job, R.id.order_details_cameraman_confirm_finish_button_id);
        // The photographer's confirm sets worker_done on trade_3, the trade behind this bill; the
        // screen then shows the second finish image and hides the confirm button.
        await(() -> server.get("kaka_trade", "trade_3").get("worker_done").getAsBoolean());
        await(() -> job.findViewById(R.id.order_details_finish_image_2_id).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, job.findViewById(R.id.order_details_cameraman_confirm_finish_button_id).getVisibility());
        click(job, R.id.order_details_call_phone_root_id);
        // For the photographer the call row dials the customer's phone instead.
        assertEquals("tel:13800000001", next(job).getDataString());
        // Waits and drains the main looper so any delayed start would surface; none may follow the
        // dial.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(job).getNextStartedActivity());
    }
}
