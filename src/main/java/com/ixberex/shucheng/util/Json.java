/*
 * Wraps an org.json JSONObject so callers can read fields without handling JSONException. Each
 * getter catches the exception, logs it, and returns a fallback: 0, false, "", a bare Object, an
 * empty Json or an empty array. Nested objects and arrays come back wrapped as Json again, so a
 * reply can be walked one field at a time. A string that fails to parse leaves an empty object,
 * and every later read then returns its fallback.
 */
package com.ixberex.shucheng.util;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * @描述：JSON返回数据处理
 *
 */
public class Json {

	/**
	 * Set up front so that a failed parse in the String constructor still leaves an empty object
	 * rather than null.
	 */
	private JSONObject _json = new JSONObject();

	public Json(String json) {
		try {
			_json = new JSONObject(json);
		} catch (JSONException e) {
			Log.e("com.pcpop.common.json", e.toString());
		}
	}

	public Json(JSONObject json) {
		// Keeps a reference to the given object, so later changes to it show through this wrapper.
		this._json = json;
	}

	public Object get(String name) {
		// The fallback is a fresh plain Object, not null, so a null check cannot reveal a missing
		// key.
		Object obj = new Object();
		try {
			obj = this._json.get(name);
		} catch (JSONException e) {
			Log.e("com.pcpop.common.json", e.toString());
		}
		return obj;
	}

	/**
	 * Declares JSONException but catches it inside, so callers must handle an exception that this
	 * body does not let escape.
	 */
	public boolean getBoolean(String name) throws JSONException {
		boolean returnBoolean = false;
		try {
			returnBoolean = this._json.getBoolean(name);
		} catch (JSONException e) {
			Log.e("com.pcpop.common.json", e.toString());
		}
		return returnBoolean;
	}

	public int getInt(String name) {
		int returnInt = 0;
		try {
			returnInt = this._json.getInt(name);
		} catch (JSONException e) {
			Log.e("com.pcpop.common.json", e.toString());
		}
		return returnInt;
	}
	
	public double getDouble(String name) {
		double returnDouble = 0;
		try {
			returnDouble = this._json.getDouble(name);
		} catch (JSONException e) {
			Log.e("com.pcpop.common.json", e.toString());
		}
		return returnDouble;
	}

	public String getString(String name) {
		String returnStr = "";
		try {
			// org.json's getString turns non-string values into text, so a number 5 comes back as
			// "5"; a missing key gives "".
			returnStr = this._json.getString(name);
		} catch (JSONException e) {
			Log.e("com.pcpop.common.json", e.toString());
		}
		return returnStr;
	}

	public long getLong(String name) {
		long returnLong = 0;
		try {
			returnLong = this._json.getLong(name);
		} catch (JSONException e) {
			Log.e("com.pcpop.common.json", e.toString());
		}
		return returnLong;
	}

	public Json getJSon(String name) {
		// A missing key or a non-object value yields a Json around an empty object, so chained
		// reads fall back instead of failing.
		JSONObject returnObj = new JSONObject();
		try {
			returnObj = this._json.getJSONObject(name);
		} catch (JSONException e) {
			Log.e("com.pcpop.common.json", e.toString());
		}
		return new Json(returnObj);
	}

	public Json[] getJSonArray(String name) {
		Json[] returnJSons = new Json[0];
		try {
			JSONArray array = this._json.getJSONArray(name);
			// If an element is not an object, getJSONObject throws partway through the loop, and
			// the array is returned with its later slots still null.
			returnJSons = new Json[array.length()];
			for (int i = 0; i < array.length(); i++) {
				returnJSons[i] = new Json(array.getJSONObject(i));
			}
		} catch (JSONException e) {
			Log.e("com.pcpop.common.json", e.toString());
		}
		return returnJSons;
	}

	@Override
	public String toString() {
		return this._json.toString();
	}
	public int getArrayIntAt(String name, int index){
		int value = 0;
		try {
			// A missing key, a value that is not an array, or an index out of range gives 0; the
			// other getArray*At methods follow the same pattern with their own fallbacks.
			JSONArray array = this._json.getJSONArray(name);
			value = array.getInt(index);
		} catch (JSONException e) {
			Log.e("com.pcpop.common.json", e.toString());
		}
		return value;
	}
	
	public long getArrayLongAt(String name, int index){
		long value = 0;
		try {
			JSONArray array = this._json.getJSONArray(name);
			value = array.getLong(index);
		} catch (JSONException e) {
			Log.e("com.pcpop.common.json", e.toString());
		}
		return value;
	}
	
	public String getArrayStringAt(String name, int index){
		String value = "";
		try {
			JSONArray array = this._json.getJSONArray(name);
			value = array.getString(index);
		} catch (JSONException e) {
			Log.e("com.pcpop.common.json", e.toString());
		}
		return value;
	}
	
	public Boolean getArrayBoolAt(String name, int index){
		Boolean value = false;
		try {
			JSONArray array = this._json.getJSONArray(name);
			value = array.getBoolean(index);
		} catch (JSONException e) {
			Log.e("com.pcpop.common.json", e.toString());
		}
		return value;
	}
	
	public Object getArrayObjectAt(String name, int index){
		Object value = new Object();
		try {
			JSONArray array = this._json.getJSONArray(name);
			value = array.get(index);
		} catch (JSONException e) {
			Log.e("com.pcpop.common.json", e.toString());
		}
		return value;
	}
	
	public double getArrayDoubleAt(String name,int index){
		double value = 0;
		try {
			JSONArray array = this._json.getJSONArray(name);
			value = array.getDouble(index);
		} catch (JSONException e) {
			Log.e("com.pcpop.common.json", e.toString());
		}
		return value;
	}
	
}
