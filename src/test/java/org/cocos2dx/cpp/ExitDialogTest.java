/*
 * Checks that both exit routes, UserEjie.exit() and the static Utils.exitGame(), show the exit
 * question, that Back leaves it up, and that its negative button 返回 closes it so the game stays.
 * ask() takes the dialog Robolectric recorded last and checks its message and button text.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.belnevio.mmochat.Utils;

import org.cocos2dx.plugin.UserEjie;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** UserEjie.exit() and Utils.exitGame() ask before leaving; 返回 closes the question. */
@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {
    @Test
    public void askThenStay() throws Exception {
        AppActivity game = AppRun.start();
        new UserEjie(game).exit();
        AppRun.settle();
        AlertDialog first = ask();
        // Back does not dismiss the question; only 返回 closes it.
        first.onBackPressed();
        assertTrue(first.isShowing());
        first.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppRun.settle();
        assertFalse(first.isShowing());

        // The second route builds a new dialog rather than showing the first one again.
        Utils.exitGame();
        AppRun.settle();
        AlertDialog second = ask();
        assertNotSame(first, second);
        second.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppRun.settle();
        assertFalse(second.isShowing());
    }

    /**
     * Reads the most recently shown dialog, so it must be called after the settle that lets the
     * dialog appear.
     */
    private static AlertDialog ask() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("确定退出游戏到桌面？", shadowOf(dialog).getMessage().toString());
        assertEquals("返回", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        return dialog;
    }
}
