/*
 * Asks an update server whether a newer build of this package exists and, if one is offered,
 * downloads it, verifies it and hands it to the system installer. checkUpdate sends the package
 * name, version name, language and store through WebClient.ajax; the success callback reads "url"
 * and "message" and either offers the download or, if asked, reports that the app is current. The
 * download button calls downLoadApk, which runs getFileFromServer on a background thread and then
 * calls matchesInstalledPackage. installApk runs only if the archive has the same package name and
 * signer set as the installed app. _downUrl carries the URL from the check to the download, so a
 * successful check must come first.
 */
package com.ixberex.shucheng.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.ixberex.shucheng.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

public class Update {
	public final String LANGUAGE_DEFAULT= "zh-cn";
	public final String Store= "";
	private String _pkName;
	private String _versionName;
	private String _downUrl;
	private Context _context;
	private Activity _parent;
	private boolean _showNotNewest;

	private ProgressDialog loading;
	
	public Update(Context context,Activity parent){
		_context= context;
		_parent= parent;
		
		// Any failure here is swallowed and leaves _pkName or _versionName null; a null _pkName
		// later makes matchesInstalledPackage return false.
		try {
			_pkName=context.getPackageName();
			_versionName = context.getPackageManager().getPackageInfo(_pkName, 0).versionName;
		} catch (Exception e) {

		}
		
		
	}
	
	public void checkUpdate(){
		checkUpdate(true);
	}
	/**
	 * With showNotNewest false the check is silent: no spinner, no "already newest" dialog and no
	 * error dialog.
	 */
	public void checkUpdate(boolean showNotNewest){
		_showNotNewest=showNotNewest;
		loading=new ProgressDialog(_context);
		loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		
		if(showNotNewest){
			loading.setMessage(_context.getText(R.string.update_dialog_newest_check));
			loading.show();
		}

		//get current language
		String nowLanguage=PreferenceManager.getDefaultSharedPreferences(_context).getString("language", LANGUAGE_DEFAULT);
		
		String url=
				"http://203.0.113.10/Update.aspx?package="+_pkName+
				"&version="+_versionName+
				"&language="+nowLanguage+
				"&store="+Store
				;
		
		WebClient.ajax(url, new ICallBack() {
			public void result(Json json) {
				loading.hide();
				_downUrl= json.getString("url");
				// An empty "url", which is also what Json.getString returns for a missing key,
				// means no update is offered.
				if(_downUrl.length()>0){
					new AlertDialog.Builder(_context)
						.setTitle(_context.getString(R.string.update_dialog_title))
						.setMessage(json.getString("message"))
						.setPositiveButton(
							_context.getString(R.string.update_dialog_no),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {}
							}
						)
						.setNegativeButton(
							_context.getString(R.string.update_dialog_yes),
							new DialogInterface.OnClickListener() {
								// Only the update_dialog_yes button, set as the negative button,
								// starts the download; the positive update_dialog_no button simply
								// closes the dialog.
								public void onClick(DialogInterface dialog, int which) {
									downLoadApk();
								}
							}
						)
						.show();
				}else if(_showNotNewest){
					new AlertDialog.Builder(_context)
						.setTitle(null)
						.setMessage(_context.getString(R.string.update_dialog_newest_message))
						.setPositiveButton(
							_context.getString(R.string.update_dialog_newest_ok),
							null
						)
						.show();
				}
			}
			
		},new ICallBack() {
			public void result(Json json) {
				if(_showNotNewest){
					new AlertDialog.Builder(_context)
						.setTitle(_context.getString(R.string.update_dialog_newest_title))
						.setMessage(_context.getString(R.string.update_dialog_newest_error))
						.setPositiveButton(
							_context.getString(R.string.update_dialog_newest_ok),
							null
						)
						.show();
					// The spinner is hidden only inside this branch because it is shown only when
					// showNotNewest is true.
					loading.hide();
				}
				
			}
		});
	}
	
	
	
	/**
	 * 从服务器中下载APK
	 */
	public File getFileFromServer(String path, ProgressDialog pd) throws Exception{
		//如果相等的话表示当前的sdcard挂载在手机上并且是可用的
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			URL url = new URL(path);
			HttpURLConnection conn =  (HttpURLConnection) url.openConnection();
			// The connect timeout is 5000 ms. The progress maximum comes from the Content-Length,
			// which is -1 when the server does not send one.
			conn.setConnectTimeout(5000);
			//获取到文件的大小 
			pd.setMax(conn.getContentLength());
			//存在应用自己的目录里，别的应用换不掉校验过的安装包；安装程序只能读
			File file = new File(_context.getFilesDir(), "updata.apk");
			InputStream is = null;
			FileOutputStream fos = null;
			BufferedInputStream bis = null;
			try {
				is = conn.getInputStream();
				fos = new FileOutputStream(file);
				bis = new BufferedInputStream(is);
				byte[] buffer = new byte[1024];
				int len ;
				int total=0;
				// Copies in 1024-byte chunks and sets the progress to the running byte total after
				// each chunk.
				while((len =bis.read(buffer))!=-1){
					fos.write(buffer, 0, len);
					total+= len;
					pd.setProgress(total);
				}
			} finally {
				// The finally block closes the streams and disconnects whether or not the copy
				// succeeds; any exception still propagates to downLoadApk.
				if (fos != null) fos.close();
				if (bis != null) bis.close();
				if (is != null) is.close();
				conn.disconnect();
			}
			file.setReadable(true, false);
			return file;
		}
		else{
			// Returns null unless external storage is mounted; downLoadApk turns that into an
			// IOException.
			return null;
		}
	}

	/**
	* 更新软件方法
	*/
	protected void downLoadApk() {
		final ProgressDialog pd;    //进度条对话框
		pd = new  ProgressDialog(_context);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setMessage("正在下载更新");
		pd.show();
		new Thread(){
			@Override
			public void run() {
				try {
					File file = getFileFromServer(_downUrl, pd);
					// Waits three seconds after the download, with the progress dialog still
					// shown, before checking the file.
					sleep(3000);
					if (file == null) {
						throw new IOException("external storage not mounted");
					}
					// On a mismatch the file is deleted and the dialog closed, with no install and
					// no toast.
					if (!matchesInstalledPackage(file)) {
						file.delete();
						pd.dismiss();
						return;
					}
					installApk(file);
					pd.dismiss(); //结束掉进度条对话框
				} catch (Exception e) {
					e.printStackTrace();
					pd.dismiss();
					((Activity) _context).runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(_context, "下载更新失败，请稍后再试", Toast.LENGTH_LONG).show();
						}
					});
				}
			}}.start();
	}
	/**
	 * Returns true only when the archive parses with at least one signature, its package name
	 * equals _pkName, the installed package also has signatures, and the two signature sets are
	 * equal. Comparing sets ignores order and duplicates, and any exception gives false.
	 */
	private boolean matchesInstalledPackage(File file) {
		try {
			PackageManager pm = _context.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| _pkName == null || !_pkName.equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(_pkName, PackageManager.GET_SIGNATURES);
			if (installed.signatures == null || installed.signatures.length == 0) {
				return false;
			}
			return new HashSet<Signature>(Arrays.asList(archive.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
		} catch (Exception e) {
			return false;
		}
	}

	//安装apk
	protected void installApk(File file) {
		// Builds a VIEW intent for the APK with the package-archive MIME type, finishes the
		// _context Activity, and starts the installer from _parent if there is one, otherwise from
		// _context.
		Intent intent = new Intent();
		//执行动作
		intent.setAction(Intent.ACTION_VIEW);
		//执行的数据类型
		intent.setDataAndType(Uri.fromFile(file),"application/vnd.android.package-archive");
		
		((Activity) _context).finish();
		if(_parent!=null){
			_parent.finish();
			_parent.startActivity(intent);
		}else{
			((Activity) _context).startActivity(intent);
		}
		
	}
}
