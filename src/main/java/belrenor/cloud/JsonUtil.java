/*
 * Thin Gson wrappers that convert between JSON strings and objects, using a fresh Gson instance
 * for each call.
 */
package belrenor.cloud;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;

public final class JsonUtil {
	
	public static Object fromJson(Class<?> classOfT, String json) {
		JsonReader reader=new JsonReader(new StringReader(json));
		// Lenient, same as ResultParser.fromJson; the caller casts the result.
		reader.setLenient(true);

		return new Gson().fromJson(reader,classOfT);
	}

	public static String toJson(Object object){
		return new Gson().toJson(object);
	}
}
