/*
 * Robolectric tests of login against the local WebService. setUp saves user zhangsan with password
 * 123456 and a cleared login flag, so LoginActivity waits for the button unless a test sets the
 * flag. The tests cover the launcher entry and prefilled fields, a right and a wrong password,
 * automatic login, and the forgot-password page. They also check the raw reply the NetRequestUtil
 * helpers hand to a Handler. Replies come from worker threads, so each check after a request goes
 * through Service.await.
 */
package com.example.eyb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.EditText;

import com.example.eyb.activity.IndustrialParkChoose;
import com.example.eyb.activity.LoginActivity;
import com.example.eyb.activity.RetrievePasswordActivity;
import com.example.eyb.util.NetRequestUtil;
import com.example.eyb.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() throws Exception {
        Service.start();
        SharedPreferencesUtil.saveUserName("zhangsan");
        SharedPreferencesUtil.savePassWord("123456");
        // Cleared here so that only savedLoginFlagLogsInAtOnce takes the automatic login path.
        SharedPreferencesUtil.saveLoginFlag(false);
    }

    @Test
    public void appStartsAtTheLauncherWithSavedLoginFilledIn() {
        // Resolves the manifest's launcher activity. The image loader check shows the application
        // object is ready before any screen uses it.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.example.eyb");
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        assertNotNull(EYBApplication.getImageLoader());

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        // Both fields are expected to be filled from the saved preferences.
        assertEquals("zhangsan", text(activity, R.id.login_user_name));
        assertEquals("123456", text(activity, R.id.login_pass_word));
    }

    @Test
    public void loginWithTheRightPasswordSavesItAndOpensTheParkChoice() throws Exception {
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_user_name)).setText(" lisi ");
        ((EditText) activity.findViewById(R.id.login_pass_word)).setText("654321");
        // The login request runs off the main thread. Finishing the activity is the sign that it
        // succeeded.
        activity.findViewById(R.id.login_btn).performClick();

        Service.await(() -> activity.isFinishing());
        assertEquals(IndustrialParkChoose.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The name was typed as " lisi " and is expected saved trimmed. The password is saved as
        // typed.
        assertEquals("lisi", SharedPreferencesUtil.getUserName());
        assertEquals("654321", SharedPreferencesUtil.getPassWord());
    }

    @Test
    public void loginWithAWrongPasswordShowsTheServiceError() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_pass_word)).setText("wrong");
        activity.findViewById(R.id.login_btn).performClick();

        Service.await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast is expected to carry the service's own error text for a wrong password.
        assertEquals("登录失败,密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // A failed login must leave the saved password unchanged.
        assertEquals("123456", SharedPreferencesUtil.getPassWord());
    }

    @Test
    public void savedLoginFlagLogsInAtOnce() throws Exception {
        // Saved before the activity is built because the flag is read while it is created.
        SharedPreferencesUtil.saveLoginFlag(true);
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        Service.await(() -> activity.isFinishing());
        assertEquals(IndustrialParkChoose.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forgotPasswordLinkOpensTheRetrievePage() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.login_forgote_pass).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RetrievePasswordActivity.class.getName(), started.getComponent().getClassName());

        // Replays the started Intent into a real RetrievePasswordActivity to check that its back
        // control finishes it.
        RetrievePasswordActivity retrieve = Robolectric.buildActivity(RetrievePasswordActivity.class, started).setup().get();
        retrieve.findViewById(R.id.title_back).performClick();
        assertTrue(retrieve.isFinishing());
    }

    @Test
    public void requestsDeliverTheServiceReplyOrBlankOnAFault() throws Exception {
        // Indexed by msg.what: slot 0 gets the login reply and slot 1 the unknown command's, so
        // both can be awaited together.
        final String[] replies = new String[2];
        // Bound to the main looper, so messages reach handleMessage only when await idles it.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                replies[msg.what] = (String) msg.obj;
            }
        };
        // Each request is a list of pipe-separated strings: the command, then its arguments.
        NetRequestUtil.RequestLoginResult(new ArrayList<String>(Arrays.asList("userlogin|zhangsan|123456")), handler, 0);
        NetRequestUtil.getNetResult(new ArrayList<String>(Arrays.asList("nosuchcommand")), handler, 1);

        Service.await(() -> replies[0] != null && replies[1] != null);
        // The reply string is passed on as the service sent it, without parsing.
        assertEquals("{\"Data\":[{\"Login\":\"0\"}]}", replies[0]);
        // An unknown command draws a fault from the service, which the helper reports as an empty
        // string rather than null.
        assertEquals("", replies[1]);
    }

    private static String text(LoginActivity activity, int id) {
        // Reads an EditText's current text as a plain String.
        return ((EditText) activity.findViewById(id)).getText().toString();
    }
}
