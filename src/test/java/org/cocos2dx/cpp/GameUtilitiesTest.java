/*
 * Drives the device helpers in Utils against Robolectric's shadowed system services and checks
 * what each one returns or leaves behind. It covers memory figures, phone ids, voice recording and
 * playback with the music volume, the APK install intent, the storage path, the channel and the
 * APK path. The steps share one directory and one recording, so their order matters: playback
 * needs the file recorded earlier, and the deletion log is read after playback ends.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.belnevio.mmochat.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.time.Duration;

/** The game's device utilities in com.belnevio.mmochat.Utils. */
@RunWith(RobolectricTestRunner.class)
public class GameUtilitiesTest {
    @Test
    public void utilities() throws Exception {
        AppActivity game = AppRun.start();

        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        // 2147483648 bytes is 2 GiB.
        mi.availMem = 2147483648L;
        shadowOf((ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(mi);
        // The expected value is availMem divided by 1024, so the result is in kilobytes:
        // 2147483648 / 1024 = 2097152.
        assertEquals(2097152L, Utils.getmem_unused());
        String first;
        try (BufferedReader r = new BufferedReader(new FileReader("/proc/meminfo"))) {
            first = r.readLine();
        }
        // Every non-digit is stripped from the first meminfo line, so the check holds only while
        // that line carries a single number, such as "MemTotal: 16384 kB", which becomes 16384.
        assertEquals(Long.parseLong(first.replaceAll("\\D", "")), Utils.getmem_total());

        TelephonyManager tm = (TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE);
        // The shadowed TelephonyManager supplies these ids, which Utils reads back.
        shadowOf(tm).setDeviceId("861234567890123");
        shadowOf(tm).setSubscriberId("460001234567890");
        assertEquals("861234567890123", Utils.getImei());
        assertEquals("460001234567890", Utils.getImsi());

        File dir = new File(game.getCacheDir(), "voice");
        Utils.createDirectory(dir.getPath());
        assertTrue(dir.isDirectory());
        String rec = new File(dir, "1.amr").getPath();
        assertTrue(Utils.startRecording(rec));
        Utils.stopRecording();
        // A second start after stop must also succeed, so the recorder can be reused.
        assertTrue(Utils.startRecording(new File(dir, "2.amr").getPath()));
        Utils.stopRecording();

        AudioManager audio = (AudioManager) game.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 8, 0);
        // Gives the shadowed player a 3000 ms length for the first recording so it can be played
        // and can finish.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(rec), new ShadowMediaPlayer.MediaInfo(3000, 0));
        assertTrue(Utils.startPlayingRecord(rec, 50));
        // While a recording plays, the music stream is raised from 8 to 12.
        assertEquals(12, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Idling 3500 ms runs past the 3000 ms length, so playback completes and the volume is put
        // back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals(8, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // The first line logged under MyGame after playback ends is the deletion of the record.
        assertEquals("deleteRecord 0", ShadowLog.getLogsForTag("MyGame").get(0).msg);
        String gone = new File(dir, "gone.amr").getPath();
        ShadowMediaPlayer.addException(DataSource.toDataSource(gone), new IOException("no such file"));
        // If the data source fails with an IOException, startPlayingRecord returns false and
        // leaves the volume at 8.
        assertFalse(Utils.startPlayingRecord(gone, 50));
        assertEquals(8, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        Utils.setupApk("/sdcard/game-2.0.apk");
        Intent install = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("file:///sdcard/game-2.0.apk", install.getDataString());

        // Until external storage is set to mounted, the SD path comes back empty.
        assertEquals("", Utils.getSDPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertEquals(Environment.getExternalStorageDirectory().getPath(), Utils.getSDPath());
        assertEquals("ch_joyriver", Utils.getChannelId());
        // The APK path must name an existing file.
        assertTrue(new File(Utils.getApkPath()).isFile());
    }
}
