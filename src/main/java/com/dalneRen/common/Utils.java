/*
 * Static helpers for the download code: a network check, byte-to-megabyte text, placeholder
 * substitution, array joining, writing bytes to a file, and choosing a storage directory.
 * getSingleSdcardPath tries standard external storage first. It then falls back to
 * getPrimaryStoragePath and getSecondaryStoragePath, each checked through IsCanUserd and
 * getStorageState, and ends at the app's internal files directory. map_down is a static map of
 * download records that any caller can read or change.
 */
package com.dalneRen.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.preference.PreferenceManager;

import com.dalneRen.download.DownloadInfo;
import com.ixberex.shucheng.util.Json;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.HashMap;

public class Utils {
	/**
	 * Static and public, so one map is shared process-wide; this class never creates it, so it
	 * stays null until other code assigns it.
	 */
	public static HashMap<String, DownloadInfo> map_down;
	
	public static boolean  IsNullOrEmpty(String value) {
	  return value == null || value.length() == 0;
	}
	
	public static boolean isNetworkConnected(Context context) { // 判断网络连接
		// Stays false when context is null or there is no active network, so callers get false
		// rather than an exception in those cases.
		boolean mNetworkConnected = false;
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE); // 获取连接对象
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();// 判断连接对象中是否存在网络
			if (mNetworkInfo != null) {
				mNetworkConnected = mNetworkInfo.isAvailable() && mNetworkInfo.isConnected(); // 可用且已经连接
			}
		}
		return mNetworkConnected;
	}
	
	/**
	 * Divides a byte count by 1048576 and formats it to two decimals. The pattern forces no
	 * integer digit, so values below 1 come out like ".50" and get a leading zero: 524288 gives
	 * "0.50" and 3145728 gives "3.00".
	 */
	public static String getMB(float num){
		DecimalFormat df2 = new DecimalFormat("####.00");
		String s2 = df2.format(num / 1048576f);
		if(s2.startsWith(".")){
			s2 = "0" + s2;
		}
		return s2;
		
	}
	
	/**
	 * Replaces every literal "{$n}" for the given index: index 2 builds the regex \{\$2\} and
	 * turns "Got {$2} apps" into "Got 5 apps". replaceString is passed to replaceAll as a
	 * replacement, so a '$' or '\' in it is read as a group reference or escape.
	 */
	public static String replaceSourceString(String sourcestr,int index,String replaceString)
	{
		String regex = "\\{\\$"+index+"\\}";
		return sourcestr.replaceAll(regex, replaceString);
	}
	
	public static SharedPreferences getDefaultSP(Context context){
		return PreferenceManager.getDefaultSharedPreferences(context);
	}
	


	/**
	 * Returns a new array holding all of a followed by all of b; neither input is changed, and a
	 * null argument throws.
	 */
	public static Json[] concat(Json[] a, Json[] b) {
		   Json[] c= new Json[a.length+b.length];
		   System.arraycopy(a, 0, c, 0, a.length);
		   System.arraycopy(b, 0, c, a.length, b.length);
		   return c;
		 }
	
	/**
	 * Writes bfile to filePath + fileName, creating missing directories and replacing existing
	 * content. The strings are joined directly, so filePath must end with a separator, as in
	 * "/sdcard/app/" plus "a.apk". Every exception is caught and printed, so the caller cannot
	 * tell whether the write succeeded.
	 */
	public static void saveToFile(byte[] bfile,String filePath,String fileName){  
        BufferedOutputStream bos = null;  
        FileOutputStream fos = null;  
        File file = null;  
        try {  
            File dir = new File(filePath);  
            if(!dir.exists()){  
            dir.mkdirs();  
        }  
        file=new File(filePath+fileName);
        if(!file.exists()){
        	file.createNewFile();
        }
        fos = new FileOutputStream(file);  
            bos = new BufferedOutputStream(fos);  
            bos.write(bfile);  
        } catch (Exception e) {  
            e.printStackTrace();  
        } finally {  
            if (bos != null) {  
                try {  
                    bos.close();  
                } catch (IOException e1) {  
                    e1.printStackTrace();  
                }  
            }  
            if (fos != null) {  
                try {  
                    fos.close();  
                } catch (IOException e1) {  
                    e1.printStackTrace();  
                }  
       
            }  
          
      
        }   
    }  
  
   
	
	
	/**
     获得主存储器的存储路径
     @param context
     @return 如果获取到路径返回此路径，否则返回空字符串
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD) 
    public static String getPrimaryStoragePath(Context context) {
        //运行环境API >= 9
        try {
            // getVolumePaths is reached by reflection; if the lookup, the call or reading the
            // first entry fails, the catch returns an empty string.
            StorageManager mSM = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            Method getVolumePathsMethod = StorageManager.class.getMethod("getVolumePaths");
            String[] paths = (String[]) getVolumePathsMethod.invoke(mSM);
            return IsNullOrEmpty(paths[0]) ? "" : paths[0];
        }catch (Exception e) {
            return "";
        }
    }
/**
     获得第二个存储器的存储路径
     @param context
     @return 如果获取到路径返回此路径，否则返回空字符串
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD) 
    public static String getSecondaryStoragePath(Context context) {
        //运行环境API >= 9
        try {
            StorageManager mSM = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            Method getVolumePathsMethod = StorageManager.class.getMethod("getVolumePaths");
            String[] paths = (String[]) getVolumePathsMethod.invoke(mSM);
            // Index 1 exists only when at least two volumes are reported; with one volume the
            // index error is caught and an empty string is returned.
            return IsNullOrEmpty(paths[1]) ? "" : paths[1];
        }catch (Exception e) {
            return "";
        }
    }
    
   
    /**
     判断当前储存器的状态（一般使用路径来获得其对应的状态）
     @param context
     @param path storage mount path
     @return path对应的状态常量 或 空字符串
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD) 
    public static String getStorageState(Context context, String path) {
        //运行环境API >= 9
        try {
            StorageManager mSM = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            Method getVolumeStateMethod = StorageManager.class.getMethod("getVolumeState", String.class);
            String state = (String) getVolumeStateMethod.invoke(mSM, path);
            return state;
        }catch (Exception e) {
        }
        return "";
    }
    
    /**
     判断其对应的储存器是否可用
     @param context
     @param path storage mount path
     @return
     */
    public static boolean IsCanUserd(Context context,String path)
    {
    	// An empty state from a failed query never equals MEDIA_MOUNTED, so failures count as
    	// unusable.
    	return getStorageState(context, path).equals(Environment.MEDIA_MOUNTED);
    }
    /**
     	根据手机版本获取合适的用于安装文件的sd卡路径文件目录
     @param context
     @return
     */
    public static String getSingleSdcardPath(Context context)
    {
    	String path;
    	if(android.os.Build.VERSION.SDK_INT>=9)
    	{
        	//1.判断第一个
        	boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);   //判断sd卡是否存在
        	if(sdCardExist)
        	{
        		path = android.os.Environment.getExternalStorageDirectory().getAbsoluteFile().toString();
        	}else
        	{
        		//2.判断第二个
        		path = getPrimaryStoragePath(context);
        		// Example: external storage unmounted, primary volume not mounted, secondary
        		// mounted, so the secondary path is returned; if neither is mounted, the internal
        		// files directory is used.
        		if(!IsCanUserd(context, path))
        		{
        			//3.判断第三个
        			path = getSecondaryStoragePath(context);
        			if(!IsCanUserd(context, path))
        			{
        				path = context.getFilesDir().getAbsoluteFile().toString();
        			}
        		}
        	}
    	}else
    	{
    		// Below API 9 the reflective volume lookups are skipped, so only standard external
    		// storage or internal files are tried.
    		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);   //判断sd卡是否存在
    		if(sdCardExist)
    		{
    		        path = android.os.Environment.getExternalStorageDirectory().getAbsoluteFile().toString();
    		}else
    		{
    			path = context.getFilesDir().getAbsoluteFile().toString();
    		}
    	}
    	
    	return path;
    }
}
