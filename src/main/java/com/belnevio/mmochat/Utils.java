/*
 * Static helpers for device info, exit confirmation, voice recording and playback, and launching
 * an APK install. init must run first: it stores the context and audio manager that several
 * helpers read from static fields. Recording and playback each reuse one shared MediaRecorder or
 * MediaPlayer. Starting playback changes the music volume from a saved level and stopping restores
 * it. The hasSaveVolume flag guards this, so a second start does not overwrite the saved level.
 */
package com.belnevio.mmochat;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.plugin.PluginWrapper;

public class Utils {
	
	public static boolean IsDebug(){
		return false;
	}
	
	public static boolean eventLog(String str){
		return true;
	}

	private static Context ctx = null;
	private static MediaRecorder mRecorder = null; 
	private static MediaPlayer mPlayer = null;
	private static AudioManager audioMgr = null;
	/**
	 * Upper clamp for setVolume, replaced in init by the music stream's real maximum.
	 */
	private static int maxVolume = 100;
	/**
	 * Music-stream level saved before playback. It is the base for setVolume and the level that
	 * resetVolume restores.
	 */
	private static int curVolume = 0;
	/**
	 * True from the volume save at playback start until the restore on stop, so repeated starts
	 * keep the original level instead of saving an already changed one.
	 */
	private static boolean hasSaveVolume = false;

	public static long getmem_unused() {
		ActivityManager am = (ActivityManager) ctx
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		// availMem is in bytes; dividing by 1024 gives kilobytes, the same unit getmem_total reads
		// from /proc/meminfo.
		return mi.availMem / 1024;
	}

	public static long getmem_total() {
		String memTotal = null;
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(
					"/proc/meminfo"), 8);
			// Only the first line is read, which on Linux is the MemTotal entry, such as
			// "MemTotal:  3891200 kB".
			String firstLine = reader.readLine();
			if (firstLine != null) {
				memTotal = firstLine;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Takes the text between the first ':' and the first 'k', trims it and parses it, so the
		// example yields 3891200 (kB). If the file could not be read, memTotal is still null here
		// and this call throws.
		return Integer.parseInt(memTotal.substring(
				memTotal.indexOf(':') + 1, memTotal.indexOf('k')).trim());
	}

	/**
	 * 获取设备的IMSI
	 */
	public static String getImsi() {
		TelephonyManager tm = (TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSubscriberId();
	}

	/**
	 * 获取设备的IMEI
	 */
	public static String getImei() {
		TelephonyManager tm = (TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}

	public static void init(Context context) {
		ctx = context;
		audioMgr = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		// Read once here so setVolume can clamp against the stream's actual maximum.
		maxVolume = audioMgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}
	
	public static void exitGame(){
		Log.e("lib" , "exitGame");
		try {
			// The dialog must be built on the UI thread, so the work is posted through
			// PluginWrapper; AppActivity.m_context supplies the window it attaches to.
			PluginWrapper.runOnMainThread(new Runnable() {
				@Override
				public void run() {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							AppActivity.m_context);
					builder.setMessage("确定退出游戏到桌面？")
							.setCancelable(false)
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											Log.e("lib", "OnDestroy");
											// Confirming kills the whole process at once instead
											// of finishing the activity.
											android.os.Process
													.killProcess(android.os.Process
															.myPid());
										}
									})
							.setNegativeButton("返回",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();

										}
									});
					builder.show();
				}
			});
		} catch (Exception e) {
		
			Log.e("lib", "err " + e.getMessage());
		}
	}
	
	/**
	 * Implemented in native code; the playback completion listener calls it with 0.
	 */
	private static native void deleteRecord(int end);
	
	public static void stopRecording()
	{
		try{
			if(mRecorder!=null){
				// stop ends the output file, reset returns the recorder to idle, and release frees
				// it. Clearing the field makes startRecording build a new one.
				mRecorder.stop(); 
				mRecorder.reset();
				mRecorder.release(); 
				mRecorder=null; 	
			}
		}catch( java.lang.RuntimeException e ){
			// stop throws when nothing was recorded yet; the recorder is still released.
			Log.e("",e.getMessage());
			mRecorder.release();
			mRecorder=null;
		}
	}
	
	public static boolean startRecording(String path){
		try
		{
			// One recorder is reused; reset puts an existing one back into the idle state that the
			// setters below require.
			if(mRecorder == null){
	        	mRecorder = new MediaRecorder();
	        }else{
	        	mRecorder.reset();
	        }	       
	        // MediaRecorder needs this order (source, then format, then encoder and file), or it
	        // throws IllegalStateException.
	        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
	        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
	        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
	        mRecorder.setOutputFile(path);
	          
	        try {
	        	mRecorder.prepare();            
	         } catch (IOException e) {
	        	// A failed prepare discards the recorder, so the next call creates a fresh one.
	        	mRecorder.reset();
				mRecorder.release(); 
				mRecorder=null; 		
	            Log.e("", "MediaRecorder prepare() failed:"+e.getMessage());
	            return false;
	         }
	        // start runs only after a successful prepare; the method returns true once recording
	        // has begun.
	        mRecorder.start(); 
		}catch( java.lang.IllegalStateException e ){
			Log.e("",e.getMessage());
			return false;
		}catch( java.lang.Exception e ){
			Log.e("",e.getMessage());
			return false;
		}
		
		return true;
	}
	
	public static void saveCurVolume(){
		curVolume = audioMgr.getStreamVolume(AudioManager.STREAM_MUSIC);	
	}
	
	public static void setVolume(double percent){
        // percent is a change on the saved volume: 10 with percent=50 gives 15, 7 with
        // percent=50 gives 10 after truncation. Only the upper bound is clamped.
        int v = (int) (curVolume * (100+percent) /100);
        if( v > maxVolume )
        	v = maxVolume;
        audioMgr.setStreamVolume(AudioManager.STREAM_MUSIC, v ,
        		AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
	}
	
	public static void resetVolume(){
        audioMgr.setStreamVolume(AudioManager.STREAM_MUSIC, curVolume , 
        		AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
	}

	public static boolean startPlayingRecord(String path, int percent){
		try{			
			// Any earlier playback is stopped first, which also restores the volume and clears
			// hasSaveVolume, so the block below saves the current level.
			stopPlayingRecord();
			
			// ctx is the lock for the saved-volume flag, which is shared with the failure paths,
			// stopPlayingRecord and the completion listener.
			synchronized( ctx ){
				if( hasSaveVolume == false ){
					saveCurVolume();
					setVolume(percent);
					hasSaveVolume = true;
				}
			}
			
			mPlayer = new MediaPlayer();  
            mPlayer.setDataSource(path);  
            
            try {   
            	mPlayer.prepare();  
            	mPlayer.start();
            } catch (IllegalStateException e) {  
            	e.printStackTrace();  
            	// A failed prepare or start undoes both the player and the volume change before
            	// returning false.
            	mPlayer.reset();
            	mPlayer.release(); 
            	mPlayer=null; 
            	synchronized( ctx ){
    				if( hasSaveVolume == true ){
    					resetVolume();
    					hasSaveVolume = false;
    				}
    			}
            	return false;
            } 
            
            // The listener is attached only after start succeeds. On completion it stops the
            // player, which restores the volume, and then has native code delete the record.
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				
				@Override
				public void onCompletion(MediaPlayer mp) {
	            	try{
	            		stopPlayingRecord();
	            		deleteRecord(0);
	            	}catch( Exception e ){	
	            		Log.e("MediaPlayer onCompletion",e.getMessage());  
	            	}
				}
			});
            
		}catch (IOException e) {
			// Covers I/O failures from setDataSource or prepare. mPlayer is already assigned here,
			// because it was created before either call.
			Log.e("", "MediaPlayer prepare() failed!"+e.getMessage());      		
			mPlayer.release();
			mPlayer=null;
			synchronized( ctx ){
				if( hasSaveVolume == true ){
					resetVolume();
					hasSaveVolume = false;
				}
			}
			return false;
		}
		return true;
	}
	
	public static void stopPlayingRecord(){
		try{
			if(mPlayer!=null){  
				mPlayer.stop();
            	mPlayer.release(); 
            	mPlayer=null; 
			}
			// The volume is restored even when no player exists, so calling this with nothing
			// playing still undoes a leftover volume change.
			synchronized( ctx ){
				if( hasSaveVolume == true ){
					resetVolume();
					hasSaveVolume = false;
				}
			}
		}catch( Exception e )
		{
			Log.e("",e.getMessage());
		}
	}
	
	public static void setupApk(String aPath) {
		// Opens the package installer on the file at aPath through a file URI; ctx must be set by
		// init.
		Uri uri = Uri.fromFile(new File(aPath));
		Log.i("URI", uri.toString());
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		Log.i(" to startActivity(intent);", "start");
		ctx.startActivity(intent);
		Log.i("finish update", "finish update");
	}
	
	public static void createDirectory(String pathName) {
		File dirFile = new File(pathName);
		// mkdirs also creates missing parent directories; its result is ignored.
		if (!dirFile.exists() || !dirFile.isDirectory()) {
			dirFile.mkdirs();
		}
	}

	public static String getSDPath() {
		File sdDir = null;
		String sdcardDir = "";

		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		// Returns an empty string rather than null when external storage is not mounted.
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();// 获取跟目录
			sdcardDir = sdDir.toString();
		}
		return sdcardDir;
	}
	
    /**
     * Unlike TheApp.getChannelId, this falls back to an empty string and catches every exception,
     * including one from a missing meta-data block.
     */
    public static String getChannelId() {
        String channel = "";
        try {
            PackageManager pm = ctx.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(ctx.getPackageName(),
                    PackageManager.GET_META_DATA);
            channel = appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (Exception e) {
            channel = "";
        }
        return channel;
    }
    
    public static String getApkPath() {
        // Path of the installed base APK, read through the context that init stored.
        return ctx.getApplicationInfo().sourceDir;
    }
}
