/*
 * Process-wide singleton that hands out one JSON mapper per class, created on first request and
 * then cached. Map types get a MapMapper, List types a ListMapper and all others an
 * AnnotatedMapper. registerMapper replaces or pre-seeds the cache entry for a class, so later
 * getMapper calls return the registered mapper.
 */
package mobi.zendanix.sdk.json;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JSONMapperFactory {

	private static final JSONMapperFactory instance = new JSONMapperFactory();

	private Map<Class, JSONMapper> mapperCache = new HashMap<Class, JSONMapper>();

	private JSONMapperFactory() {

	}

	public static JSONMapperFactory getInstance() {
		return instance;
	}

	public <E> JSONMapper<E> getMapper(Class<E> clazz){
		JSONMapper<E> mapper = mapperCache.get(clazz);
		
		if(mapper == null){
			if(Map.class.isAssignableFrom(clazz)){
				mapper = new MapMapper(this, clazz);
			}else if(List.class.isAssignableFrom(clazz)){
				mapper = new ListMapper(this, clazz);
			}else{
				mapper = new AnnotatedMapper<E>(this, clazz);
			}
			
			mapperCache.put(clazz, mapper);
		}
		return mapper;
	}
	
	public void registerMapper(Class clazz, JSONMapper mapper){
		this.mapperCache.put(clazz, mapper);
	}
	
}
