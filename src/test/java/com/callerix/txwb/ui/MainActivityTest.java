/*
 * End-to-end Robolectric tests of MainActivity launched from the launcher intent: the home page
 * and bridge, the privacy dialog, WeChat sign-in and sharing through the page bridge, downloads
 * against a local HTTP server, the menu items and pull-to-refresh. start records each controller
 * so that tearDown can destroy every activity and clear the static Wechat.account, which keeps bus
 * registrations and sign-in state from leaking between tests. Bridge calls run on a background
 * thread and downloads are polled, and both are followed by idling the main looper so posted work
 * lands before the assertions.
 */
package com.callerix.txwb.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.wechat.friends.Wechat;
import com.callerix.txwb.JavascriptController;
import com.callerix.txwb.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Holds every activity built by start, including a second one in the same test, so tearDown
     * can take each through pause, stop and destroy.
     */
    private final List<ActivityController<MainActivity>> started = new ArrayList<>();

    /** Starts MainActivity from the launcher intent, as a phone's launcher does. */
    private MainActivity start() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.callerix.txwb");
        // Fails if the manifest's launcher entry stops pointing at MainActivity.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // setup runs the activity through create, start, resume and visible, so onCreate's dialog
        // and home-page load are in place on return.
        started.add(Robolectric.buildActivity(MainActivity.class, launch).setup());
        return started.get(started.size() - 1).get();
    }

    @After
    public void tearDown() {
        for (ActivityController<MainActivity> controller : started) {
            // Destroying each activity unregisters it from the event bus before the next test.
            controller.pause().stop().destroy();
        }
        // Wechat.account is static, so a signed-in account would otherwise carry into the next
        // test.
        Wechat.account = null;
    }

    private static String lastUrl(MainActivity activity) {
        return shadowOf(activity.mWebView).getLastLoadedUrl();
    }

    /** Calls the page bridge on a background thread, as the web view does, then runs the main looper. */
    private static void callBridge(MainActivity activity, Consumer<JavascriptController> call) throws Exception {
        JavascriptController bridge = (JavascriptController) shadowOf(activity.mWebView).getJavascriptInterface("jsbridge");
        // Joining before idling makes sure the bridge call has posted its work before the main
        // looper runs it.
        Thread thread = new Thread(() -> call.accept(bridge));
        thread.start();
        thread.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startLoadsHomePageWithBridge() {
        MainActivity activity = start();
        assertTrue(shadowOf(activity.mWebView).getJavascriptInterface("jsbridge") instanceof JavascriptController);
        assertEquals("https://bbs.portal.example/", lastUrl(activity));
    }

    @Test
    public void privacyDialogAsksUntilAgreed() {
        MainActivity activity = start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // onCreate shows the dialog on a first launch because no agreement is stored yet.
        assertTrue(dialog.isShowing() && activity.isShowAlertIng);
        TextView message = dialog.findViewById(android.R.id.message);
        assertTrue(message.getMovementMethod() instanceof LinkMovementMethod);
        ClickableSpan[] links = ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class);
        // Tapping the first link closes the dialog and opens the privacy page in the web view.
        links[0].onClick(message);
        assertFalse(dialog.isShowing());
        assertEquals("https://bbs.portal.example/thread-2078717-1.html", lastUrl(activity));

        // With the dialog hidden but not agreed to, back must reshow it instead of navigating.
        activity.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        MainActivity next = start();
        // The agreement is now stored, so a second launch creates no new dialog and leaves the
        // flag false.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(next.isShowAlertIng);
    }

    @Test
    public void signInWithoutWechatToastsError() throws Exception {
        callBridge(start(), JavascriptController::wechatLogin);
        // With no account set, showUser reports an error, and its message reaches the toast.
        assertEquals("WeChat client is not installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signInHandsAccountToPage() throws Exception {
        Wechat.account = new HashMap<>();
        Wechat.account.put("openid", "o1");
        Wechat.account.put("nickname", "Ann");
        Wechat.account.put("headimgurl", "a.png");
        MainActivity activity = start();
        callBridge(activity, JavascriptController::wechatLogin);
        // The values come back as quoted JavaScript strings in the callback URL.
        assertEquals("javascript:wechatLoginCallback(\"o1\",\"Ann\",\"a.png\")", lastUrl(activity));
    }

    @Test
    public void shareStartsChooserWithPageValues() throws Exception {
        MainActivity activity = start();
        callBridge(activity, bridge -> bridge.wechatShare("T", "C", "https://u", "https://i.png"));
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("T", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The share text is the content, then a newline, then the link.
        assertEquals("C\nhttps://u", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.parse("https://i.png"), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // An empty image URL must leave the stream extra out.
        callBridge(activity, bridge -> bridge.wechatShare("T", "C", "https://u", ""));
        send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertFalse(send.hasExtra(Intent.EXTRA_STREAM));
    }

    /** Starts a download as the web view does and waits for the toast that ends it. */
    private String download(String url) throws Exception {
        shadowOf(start().mWebView).getDownloadListener().onDownloadStart(url, "", "", "", 0);
        // Polls up to 200 times at 50 ms, about ten seconds, and idles the looper each time so the
        // task's toast can be posted.
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void downloadSavesFileInDownloads() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/files/report.txt", exchange -> {
            // The declared length of 6 matches the bytes of "portal".
            exchange.sendResponseHeaders(200, 6);
            exchange.getResponseBody().write("portal".getBytes());
            exchange.close();
        });
        server.start();
        try {
            // Storage must be mounted, or the download ends with the storage toast instead.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            String toast = download("http://127.0.0.1:" + server.getAddress().getPort() + "/files/report.txt");
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "report.txt");
            assertEquals("已下载到 " + file.getPath(), toast);
            assertArrayEquals("portal".getBytes(), Files.readAllBytes(file.toPath()));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void downloadFromDeadAddressToastsFailure() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Port 1 is expected to refuse the connection, so the task returns null and shows the
        // failure toast.
        assertEquals("下载失败", download("http://127.0.0.1:1/report.txt"));
    }

    @Test
    public void downloadWithoutStorageOnlyToasts() throws Exception {
        // Without mounted storage, the listener's toast says that storage is needed.
        assertEquals("需要SD卡。", download("http://127.0.0.1:1/report.txt"));
        // Waiting and idling again gives any started task time to toast, and a count of one shows
        // that no second toast appeared.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void menuItemsReachTheirResults() {
        MainActivity activity = start();
        activity.findViewById(R.id.item_scan).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.google.zxing.client.android.SCAN", scan.intent.getAction());
        // Feeding back a result for the scan request makes onActivityResult load the scanned URL.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "https://bbs.portal.example/t.html"));
        assertEquals("https://bbs.portal.example/t.html", lastUrl(activity));

        activity.findViewById(R.id.item_call).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + activity.getString(R.string.service_phone), dial.getDataString());

        activity.findViewById(R.id.item_feedback).performClick();
        assertEquals("https://bbs.portal.example/feedback.html", lastUrl(activity));
    }

    private static void drag(View view) {
        long now = SystemClock.uptimeMillis();
        // One gesture: down at y 100, a move to y 400 (a 300 px pull, well past the touch slop),
        // then up.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    @Test
    public void pullDownReloadsOnlyAtTop() {
        MainActivity activity = start();
        View refresh = activity.findViewById(R.id.refresh);
        // Scrolled 300 px down, the same pull must not reload; back at the top, it reloads once.
        activity.mWebView.scrollTo(0, 300);
        drag(refresh);
        assertEquals(0, shadowOf(activity.mWebView).getReloadInvocations());
        activity.mWebView.scrollTo(0, 0);
        drag(refresh);
        assertEquals(1, shadowOf(activity.mWebView).getReloadInvocations());
    }
}
