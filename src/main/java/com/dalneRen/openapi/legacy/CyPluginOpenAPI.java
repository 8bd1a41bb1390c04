/*
 * Passes the game's request address to CyPluginAjaxDao.setUrl when constructed, so later requests
 * use it.
 */
package com.dalneRen.openapi.legacy;

import com.dalneRen.request.CyPluginAjaxDao;

/**
 * 游戏API入口
 */
public class CyPluginOpenAPI {
	   public CyPluginOpenAPI(String url) {
	        /**
	         * SDK初始化时请设置好游戏的请求地址
	         */
	        CyPluginAjaxDao.setUrl(url);
	    }
}
