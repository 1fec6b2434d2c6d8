/*
 * Maps objects to and from JSON through fields carrying a FieldName annotation, using the
 * annotation value as the JSON key. The constructor indexes those fields once, and getJson and
 * getObject then walk that index. Any nested value that is not a java.lang type is passed to a
 * mapper from the factory, which may in turn be another AnnotatedMapper, a ListMapper or a
 * MapMapper. Both directions return null on null input or on any exception.
 */
package mobi.zendanix.sdk.json;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import mobi.zendanix.sdk.annotation.FieldName;

/**
 * 映射有注解JSONField
 */
public class AnnotatedMapper<E> implements JSONMapper<E> {

	private Map<String, Field> fieldMap;
	private Class<E> protoTypeClass;
	private JSONMapperFactory factory;

	public AnnotatedMapper(JSONMapperFactory factory, Class<E> protoTypeClass) {
		this.factory = factory;
		this.protoTypeClass = protoTypeClass;
		this.fieldMap = new HashMap<String, Field>();

		// Walks from the given class up to Object, collecting annotated fields of every
		// superclass; subclass fields are stored first, so when two fields share a key the
		// superclass field replaces the subclass one.
		Class<E> clazz = protoTypeClass;
		while (!clazz.equals(Object.class)) {
			Field[] fields = clazz.getDeclaredFields();
			for (Field field : fields) {
				FieldName annotation = field.getAnnotation(FieldName.class);
				if (annotation != null) {
					this.fieldMap.put(annotation.value(), field);
				}
			}
			clazz = (Class<E>) clazz.getSuperclass();
		}
	}

	@Override
	public String getJson(E obj) {
		if (obj == null) {
			return null;
		}

		// Objects implementing JSONString supply their own text and skip field mapping entirely.
		if (obj instanceof JSONString) {
			JSONString json = (JSONString) obj;
			return json.toJSON();
		}

		try {
			JSONObject jo = new JSONObject();
			// HashMap order, so key order in the output is unspecified. Values that are not java.lang
			// types (lists, maps, nested objects) go through their own mappers.
			for (String name : this.fieldMap.keySet()) {
				Field field = this.fieldMap.get(name);
				field.setAccessible(true);

				Object value = field.get(obj);
				if (value != null && !(value instanceof JSONObject) && !(value instanceof JSONArray)
						&& !value.getClass().getPackage().getName().equals("java.lang")) {
					JSONMapper jsonMapper = factory.getMapper(value.getClass());
					// The nested mapper's text is parsed back into a JSONObject or JSONArray so it
					// is embedded as structure, not as a quoted string.
					value = new JSONTokener(jsonMapper.getJson(value)).nextValue();
				}
				jo.put(name, value);
			}
			return jo.toString();
		} catch (Exception ignored) {
			ignored.printStackTrace();
		}
		return null;
	}

	@Override
	public E getObject(String json) {
		if (json == null) {
			return null;
		}

		try {
			// Needs an accessible no-argument constructor; a failure here or anywhere below
			// discards the partly filled object and returns null.
			E obj = protoTypeClass.newInstance();
			JSONObject jo = new JSONObject(json);
			for (String name : this.fieldMap.keySet()) {
				Field field = this.fieldMap.get(name);
				field.setAccessible(true);

				// Missing or unconvertible keys fall back to defaults: empty string, false or
				// zero. For example, parsing {} leaves every String field "" and every int field
				// 0.
				if (field.getType() == String.class) {
					field.set(obj, jo.optString(name, ""));
				} else if (field.getType() == boolean.class
						|| field.getType() == Boolean.class) {
					field.set(obj, jo.optBoolean(name, false));
				} else if (field.getType() == int.class
						|| field.getType() == Integer.class) {
					field.set(obj, jo.optInt(name, 0));
				} else if (field.getType() == double.class
						|| field.getType() == Double.class) {
					field.set(obj, jo.optDouble(name, 0));
				} else if (field.getType() == long.class
						|| field.getType() == Long.class) {
					field.set(obj, jo.optLong(name, 0));
				}
				else if (field.getType().equals(List.class)) {
					JSONArray ja = jo.optJSONArray(name);
					if (ja != null) {
						// The element class comes from the field's declared type argument, so a
						// List<Foo> field reads each array item as a JSON object through the
						// mapper for Foo; a missing array leaves the field untouched.
						ParameterizedType pt = (ParameterizedType) field
								.getGenericType();
						Class<?> genericClazz = (Class<?>) pt
								.getActualTypeArguments()[0];
						JSONMapper jsonMapper = JSONMapperFactory.getInstance()
								.getMapper(genericClazz);

						List<Object> list = new ArrayList<Object>();

						for (int i = 0; i < ja.length(); i++) {
							JSONObject item = ja.getJSONObject(i);
							Object value = jsonMapper.getObject(item
									.toString());
							list.add(value);
						}

						field.set(obj, list);
					}
				} else {
					// Any other type is read as a nested JSON object through its mapper; when the
					// key is absent or not an object, the field keeps the value set by the
					// constructor.
					JSONMapper jsonMapper = factory
							.getMapper((Class<Object>) field.getType());
					if (jsonMapper != null) {
						JSONObject object = jo.optJSONObject(name);
						if (object != null) {
							Object value = jsonMapper.getObject(object
									.toString());
							field.set(obj, value);
						}
					}
				}
			}
			return obj;
		} catch (Exception ignored) {
			ignored.printStackTrace();
		}
		return null;
	}
}
