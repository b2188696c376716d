/*
 * Starts the app and checks what SDK initialisation leaves behind: the init flag in preferences,
 * the game name from the server and three menu lists. The menu lists are cached in ACache under
 * "tymenuinfo" and match the in-memory copy. No float ball is shown before login, and TheApp
 * reports the channel and version values the test expects. names flattens a menu list into its
 * display names so that lists compare as strings.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belnevio.mmochat.TheApp;
import com.sdk.tysdk.TYAppService;
import com.sdk.tysdk.bean.TYMenu;
import com.sdk.tysdk.bean.TYMenuInfo;
import com.sdk.tysdk.db.ACache;
import com.sdk.tysdk.db.shareprefreneces.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The app starts, the SDK inits against the server, no float ball before login; TheApp's manifest answers. */
@RunWith(RobolectricTestRunner.class)
public class StartAndInitTest {
    @Test
    public void startAndInit() throws Exception {
        AppRun.start();
        TheApp app = (TheApp) RuntimeEnvironment.getApplication();

        assertTrue(PreferencesUtils.getInitStatus(app));
        assertEquals("测试游戏", TYAppService.tysdkinitdata.getGame_name());
        // The cached copy is read back as an object and must match the in-memory menu at 774.
        TYMenuInfo menus = (TYMenuInfo) ACache.get(app).getAsObject("tymenuinfo");
        assertEquals("[消息, 商城, 社区, 礼包, 客服]", names(menus.getUseritem()));
        assertEquals("[个人中心, 消息, 社区, 礼包]", names(menus.getCenteritem()));
        assertEquals("[我的订单, 充值记录, 修改密码]", names(menus.getUserinfoitem()));
        assertEquals(names(TYAppService.tymenuinfo.getUseritem()), names(menus.getUseritem()));

        // Init alone does not show the float ball; a login is needed.
        assertNull(AppRun.floatBall());

        assertEquals("ch_joyriver", app.getChannelId());
        // The version code 103 and name "1.0.3" must agree.
        assertEquals(103, app.getVersionCode());
        assertEquals("1.0.3", app.getVersionName());
    }

    private static String names(List<TYMenu> items) {
        List<String> names = new ArrayList<>();
        for (TYMenu m : items) names.add(m.getName());
        return names.toString();
    }
}
