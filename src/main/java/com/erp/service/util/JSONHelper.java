/*
 * Wraps fastjson so that dates are read and written through the DotnetDate deserializer and
 * serializer. defaultConfig routes Date fields to DotnetDateDeserializer for the parse methods
 * that pass it, and serialize builds a SerializeConfig that maps Date to DotnetDateSerializer.
 * Other helpers build single-quoted JSON-like text from maps or HttpParams and convert between
 * query strings and NameValuePair lists.
 */
package com.erp.service.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.erp.service.entity.DotnetDateDeserializer;
import com.erp.service.entity.DotnetDateSerializer;
import com.erp.service.util.net.HttpParams;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON通用处理类
 * 
 * 
 */
public class JSONHelper
{
	/**
	 * Shared parser configuration: Date fields go to DotnetDateDeserializer, and every other type
	 * falls back to fastjson's defaults.
	 */
	private static ParserConfig defaultConfig = new ParserConfig() 
	{
		// Without ASM, as fastjson runs on Android, Date fields come to the override below.
		{ setAsmEnable(false); }
		public ObjectDeserializer getDeserializer(Class<?> clazz,Type type) 
		{
			if(clazz == Date.class)
			{
				return DotnetDateDeserializer.instance;
			}
			return super.getDeserializer(clazz, type);
		};
	};
	
	/**
	 * 返回泛型对象
	 * 
	 * @param <T>
	 * @param clazz
	 * @param object
	 * @return
	 */
	@Deprecated
	public static <T> T deserialize(Class<T> clazz, JSONObject object)
	{
		// Reparses the text of the org.json object with defaultConfig, so Date fields use the
		// custom deserializer.
		return JSON.parseObject(object.toString(), clazz,defaultConfig,JSON.DEFAULT_PARSER_FEATURE, new Feature[0]);
	}
	
	/***
	 * 将json字符串转换成json对象
	 * @param clazz
	 * @param array
	 * @return
	 */
	@Deprecated
	public static <T> List<T> deserialize(Type clazz,JSONArray array)
	{
		// Parses with fastjson's global configuration rather than defaultConfig, and the Type must
		// be a Class at runtime for the cast.
		return JSON.parseArray(array.toString(), (Class<T>)clazz);
	}
	
	/***
	 * 反序列化
	 * @param clazz
	 * @param json
	 * @return
	 */
	public static <T> List<T> deserializeArray(Type clazz,String json)
	{
		// clazz must be a Class at runtime; a parameterized Type fails the cast.
		return parseArray(json, (Class<T>)clazz);
	}
	
	/***
	 * 转换成json
	 * @param json
	 * @return
	 */
	public static final <T> List<T> parseArray(String json, Class<T> clazz)
	{
        // Null input gives null, not an empty list.
        if (json == null) {
            return null;
        }

        List<T> list = new ArrayList<T>();

        // Uses defaultConfig so that Date fields inside each element go through the custom
        // deserializer; the parser is closed once the list is filled.
        DefaultJSONParser parser = new DefaultJSONParser(json,defaultConfig);
        parser.parseArray(clazz, list);

        parser.close();

        return list;
    }

	/**
	 * 返回泛型对象
	 * 
	 * @param <T>
	 * @param clazz 要转换的类型,一般为泛型，所以使用Type
	 * @param json 要序列化的json字符串
	 * @return 返回反序列化完成的对象
	 */
	public static <T> T deserialize(Type clazz, String json)
	{
		T t = JSON.parseObject(json, clazz,defaultConfig,JSON.DEFAULT_PARSER_FEATURE, new Feature[0]);
		return t;
	}

	/**
	 * 转换成json字符串
	 * 
	 * @param <T>
	 * @param obj
	 * @return
	 */
	public static <T> String serialize(Object obj)
	{
		//设置序列化
		//因此转换成json字符串的时候时间转换成'/Date(.)'
		SerializeConfig serializeConfig = new SerializeConfig();
		// A fresh config on each call maps Date to DotnetDateSerializer without changing
		// fastjson's global settings.
		serializeConfig.put(Date.class, DotnetDateSerializer.instance);
		String jsonString = JSON.toJSONString(obj, serializeConfig);
		return jsonString;
	}
	
	
	
	public static String hashMapToJson(Map<String, String> maps)
	{
		String json = "";
		if (maps.size() > 0)
		{
			// Builds {'k':'v',...} with single quotes and inserts keys and values as they are, so
			// the map {a=1} gives {'a':'1'} and an empty map gives an empty string.
			json += "{";
			for (Map.Entry<String, String> entry : maps.entrySet())
			{
				json += "'" + entry.getKey() + "':";
				json += "'" + entry.getValue() + "',";
			}
			// Cuts the trailing comma after the last entry.
			json = json.substring(0, json.lastIndexOf(","));
			json += "}";
		}
		return json;
	}
	
	public static List<NameValuePair> toNameValuePairList(String param)
	{
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		if(param != null && !param.equals(""))
		{
			// Null or empty input gives an empty list, and a name without = gets an empty value.
			String[] keys = param.split("\\&");
			for(String key : keys)
			{
				String[] nameValue = key.split("\\=");
				list.add(new BasicNameValuePair(nameValue[0], nameValue.length>1?nameValue[1]:""));
			}
		}
		return list;
	}
	
	public static String fromNameValuePairList(List<NameValuePair> pairs)
	{
		String param = "";
		for(NameValuePair pair : pairs)
		{
			param += pair.getName() + "=" + pair.getValue() + "&";
		}
		if(param.endsWith("&"))
		{
			param = param.substring(0, param.length() - 1);
		}
		return param;
	}
	
	/***
	 * 将http的参数转换成json
	 * @param params
	 * @return
	 */
	public static String httpParamsToJson(HttpParams params)
	{
		// Same layout as hashMapToJson, in the order toNameValuePairs returns; no pairs gives an
		// empty string.
		List<NameValuePair> list = params.toNameValuePairs();
		String json = "";
		if (list.size() > 0)
		{
			json += "{";
			for (int i = 0; i < list.size(); i++)
			{
				json += "'" + list.get(i).getName() + "':";
				json += "'" + list.get(i).getValue() + "',";
			}
			json = json.substring(0, json.lastIndexOf(","));
			json += "}";
		}
		return json;
	}
	
	
	
	
}
