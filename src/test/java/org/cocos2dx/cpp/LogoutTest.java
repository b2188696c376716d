/*
 * Logs a player in, calls logout and checks the captured log lines: the user wrapper reports code
 * 2, and changeAccount is logged under the game's tag.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.cocos2dx.plugin.UserEjie;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** After a login, UserEjie.logout() reports code 2 and runs the native changeAccount. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    @Test
    public void logout() throws Exception {
        AppActivity game = AppRun.start();
        UserEjie user = AppRun.login(game, AppRun.account("player01", "secret01"));
        assertTrue(user.isLogined());

        user.logout();
        // These checks come straight after logout with no waitFor, so both log lines must already
        // be written when logout returns.
        assertTrue(AppRun.heard("UserWrapper", "onActionResult code=2"));
        assertTrue(AppRun.heard("MyGame", "changeAccount"));
        assertFalse(user.isLogined());
    }
}
