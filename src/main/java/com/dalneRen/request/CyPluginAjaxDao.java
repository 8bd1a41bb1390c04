/*
 * Holds a static, process-wide request address and builds the URLs for the app-list request and
 * for click recording.
 */
package com.dalneRen.request;

import com.dalneRen.common.Utils;
import com.ixberex.shucheng.util.ICallBack;
import com.ixberex.shucheng.util.WebClient;

public class CyPluginAjaxDao {
	//服务器地址
	public static String url = "";

    /**
     * 获取应用信息列表
     *
     * @param success
     * @param error
     */
    public static void getApks(ICallBack success, ICallBack error) {
    	String newurl ="http://admin.example/ProductManager/Service/openadvt.asmx/getadvtlist1409";
        // The built-in address is used whenever Utils.IsNullOrEmpty reports that url is unset.
        WebClient.ajax(Utils.IsNullOrEmpty(url) ? newurl : url, success, error);
    }
    
    /**
     * Replaces the address for all callers, because url is static.
     */
    public static void setUrl(String setURL){
    	url = setURL;
    }
    
    /**
     * The arguments are concatenated into the query string as they are, without encoding.
     */
    public static String getClickPath(String apppackage,String id){
    	String newurl ="http://admin.example/ProductManager/Service/openadvt.asmx/recordclick?apppackage="+apppackage+"&appid="+id;
    	return newurl;
    }
}
