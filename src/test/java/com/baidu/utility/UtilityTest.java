/*
 * Robolectric tests for helper classes: the byte grid's cell access and text form, UserDefaults
 * storing each value kind in the "App" preferences, BDToast's long duration, and AlertView's
 * one-button and two-button dialogs. Each test drives the helper directly and checks the result
 * through Robolectric shadows or the raw preferences.
 */
package com.baidu.utility;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Toast;

import cn.sharesdk.framework.utils.QRCodeUtil.a.ByteMatrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

    @Test
    public void qrGridKeepsCellsByXAndY() {
        ByteMatrix grid = new ByteMatrix(3, 2);
        // set takes x and then y, so (2,1) is the third column of the second row, and the boolean
        // overload stores true as 1.
        grid.set(2, 1, 1);
        grid.set(0, 1, true);
        assertEquals(1, grid.get(2, 1));
        assertEquals(0, grid.get(1, 1));
        // Rows print top to bottom, each cell as a space and then its value: row 0 is all zeros,
        // and row 1 holds the two cells set above.
        assertEquals(" 0 0 0\n 1 0 1\n", grid.toString());
        grid.clear((byte) 5);
        // After clear(5), each cell holding 5 prints as two spaces.
        assertEquals("      \n      \n", grid.toString());
    }

    @Test
    public void userDefaultsKeepsEachKindInAppPreferences() throws Exception {
        // The singleton outlives the application of an earlier test.
        Field instance = UserDefaults.class.getDeclaredField("instance");
        // Clearing the static instance makes sharedInstance build a fresh one on this test's
        // application.
        instance.setAccessible(true);
        instance.set(null, null);
        UserDefaults defaults = UserDefaults.sharedInstance();
        // Setters take the value first and the key second.
        defaults.setStringForKey("s", "string");
        defaults.setIntForKey(7, "int");
        defaults.setBooleanForKey(true, "boolean");
        defaults.setFloatForKey(1.5f, "float");
        defaults.setLongForKey(9L, "long");
        assertTrue(defaults.synchronize());
        // Reading the raw preferences file named App shows where the values land.
        SharedPreferences app = RuntimeEnvironment.getApplication().getSharedPreferences("App", Context.MODE_PRIVATE);
        assertEquals("s", app.getString("string", null));
        assertEquals(7, defaults.intForKey("int", 0));
        assertTrue(defaults.booleanForKey("boolean", false));
        assertEquals(1.5f, defaults.floatForKey("float", 0), 0);
        assertEquals(9L, defaults.longForKey("long", 0));
        defaults.removeObjectForKey("string");
        // After removal, the supplied default comes back.
        assertEquals("gone", defaults.stringForKey("string", "gone"));
        assertFalse(app.contains("string"));
    }

    @Test
    public void toastShowsMessageLong() {
        BDToast.show("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void alertShowsTitleMessageAndButtons() {
        Context context = RuntimeEnvironment.getApplication();
        AlertView.showAlert(context, "Title", "Message", "Close");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Title", shadowOf(dialog).getTitle());
        assertEquals("Message", shadowOf(dialog).getMessage());
        // The single button's text goes on the negative button.
        assertEquals("Close", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());

        boolean[] confirmed = {false};
        AlertView.showAlert(context, "Title", "Message", "No", "Yes", (d, which) -> confirmed[0] = true);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the click posted, so the listener fires and the
        // dialog is dismissed.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(confirmed[0]);
        assertFalse(dialog.isShowing());
    }
}
