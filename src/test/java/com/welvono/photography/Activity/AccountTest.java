/*
 * Robolectric tests that drive the account screens end to end against the server fixture inherited
 * from AppTestBase. Each test builds and sets up activities directly and fills fields with type.
 * It presses buttons with click and waits for background work with await. It then checks toasts,
 * whether screens are finishing, the system AccountManager and the records on the server. The
 * helpers here rebuild the next screen from the intent the previous one started, open the main
 * screen's third tab, and remove the current account.
 */
package com.welvono.photography.Activity;

import android.Manifest;
import android.accounts.AccountManager;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welvono.photography.AppTestBase;
import com.welvono.photography.Domain.AuthenticatorService;
import com.welvono.photography.Domain.MyApplication;
import com.welvono.photography.R;
import com.welvono.photography.Util.Net.HttpHelper;
import com.welvono.photography.Util.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import cn.trinea.android.common.util.DigestUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Accounts: log in, register, reset and change password, log out, profile and avatar. */
public class AccountTest extends AppTestBase {

    /**
     * Sets the text directly instead of sending key events; TextWatchers on the field still run,
     * because setText notifies them.
     */
    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Used where there is no condition to poll for, such as checking that something did not
     * happen: a fixed half-second sleep followed by one await that succeeds at once. An
     * interrupted sleep fails the test.
     */
    static void pause() {
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        await(() -> true);
    }

    /**
     * Removes the account the application reports as current straight through AccountManager,
     * without going through the app's log-out dialog.
     */
    static void logout() {
        AccountManager.get(RuntimeEnvironment.getApplication())
                .removeAccountExplicitly(MyApplication.getInstance().getCurrentAccount());
    }

    /** The main screen on the My tab, its user loaded. */
    static Activity myTab() {
        // Child 2 of main_tabs is the My tab. The wait ends only when the logout button exists and
        // is visible, so this helper returns only for a logged-in user; the logged-out test clicks
        // the tab itself.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(2).performClick();
        await(() -> main.findViewById(R.id.my_logout_button_id) != null
                && main.findViewById(R.id.my_logout_button_id).getVisibility() == View.VISIBLE);
        return main;
    }

    static Activity next(Activity from, Class<? extends Activity> cls) {
        // Builds the activity from the intent that the previous screen last started, so its extras
        // arrive as they would in real navigation.
        return Robolectric.buildActivity(cls, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    @Test
    public void logInStoresTheAccountAndCloses() throws Exception {
        // adding an account from the system's settings asks the app's authenticator, which opens log-in
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCOUNT_MANAGER);
        // Two slots: the first receives the log-in intent returned by addAccount, the second the
        // account that the log-in screen reports back once it succeeds.
        Bundle[] results = new Bundle[2];
        IAccountAuthenticatorResponse response = new IAccountAuthenticatorResponse.Stub() {
            public void onResult(Bundle result) {
                // Each onResult fills the first empty slot, so the results are kept in arrival
                // order.
                results[results[0] == null ? 0 : 1] = result;
            }

            public void onRequestContinued() {
            }

            public void onError(int code, String message) {
            }
        };
        // The binder from the service is wrapped in the AIDL interface, so the test calls
        // addAccount the way the system would.
        IAccountAuthenticator authenticator = IAccountAuthenticator.Stub.asInterface(
                Robolectric.setupService(AuthenticatorService.class).onBind(new Intent()));
        // The account type passed here has to be the one the authenticator serves; the feature and
        // option arguments are empty.
        authenticator.addAccount(response, "com.welvono.photography", null, null, new Bundle());
        Intent loginIntent = results[0].getParcelable(AccountManager.KEY_INTENT);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        type(login, R.id.login_user_name, "13800000002");
        type(login, R.id.login_user_password, "123456");
        click(login, R.id.user_login_button);
        // Log-in runs in the background, so the test waits on the application's current account
        // rather than on the screen.
        await(() -> MyApplication.getInstance().getCurrentAccount() != null);
        assertEquals("u_cameraman", MyApplication.getInstance().getCurrentAccountData("objectId"));
        assertEquals("com.welvono.photography", MyApplication.getInstance().getCurrentAccount().type);
        assertTrue(login.isFinishing());
        // The second result shows that the log-in screen answered the authenticator's response
        // with the new account name.
        assertEquals("13800000002", results[1].getString(AccountManager.KEY_ACCOUNT_NAME));

        // with an account on the device, a second log-in is refused and adds none
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(again, R.id.login_user_name, "13800000001");
        type(again, R.id.login_user_password, "123456");
        click(again, R.id.user_login_button);
        // A refused log-in still finishes its screen. Finishing is awaited first, and pause leaves
        // time for the toast to arrive before it is read.
        await(again::isFinishing);
        pause();
        assertEquals(again.getString(R.string.more_than_one_account_error), ShadowToast.getTextOfLatestToast());
        // There is still exactly one account of this type, and the current user is unchanged.
        assertEquals(1, AccountManager.get(again).getAccountsByType("com.welvono.photography").length);
        assertEquals("u_cameraman", MyApplication.getInstance().getCurrentAccountData("objectId"));
    }

    @Test
    public void logInRefusesEmptyFieldsAndAWrongPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The empty number is rejected synchronously, so its toast is read straight away, with no
        // wait.
        click(login, R.id.user_login_button);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_user_name, "13800000001");
        click(login, R.id.user_login_button);
        pause();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_user_password, "654321");
        click(login, R.id.user_login_button);
        // A wrong password leaves no account on the device and keeps the screen open for another
        // try.
        await(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(MyApplication.getInstance().getCurrentAccount());
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerWithTheSmsCodeThenLogIn() {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The agreement checkbox is shown on registration; the change-password screen reuses the
        // same ids and hides it.
        assertTrue(reg.findViewById(R.id.register_user_server_agreement_checkbox_id).isShown());
        // a number already taken is refused; the next number typed on the same screen gets its code
        type(reg, R.id.regist_user_name, "13800000002");
        type(reg, R.id.regist_password_first, "abc123");
        type(reg, R.id.regist_password_again, "abc123");
        click(reg, R.id.send_sms_button);
        // A number that is already taken gets the send-failure toast, and the screen stays usable
        // for typing another number.
        await(() -> "验证码发送失败".equals(ShadowToast.getTextOfLatestToast()));
        type(reg, R.id.regist_user_name, "13900000009");
        click(reg, R.id.send_sms_button);
        // The code is read back from the server fixture instead of from an SMS, and await polls
        // until the fixture has recorded one for that number.
        await(() -> server.lastSmsCode("13900000009") != null);
        type(reg, R.id.regist_captcha, server.lastSmsCode("13900000009"));
        ((CheckBox) reg.findViewById(R.id.register_user_server_agreement_checkbox_id)).setChecked(true);
        click(reg, R.id.submit_register);
        await(reg::isFinishing);
        // Success is shown by logging in with the new number and password.
        login("13900000009", "abc123");
    }

    @Test
    public void registerRefusesMismatchedPasswordsAndAWrongCode() {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, R.id.regist_user_name, "13900000008");
        type(reg, R.id.regist_password_first, "abc123");
        type(reg, R.id.regist_password_again, "abc124");
        click(reg, R.id.send_sms_button);
        pause();
        // Mismatched passwords stop the code request before it reaches the server: no code is
        // recorded, and the mismatch indicator is visible.
        assertNull(server.lastSmsCode("13900000008"));
        assertEquals(View.VISIBLE, reg.findViewById(R.id.regist_password_state).getVisibility());
        type(reg, R.id.regist_password_again, "abc123");
        click(reg, R.id.send_sms_button);
        await(() -> server.lastSmsCode("13900000008") != null);
        // Picks whichever of two fixed codes differs from the one sent, so the code submitted is
        // always wrong.
        type(reg, R.id.regist_captcha, "123456".equals(server.lastSmsCode("13900000008")) ? "654321" : "123456");
        ((CheckBox) reg.findViewById(R.id.register_user_server_agreement_checkbox_id)).setChecked(true);
        click(reg, R.id.submit_register);
        // A wrong code brings the error toast and leaves the screen open.
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reg.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetBySmsThenLogIn() {
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(forget, R.id.regist_user_name, "13800000001");
        click(forget, R.id.send_sms_button);
        // The number here already has an account, and the toast confirming the send is awaited
        // before the code is read back.
        await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(forget, R.id.regist_captcha, server.lastSmsCode("13800000001"));
        type(forget, R.id.regist_password_first, "newpw1");
        type(forget, R.id.regist_password_again, "newpw1");
        click(forget, R.id.submit_register);
        await(forget::isFinishing);
        // The reset is shown by logging in with the new password.
        login("13800000001", "newpw1");
    }

    @Test
    public void changePasswordNeedsTheOldOneThenLogIn() {
        login("13800000001", "123456");
        UpdatePasswordActivity update = Robolectric.buildActivity(UpdatePasswordActivity.class).setup().get();
        assertFalse(update.findViewById(R.id.register_user_server_agreement_checkbox_id).isShown());
        // On this screen regist_user_name holds the old password; a wrong old password brings the
        // update-error toast and keeps the screen open.
        type(update, R.id.regist_user_name, "999999");
        type(update, R.id.regist_password_first, "newpw2");
        type(update, R.id.regist_password_again, "newpw2");
        click(update, R.id.submit_register);
        await(() -> "更新密码出错".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(update.isFinishing());
        type(update, R.id.regist_user_name, "123456");
        click(update, R.id.submit_register);
        await(update::isFinishing);
        // The change is shown by removing the account and logging in again with the new password.
        logout();
        login("13800000001", "newpw2");
    }

    @Test
    public void myTabShowsCustomerOrCameramanRows() {
        login("13800000001", "123456");
        Activity main = myTab();
        // The customer account has no cameraman row. After switching to the cameraman account, the
        // row is shown and the order button carries a different label.
        assertEquals("喜欢拍照的人", text(main, R.id.my_user_name_id));
        assertEquals(View.GONE, main.findViewById(R.id.my_cameraman_row_id).getVisibility());
        logout();
        login("13800000002", "123456");
        main = myTab();
        assertEquals("用镜头记录故事", text(main, R.id.my_user_name_id));
        assertEquals(View.VISIBLE, main.findViewById(R.id.my_cameraman_row_id).getVisibility());
        assertEquals("钱包", text(main, R.id.my_order_button_id));
    }

    @Test
    public void logOutAfterConfirmRemovesTheAccount() {
        login("13800000001", "123456");
        Activity main = myTab();
        click(main, R.id.my_logout_button_id);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> MyApplication.getInstance().getCurrentAccount() == null);
        assertTrue(main.isFinishing());
        Activity again = next(main, MainActivity.class);
        ((ViewGroup) again.findViewById(R.id.main_tabs)).getChildAt(2).performClick();
        await(() -> true);
        // The new main screen's My tab hides the logout button when no one is logged in, and the
        // always-true await lets the tab finish one pass before the check.
        assertEquals(View.GONE, again.findViewById(R.id.my_logout_button_id).getVisibility());
    }

    @Test
    public void cameramanEditsProfileBankAndPursePassword() throws Exception {
        login("13800000002", "123456");
        Activity main = myTab();
        click(main, R.id.my_user_info_button_id);
        Activity info = next(main, UserInfoActivity.class);
        // The wait covers both the bank card row becoming visible and the loading dialog closing,
        // which this test treats as the profile having loaded.
        await(() -> info.findViewById(R.id.user_info_bank_card_row_id).getVisibility() == View.VISIBLE
                && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("张三", text(info, R.id.user_info_user_name_value_id));
        type(info, R.id.user_info_user_name_value_id, "张大三");
        type(info, R.id.user_info_nick_name_value_id, "老张");
        type(info, R.id.user_info_sign_content_id, "新签名");
        ((RadioButton) info.findViewById(R.id.user_info_sex_nu_value_id)).setChecked(true);
        type(info, R.id.user_info_bank_name_value_id, "工商银行");
        type(info, R.id.user_info_bank_card_value_id, "6222000000000001");

        click(info, R.id.user_info_purse_password_id);
        // The purse password screen is started for a result, so the test builds it from that
        // intent and later feeds its result back to the info screen.
        ShadowActivity.IntentForResult asked = shadowOf(info).getNextStartedActivityForResult();
        Activity purse = Robolectric.buildActivity(PursePasswordActivity.class, asked.intent).setup().get();
        type(purse, R.id.user_info_old_purse_password_value_id, "123456");
        type(purse, R.id.user_info_new_purse_password_value_id, "654321");
        type(purse, R.id.user_info_confirm_purse_password_value_id, "654320");
        click(purse, R.id.public_header_right_button_text_view);
        // Mismatched new passwords are caught at once, without a server round trip, so the toast
        // is checked without waiting.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(purse, R.id.user_info_confirm_purse_password_value_id, "654321");
        click(purse, R.id.public_header_right_button_text_view);
        assertTrue(purse.isFinishing());
        // Delivers the purse screen's result code and intent to the info screen, as the system
        // would when the user comes back to it.
        shadowOf(info).receiveResult(asked.intent, shadowOf(purse).getResultCode(), shadowOf(purse).getResultIntent());

        click(info, R.id.user_info_submit_id);
        await(info::isFinishing);
        JsonObject user = server.get("_User", "u_cameraman");
        // The four user fields are compared as one joined string, so a single assertion shows
        // every difference at once; the sex field holds the label of the checked radio button.
        assertEquals("张大三|老张|新签名|女", user.get("real_name").getAsString() + "|" + user.get("username").getAsString()
                + "|" + user.get("sign").getAsString() + "|" + user.get("sex").getAsString());
        JsonObject bank = server.get("kaka_purse", "purse_cameraman");
        // The purse password is stored as DigestUtils.md5 of what was typed, not as the typed text
        // itself.
        assertEquals("工商银行|6222000000000001|" + DigestUtils.md5("654321"), bank.get("bank").getAsString() + "|"
                + bank.get("bankcard").getAsString() + "|" + bank.get("purse_passwd").getAsString());

        // a cameraman whose purse is not found can't save: he is told so
        HttpHelper.getHttpResponseAsStringUsingPUT(server.baseUrl() + "/1.1/classes/kaka_purse/purse_cameraman",
                "{\"worker\":{\"__type\":\"Pointer\",\"className\":\"_User\",\"objectId\":\"u_customer\"}}");
        // The PUT above points the purse's worker at the customer, so the cameraman's purse is no
        // longer found. Opening the profile then brings the request-error toast, which is reset so
        // the toast from the save attempt can be checked on its own.
        Activity main2 = myTab();
        click(main2, R.id.my_user_info_button_id);
        Activity noPurse = next(main2, UserInfoActivity.class);
        await(() -> noPurse.getString(R.string.request_error).equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        click(noPurse, R.id.user_info_submit_id);
        // The save is refused on the spot with the same toast, and the screen stays open.
        assertEquals(noPurse.getString(R.string.request_error), ShadowToast.getTextOfLatestToast());
        assertFalse(noPurse.isFinishing());
    }

    @Test
    public void avatarPickedCroppedAndUploaded() throws Exception {
        login("13800000001", "123456");
        // a user without an icon gets one, and the next upload replaces it
        HttpHelper.getHttpResponseAsStringUsingPUT(server.baseUrl() + "/1.1/users/u_customer", "{\"icon\":null}");
        // the run plays the picker: it hands back a picture file of its own
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // try-with-resources closes the file before the picker result points at it; a 120 by 80
        // PNG is what the cropper then receives.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        for (int i = 0; i < 2; i++) {
            JsonObject old = server.get("_User", "u_customer").getAsJsonObject("icon");
            // before holds the objectId of the previous icon, empty in the first round, so each
            // round waits for a different icon.
            String before = old == null ? "" : old.get("objectId").getAsString();
            Activity main = myTab();
            click(main, R.id.my_user_icon_id);
            Activity select = Robolectric.buildActivity(UserIconEditSelectActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            click(select, R.id.user_icon_edit_select_photo_id);
            ShadowActivity.IntentForResult pick = shadowOf(select).getNextStartedActivityForResult();
            // The select screen asks for a picture with ACTION_PICK. The test answers with the
            // file's URI as the picked data, and that answer makes the screen send its crop
            // request.
            assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
            shadowOf(select).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
            ShadowActivity.IntentForResult crop = shadowOf(select).getNextStartedActivityForResult();
            Activity cropper = Robolectric.buildActivity(IconCropperActivity.class, crop.intent).setup().get();
            // The crop button is pressed first, then the header's right button confirms, and the
            // cropper finishes with its result.
            click(cropper, R.id.Button_crop);
            click(cropper, R.id.public_header_right_button_text_view);
            assertTrue(cropper.isFinishing());
            shadowOf(select).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
            // Receiving the cropped result finishes the select screen, while the upload goes on in
            // the background.
            assertTrue(select.isFinishing());

            // A one-element array lets the lambda store the icon it read, since a lambda can only
            // capture effectively final locals.
            JsonObject[] icon = new JsonObject[1];
            await(() -> (icon[0] = server.get("_User", "u_customer").getAsJsonObject("icon")) != null
                    && !before.equals(icon[0].get("objectId").getAsString()));
            // The icon points at a kaka_picture object, and that object's file URL is what has to
            // appear in the cached value.
            String url = server.get("kaka_picture", icon[0].get("objectId").getAsString()).getAsJsonObject("picture").get("url").getAsString();
            // The preference key is the one the select screen was started with, so the test checks
            // the same cache entry that the app uses.
            String cacheUrl = select.getIntent().getStringExtra("intent_user_cache_url_key");
            await(() -> SharedPreferencesUtil.getSharedPreferences(RuntimeEnvironment.getApplication()).getString(cacheUrl, "").contains(url));
        }
    }
}
