/*
 * Converts List instances to JSON arrays and back, using the factory to map elements that are not
 * java.lang types.
 */
package mobi.zendanix.sdk.json;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListMapper<E extends List> implements JSONMapper<E>{
	private Class<E> protoTypeClass;
	private JSONMapperFactory factory;
	
	public ListMapper(JSONMapperFactory factory, Class<E> protoTypeClass){
		this.factory = factory;
		this.protoTypeClass = protoTypeClass;
	}
	
	@Override
	public String getJson(E obj) {
		String json = null;
		if(obj != null && obj instanceof List){
			try{
				JSONArray array = new JSONArray();
				
				List list = (List) obj;
				
				for(Object o:list){
					// Nulls and java.lang values go in unchanged; other elements must map to a
					// JSON object, since their mapper output is parsed with the JSONObject
					// constructor.
					if(o == null || o.getClass().getPackage().getName().equals("java.lang")){
						array.put(o);
					}else{
						JSONMapper mapper = factory.getMapper(o.getClass());
						array.put(new JSONObject(mapper.getJson(o)));
					}
				}
				
				json = array.toString();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return json;
	}

	@Override
	public E getObject(String json) {
		if(json == null){
			return null;
		}
		
	List obj = null;
		
		try{
			JSONArray array = new JSONArray(json);
			// The element class is read from the list class's generic superclass, so a class
			// declared as extending ArrayList<Foo> yields Foo.
			ParameterizedType pt = (ParameterizedType) protoTypeClass.getGenericSuperclass();
			Class<?> genericClazz = (Class<?>) pt.getActualTypeArguments()[0];
			JSONMapper mapper = factory.getMapper(genericClazz);
			
			if(protoTypeClass.equals(List.class)){
				obj = new ArrayList();
			}else{
				obj = protoTypeClass.newInstance();
			}
	
			for(int i=0; i<array.length(); i++){
				// Every array item must be a JSON object. An exception partway returns the
				// elements added so far, while one before the list is created returns null.
				JSONObject item = array.getJSONObject(i);
				
				Object o = mapper.getObject(item.toString());
				
				obj.add(o);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return (E) obj;
	}

}
