/*
 * Converts objects to and from JSON by reflection. assemObject writes an object's fields into a
 * StringBuffer as JSON text, recursing into List fields and nested objects. splitProto goes the
 * other way: it parses a JSON string with Gson into a Map and fills the target's fields by name.
 * splitPrimitiveValue, splitObject and splitProtoList handle primitive, nested-object and list
 * fields, and the last two recurse. Both directions take their field set from getDeclaredField.
 * Numbers coming from the Gson map are treated as Double, so the code converts them to the field's
 * type or formats them without an exponent.
 */
package com.lib.proto;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ReflectionUtils {

	/**
	 * 将对象的字段按JSON格式写入buffer
	 */
	public static void  assemObject(Object obj , StringBuffer buffer) throws Exception{

		try {
			Field f = null;
			Class<? extends Object> clazz = obj.getClass();
			List<Field> fields = new ArrayList<Field>();
			// Fields come in hierarchy order: the class's own fields first, then those of each
			// qualifying superclass.
			getDeclaredField(clazz, fields);

			// Output is built by hand; backslashes and quotes inside String values are escaped.
			buffer.append("{");
			Iterator<Field> it = fields.iterator();
			while (it.hasNext()) {
				f = it.next();
				f.setAccessible(true);
				Object va = f.get(obj);
				buffer.append("\"");
				buffer.append(f.getName());
				buffer.append("\":");
				Class<?> _type = f.getType();			
				if(_type.isPrimitive()){
					if(va==null){
						va="";
					}
					// Primitives are written unquoted through their string form, for example int 3
					// as 3 and boolean true as true.
					buffer.append(va);
				}else if(_type == String.class){
					buffer.append("\"");
					if(va==null){
						va="";
					}
					// For example, the value a"b is written as "a\"b", and a null String is
					// written as "".
					buffer.append(va.toString().replace("\\", "\\\\").replace("\"", "\\\""));
					buffer.append("\"");
				}else if(_type == List.class){
					List<?> list = (List<?>)va;
					if(va!=null && !list.isEmpty() ){
						buffer.append("[");
						Iterator<?> its =  list.iterator();
						while(its.hasNext()){
							assemObject(its.next(),buffer);
							if(its.hasNext()){
								buffer.append(",");
							}
						}
						buffer.append("]");
					}else{
						buffer.append("[]");
					}
				}else{
					// A null nested object is written as null.
					if(va!=null){
						assemObject(va,buffer);
					}else{
						buffer.append("null");
					}
				}

				// A comma goes between fields, never after the last one.
				if(it.hasNext()){
					buffer.append(",");
				}
			}
			buffer.append("}");
		} catch (Exception e) {
			e.printStackTrace();
			throw e ;
		}
	}

	/**
	 * Collects fields upward while the superclass is assignable to YoopMessage, and that includes
	 * YoopMessage itself. For example, with A extends B and B extends YoopMessage, the list holds
	 * A's fields, then B's, then YoopMessage's.
	 */
	public static void getDeclaredField(Class<? extends Object> c,  List<Field> fields){
		Field[] cfields = c.getDeclaredFields(); //仅仅获取类当前声明的字段。不包括继承字段
		for (int i = 0; i < cfields.length; i++) {
			fields.add(cfields[i]);
		}

		if(YoopMessage.class.isAssignableFrom(c.getSuperclass())){
			getDeclaredField(c.getSuperclass(), fields);
		}
	}

	public static Method getDeclaredMethod(Object object, String methodName, Class<?>... parameterTypes) throws Exception {  
		Method method = null ;  
		// The lookup happens on the object's runtime class; a NoSuchMethodException from it
		// propagates to the caller.
		for(Class<?> clazz = object.getClass() ; clazz != Object.class ; clazz = clazz.getSuperclass()) {  
			try {  
				method = clazz.getDeclaredMethod(methodName, parameterTypes) ;  
				return method ;   
			} catch (Exception e) {  
				throw e;  
			}   
		}  

		return null;  
	}

	@SuppressWarnings("unchecked")
	private static Object splitObject(Field paraF, Object mapT) throws Exception {
		// Builds a fresh instance of the field's declared type through its no-arg constructor. A
		// null map returns that instance with its default field values.
		Class<?> trueType = paraF.getType();
		Field cf = null;
		Object cz = trueType.newInstance();
		Map<String, Object> mp = null;
		if(mapT!=null){
			mp = (Map<String, Object>)mapT;

			List<Field> fields = new ArrayList<Field>();
			getDeclaredField(trueType, fields);

			Iterator<Field> fset = fields.iterator();
			while (fset.hasNext()) {
				cf = fset.next();
				cf.setAccessible(true);
				Object value = mp.get(cf.getName());
				Class<?> cft = cf.getType();
				if(cft.isPrimitive()){
					splitPrimitiveValue(cz, cf, value);
				}else if(cft == String.class){
					if(value instanceof Double){
						DecimalFormat matNum = new DecimalFormat("####################");
						cf.set(cz, matNum.format(value));
					}else{
						cf.set(cz, value);
					}
				}else if(cft == List.class){
					cf.set(cz, splitProtoList(cz, cf, value));
				}else{
					// A missing nested value leaves the field as the new instance's constructor
					// set it.
					if(value!=null)
						cf.set(cz,splitObject(cf, value));
				}
			}
		}

		return cz;
	}


	/**
	 * 处理基础数据类型
	 * @param t 目标对象
	 * @param paraF
	 * @param value
	 * @throws Exception
	 */
	private static void splitPrimitiveValue(Object t, Field paraF, Object value) throws Exception{
		Class<?> ft = paraF.getType();
		if(ft == int.class || ft == long.class || ft == float.class || ft == double.class){
			// A missing or empty numeric value becomes -1. Field.set widens the boxed int, so
			// long, float and double fields get -1 as well.
			if(value==null||"".equals(value)){
				paraF.set(t, -1);
			}else{
				// 由于gson框架默认将数字类型变成Double处理，导致数据不变，这里做个处理
				if(ft == int.class){
					// Goes through double, so 12.0 from Gson becomes 12, and the cast truncates
					// 3.9 to 3.
					paraF.set(t, (int)Double.parseDouble(value.toString()));
				}else if(ft == long.class){
					paraF.set(t, (long)Double.parseDouble(value.toString()));
				}else if(ft == float.class){
					paraF.set(t, Float.valueOf(value.toString()));
				}else if(ft == double.class){
					paraF.set(t, Double.valueOf(value.toString()));
				}else{
					paraF.set(t, value);
				}
			}
		}else{
			// A missing value keeps the field default; short and byte are converted from Gson's
			// Double, while boolean and char fields get the raw map value.
			if(value==null){
				return;
			}
			if(ft == short.class){
				paraF.set(t, (short)Double.parseDouble(value.toString()));
			}else if(ft == byte.class){
				paraF.set(t, (byte)Double.parseDouble(value.toString()));
			}else{
				paraF.set(t, value);
			}
		}
	}

	/**
	 * Fills t in place. A missing key sets a String field to null, a List field to an empty list
	 * and a numeric primitive to -1. It leaves a nested object field untouched.
	 */
	public static void splitProto(Object t, String resV) throws Exception {
		try {
			Gson gson = new Gson();
			java.lang.reflect.Type typee = new TypeToken<Map<String, Object>>(){}.getType();
			// Input that Gson cannot parse into a Map throws; the exception is printed and
			// rethrown below.
			Map<String, Object> mp = gson.fromJson(resV, typee	);
			Map<String, Object> m = mp;

			List<Field> fields = new ArrayList<Field>();
			getDeclaredField(t.getClass(), fields);

			Iterator<Field> fset = fields.iterator();
			while (fset.hasNext()) {
				Field cf = fset.next();
				cf.setAccessible(true);
				Object value = m.get(cf.getName());
				Class<?> cft = cf.getType();
				if(cft.isPrimitive()){
					splitPrimitiveValue(t, cf, value);
				}else if(cft == String.class){
					// 处理double数据类型变成科学计数法
					if(value instanceof Double){
						// With only # digits and no fraction part, 1.23456789012E11 prints as
						// "123456789012" with no grouping. Fractions are rounded half-even, so 2.5
						// gives "2".
						DecimalFormat matNum = new DecimalFormat("####################");
						cf.set(t, matNum.format(value));
					}else{
						cf.set(t, value);
					}
				}else if(cft == List.class){
					// The field is always replaced by a new list, even when the JSON has no such
					// key.
					cf.set(t, splitProtoList(t, cf, value));
				}else{
					if(value!=null)
						cf.set(t,splitObject(cf, value));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	@SuppressWarnings({ "unchecked" })
	private static List splitProtoList(Object t, Field cf, Object listt) throws Exception {
		// The element class is read from the declared generic argument; for List<Item> it is Item.
		// Each JSON element must be a map and becomes a new Item.
		ParameterizedType type = (ParameterizedType)cf.getGenericType();
		Class entity = (Class)type.getActualTypeArguments()[0];

		List<Field> mfields = new ArrayList<Field>();
		getDeclaredField(entity, mfields);

		List<Object> ll = new ArrayList<Object>();
		if(listt!=null){
			List<Map<String, Object>> list = (List<Map<String, Object>>)listt;
			for(int i=0;i<list.size();i++){
				Map<String, Object> mlt1 = list.get(i);
				Object y = entity.newInstance();
				Iterator<Field> fgg = mfields.iterator();

				while (fgg.hasNext()) {
					Field cf2 = fgg.next();
					cf2.setAccessible(true);
					Object value = mlt1.get(cf2.getName());
					Class<?> cft = cf2.getType();
					if(cft.isPrimitive()){
						splitPrimitiveValue(y, cf2, value);
					}else if(cft == String.class){
						if(value instanceof Double){
							DecimalFormat matNum = new DecimalFormat("####################");
							cf2.set(y, matNum.format(value));
						}else{
							cf2.set(y, value);
						}
					}else if(cft == List.class){
						// Nested lists recurse with the same t, which is only passed along.
						cf2.set(y, splitProtoList(t, cf2, value));
					}else{
						if(value!=null)
							cf2.set(y, splitObject(cf2, value));
					}
				}

				ll.add(y);
			}
		}

		return ll;
	}

}
