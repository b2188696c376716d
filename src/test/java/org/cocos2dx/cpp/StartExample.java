/*
 * Boots the game under Robolectric through AppRun, prints the test SDK server's base URL and
 * whether SDK init succeeded, with the game name and the float menu's item count from init, then
 * opens the login screen through UserEjie and prints its class and the view types found under
 * et_username and btn_login.
 */
package org.cocos2dx.cpp;

import android.app.Activity;

import com.sdk.tysdk.TYAppService;

import org.cocos2dx.plugin.UserEjie;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the program: mvn -B test -Dtest=StartExample */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() throws Exception {
        AppActivity game = AppRun.start();
        System.out.println("SDK server stand-in: " + AppRun.server.baseUrl());
        System.out.println("SDK init: " + (TYAppService.isinitsc ? "success" : "failed") + ", game "
                + TYAppService.tysdkinitdata.getGame_name() + ", float menu items "
                + TYAppService.tymenuinfo.getUseritem().size());
        Activity screen = AppRun.loginScreen(new UserEjie(game));
        System.out.println("Screen shown: " + screen.getClass().getSimpleName() + " with "
                + AppRun.view(screen, "et_username").getClass().getSimpleName() + " et_username, "
                + AppRun.view(screen, "btn_login").getClass().getSimpleName() + " btn_login");
    }
}
