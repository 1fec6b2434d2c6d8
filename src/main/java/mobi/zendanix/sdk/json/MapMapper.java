package mobi.zendanix.sdk.json;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class MapMapper<E extends Map> implements JSONMapper<E>{
	private Class<E> protoTypeClass;
	private JSONMapperFactory factory;
	
	public MapMapper(JSONMapperFactory factory, Class<E> protoTypeClass){
		this.factory = factory;
		this.protoTypeClass = protoTypeClass;
	}
	
	@Override
	public String getJson(E obj) {
		String json = null;
		if(obj != null && obj instanceof Map){
			try{
				// Every entry is put by the loop below; values that are not java.lang types are
				// written with their mapper's output.
				JSONObject jsonObject = new JSONObject();
				
				Map<String, Object> map = (Map) obj;
				
				for(Object key:map.keySet()){
					String keyStr = String.valueOf(key);
					// Looks the value up by the original key; the string form is only used as the
					// JSON name.
					Object o = map.get(key);
					
					if(o == null || o.getClass().getPackage().getName().equals("java.lang")){
						jsonObject.put(keyStr, o);
					}else{
						JSONMapper mapper = factory.getMapper(o.getClass());
						jsonObject.put(keyStr, new JSONObject(mapper.getJson(o)));
					}
				}
				
				json = jsonObject.toString();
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
		
		Map<String, Object> obj=null;
		
		try{
			// Values are stored as org.json returns them, so nested objects stay JSONObject or
			// JSONArray. Any failure returns null.
			obj = protoTypeClass.newInstance();
			
			JSONObject jsonObject = new JSONObject(json);
			
			Iterator<String> iterator = jsonObject.keys();
			
			while(iterator.hasNext()){
				String key = iterator.next();
				
				obj.put(key, jsonObject.opt(key));
			}
		}catch(Exception e){
			e.printStackTrace();
			obj = null;
		}
		
		return (E)obj;
	}

}
