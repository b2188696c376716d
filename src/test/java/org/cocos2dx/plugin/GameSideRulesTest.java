/*
 * Checks two rules the game's data passes through. RoleInfo.getLevel turns the raw role level into
 * a number string, giving "0" for null or empty. SdkInfoUtil.configAndSavaeData loads the SDK's
 * ids into TYAppService's static fields from the manifest's meta-data and from an entry name in
 * the APK, and gives appid "-1" once TY_APPID is missing.
 */
package org.cocos2dx.plugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.sdk.tysdk.TYAppService;
import com.sdk.tysdk.utils.SdkInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The rules the game's data passes through: role level, the SDK's ids from the manifest. */
@RunWith(RobolectricTestRunner.class)
public class GameSideRulesTest {

    @Test
    public void roleLevelIsNormalised() {
        RoleInfo role = new RoleInfo();
        // Each pair is an input and the level expected; "12级" shows that a trailing non-digit
        // suffix is dropped.
        String[][] cases = {{null, "0"}, {"", "0"}, {"12级", "12"}, {"35", "35"}};
        for (String[] c : cases) {
            role.roleLevel = c[0];
            // The input is the failure message, so a failing case names itself.
            assertEquals(c[0], c[1], role.getLevel());
        }
    }

    @Test
    public void idsComeFromTheManifestAndTheApksChannelWins() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File apk = File.createTempFile("app", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            // An empty entry is enough, since only its name is read; the APK is a temp zip holding
            // just this entry.
            zip.putNextEntry(new ZipEntry("META-INF/gamechannel_4021"));
        }
        // Points the app at the temp zip so that configAndSavaeData reads the channel from it.
        app.getApplicationInfo().sourceDir = apk.getPath();
        SdkInfoUtil.configAndSavaeData(app);
        // agentid is 4021, taken from the entry's name; the other four come from the manifest.
        assertEquals("1005 2005 301 k1005demo 4021", TYAppService.appid + " " + TYAppService.gameid + " "
                + TYAppService.clientId + " " + TYAppService.clientKey + " " + TYAppService.agentid);

        // Removing TY_APPID from the installed package's meta-data makes the next load report
        // appid "-1".
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.remove("TY_APPID");
        SdkInfoUtil.configAndSavaeData(app);
        assertEquals("-1", TYAppService.appid);
        apk.delete();
    }
}
