package com.telbevio.emp;

import com.a.a.j;
import com.telbevio.emp.utils.Logger;

import java.io.IOException;

import org.codehaus.jackson.k;
import org.codehaus.jackson.map.ao;
import org.codehaus.jackson.map.z;

public class Json {

	/**
	 * 
	 * 功能：将Json包转成bean. 参数：json字符串，bean类. 返回：bean对象，可以强制转换为实际类型
	 */
	public static Object fromJson(String jsonString, Class<?> typeClass) {

		Logger.log(">>--start0-1");
		// A new j is built on every call, and nothing is kept between calls.
		j gson = new j();
		Logger.log(">>--start0-2");
		return gson.a(jsonString, typeClass);
	}

	/**
	 * Returns null when any of the three caught exceptions is thrown, so callers must check for
	 * null.
	 */
	public static Object fromJson(org.codehaus.jackson.j jNode, Class<?> typeClass) {

		ao mapper = new ao();
		try {
			return mapper.a(jNode, typeClass);
		}
		catch (k e) {
			Logger.log("Array index out of bound exception1: " + e);
			e.printStackTrace();
		}
		catch (z e) {
			Logger.log("Array index out of bound exception2: " + e);
			e.printStackTrace();
		}
		catch (IOException e) {
			Logger.log("Array index out of bound exception3: " + e);
			e.printStackTrace();
		}
		return null;
	}

	public static org.codehaus.jackson.j toJson(Object bean) {
		ao mapper = new ao();
		return mapper.a(bean);
	}

}
