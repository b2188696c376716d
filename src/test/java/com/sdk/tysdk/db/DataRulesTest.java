/*
 * Robolectric tests of the stored-data helpers, all run against the test application's context.
 * They cover ACache lifetimes and clearing, the order and deletion of UserLoginInfodao accounts,
 * ChannelUtil on a zip built here, and the outputs of Md5Util and DateUtil. ChannelUtil caches
 * each prefix for the whole process, so these prefixes must not have been looked up earlier in the
 * same JVM.
 */
package com.sdk.tysdk.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sdk.tysdk.db.impl.UserLoginInfodao;
import com.sdk.tysdk.utils.ChannelUtil;
import com.sdk.tysdk.utils.DateUtil;
import com.sdk.tysdk.utils.Md5Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The rules of the SDK's stored data: cache lifetime, remembered accounts, channel, digests. */
@RunWith(RobolectricTestRunner.class)
public class DataRulesTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void cacheEntriesExpireAndClear() throws Exception {
        ACache cache = ACache.get(app);
        // "dm" is stored with a lifetime of 1 and "token" with none; after the 1100 ms sleep below
        // the test expects the first to be gone and the second kept.
        cache.put("dm", new ArrayList<String>(Arrays.asList("imei")), 1);
        cache.put("token", "t1");
        // The test expects a second ACache.get for the same context to see the entry.
        assertEquals(Arrays.asList("imei"), ACache.get(app).getAsObject("dm"));
        // An entry stored as an object is expected to read as null through getAsString.
        assertNull(cache.getAsString("dm"));
        Thread.sleep(1100);
        assertNull(cache.getAsObject("dm"));
        assertEquals("t1", cache.getAsString("token"));
        cache.clear();
        assertNull(cache.getAsString("token"));
    }

    @Test
    public void lastSavedAccountComesFirstWithoutDuplicates() {
        UserLoginInfodao dao = UserLoginInfodao.getInstance(app);
        dao.saveUserLoginInfo("alice01", "pw1");
        dao.saveUserLoginInfo("bobby02", "pw2");
        assertEquals("bobby02", dao.getUserInfoLast().username);
        // Saving an existing name again is expected to replace its password and make it the
        // latest, while the list keeps one entry per name, most recently saved first.
        dao.saveUserLoginInfo("alice01", "pw3");
        assertEquals("pw3", dao.getUserInfoLast().password);
        assertEquals(Arrays.asList("alice01", "bobby02"), names(dao.getUserLoginInfo()));
        dao.deleteUserLoginByName("alice01");
        assertFalse(dao.findUserLoginInfoByName("alice01"));
        assertTrue(dao.findUserLoginInfoByName("bobby02"));
        assertEquals("bobby02", dao.getUserInfoLast().username);
        dao.deleteUserLoginByName("bobby02");
        // Once the store is empty, the latest account is null, not an exception.
        assertNull(dao.getUserInfoLast());
    }

    private static List<String> names(List<UserInfo> list) {
        List<String> names = new ArrayList<String>();
        for (UserInfo u : list) names.add(u.username);
        return names;
    }

    @Test
    public void channelIsReadFromTheApksMetaInfEntry() throws Exception {
        File apk = File.createTempFile("app", ".apk");
        // The entries are left empty, since only their names are read.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            zip.putNextEntry(new ZipEntry("META-INF/gamechannel_4021"));
        }
        // Points the app's APK path at the temporary zip, which ChannelUtil opens.
        app.getApplicationInfo().sourceDir = apk.getPath();
        assertEquals("4021", ChannelUtil.getChannel(app, "META-INF/gamechannel"));
        // No entry with this prefix, so the channel is "".
        assertEquals("", ChannelUtil.getChannel(app, "META-INF/huosdk"));
        apk.delete();
    }

    @Test
    public void digestAndDateFormats() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Util.md5("abc"));
        // The default zone is set before DateUtil creates its format, so the result does not
        // depend on the machine. 90123000 ms is 86400000 (one day) plus 3723000 (1 h 2 min 3 s)
        // after the epoch.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        assertEquals("1970-01-02 01:02:03", DateUtil.newInstance().getCurrentDateFormatDefult(90123000L));
    }
}
