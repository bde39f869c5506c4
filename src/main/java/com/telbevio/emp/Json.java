/*
 * Static helpers that convert between JSON and objects. Gson handles JSON text, and a Jackson
 * ObjectMapper handles JsonNode trees in both directions.
 */
package com.telbevio.emp;

import com.google.gson.Gson;
import com.telbevio.emp.utils.Logger;

import java.io.IOException;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;

public class Json {

	/**
	 * 
	 * 功能：将Json包转成bean. 参数：json字符串，bean类. 返回：bean对象，可以强制转换为实际类型
	 */
	public static <T> T fromJson(String jsonString, Class<T> typeClass) {

		Logger.log(">>--start0-1");
		// A new Gson is built on every call, and nothing is kept between calls.
		Gson gson = new Gson();
		Logger.log(">>--start0-2");
		return gson.fromJson(jsonString, typeClass);
	}

	/**
	 * Any parse, mapping or IO failure is logged and printed and then gives null, so callers must
	 * check the result for null.
	 */
	public static Object fromJson(JsonNode jNode, Class<?> typeClass) {

		ObjectMapper mapper = new ObjectMapper();
		try {
			return mapper.treeToValue(jNode, typeClass);
		}
		catch (JsonParseException e) {
			Logger.log("Array index out of bound exception1: " + e);
			e.printStackTrace();
		}
		catch (JsonMappingException e) {
			Logger.log("Array index out of bound exception2: " + e);
			e.printStackTrace();
		}
		catch (IOException e) {
			Logger.log("Array index out of bound exception3: " + e);
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Turns a bean into a Jackson tree with a fresh ObjectMapper for each call.
	 */
	public static JsonNode toJson(Object bean) {
		ObjectMapper mapper = new ObjectMapper();
		return mapper.valueToTree(bean);
	}

}
