// Part of the Firebase Realtime Database stand-in (firebase-database, not served): maps beans to the tree and back.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Properties of a bean: its public getters (getX, isX), its void one-argument setters and its
 * public fields. A non-public field is used only for a property that one of those already names.
 */
final class ValueMapper {
  private ValueMapper() {
  }

  static Object toTree(Object value) {
    if (value == null || value instanceof String || value instanceof Boolean) {
      return value;
    }
    if (value instanceof Double || value instanceof Float) {
      return ((Number) value).doubleValue();
    }
    if (value instanceof Number) {
      return ((Number) value).longValue();
    }
    if (value instanceof Character || value instanceof Enum) {
      return value.toString();
    }
    if (value.getClass().isArray()) {
      throw new IllegalArgumentException("Arrays are not supported, use a List");
    }
    TreeMap<String, Object> map = new TreeMap<>();
    // Map keys of any type are turned into strings with String.valueOf, where the real mapper
    // accepts only string keys.
    if (value instanceof Map) {
      for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
        putChild(map, String.valueOf(entry.getKey()), entry.getValue());
      }
    } else if (value instanceof Collection) {
      int index = 0;
      for (Object item : (Collection<?>) value) {
        putChild(map, String.valueOf(index++), item);
      }
    } else {
      // Annotations such as Exclude and PropertyName are not read, on this way or on the way back,
      // unlike the real mapper.
      for (Method method : value.getClass().getMethods()) {
        String name = getterName(method);
        if (name != null) {
          putChild(map, name, invoke(method, value));
        }
      }
      for (Field field : value.getClass().getFields()) {
        if (isProperty(field)) {
          putChild(map, field.getName(), read(field, value));
        }
      }
    }
    return map.isEmpty() ? null : map;
  }

  private static void putChild(Map<String, Object> map, String key, Object value) {
    Object tree = toTree(value);
    if (tree != null) {
      map.put(key, tree);
    }
  }

  static Object fromTree(Object tree, Type type) {
    Class<?> raw = rawClass(type);
    if (tree == null) {
      return raw.isPrimitive() ? (raw == boolean.class ? Boolean.FALSE : fromTree(0L, type)) : null;
    }
    if (raw == Object.class) {
      return tree;
    }
    if (raw == String.class) {
      return (String) tree;
    }
    if (raw == Boolean.class || raw == boolean.class) {
      return (Boolean) tree;
    }
    if (Number.class.isAssignableFrom(raw) || (raw.isPrimitive() && raw != char.class)) {
      Number number = (Number) tree;
      if (raw == Double.class || raw == double.class) return number.doubleValue();
      if (raw == Float.class || raw == float.class) return number.floatValue();
      if (raw == Long.class || raw == long.class) return number.longValue();
      // A long beyond the int range wraps here, and a large double is clamped, both silently,
      // where the real mapper throws when the number does not fit in an int.
      if (raw == Integer.class || raw == int.class) return number.intValue();
      if (raw == Short.class || raw == short.class) return number.shortValue();
      if (raw == Byte.class || raw == byte.class) return number.byteValue();
      return number;
    }
    if (raw.isEnum()) {
      return enumValue(raw, (String) tree);
    }
    Map<?, ?> node = (Map<?, ?>) tree;
    if (Map.class.isAssignableFrom(raw)) {
      Map<String, Object> map = new HashMap<>();
      for (Map.Entry<?, ?> entry : node.entrySet()) {
        map.put((String) entry.getKey(), fromTree(entry.getValue(), typeArgument(type, 1)));
      }
      return map;
    }
    if (Collection.class.isAssignableFrom(raw)) {
      // Lists are stored under "0", "1", ...; missing indexes read as null.
      List<Object> list = new ArrayList<>();
      for (Map.Entry<?, ?> entry : node.entrySet()) {
        int index = Integer.parseInt((String) entry.getKey());
        while (list.size() <= index) {
          list.add(null);
        }
        list.set(index, fromTree(entry.getValue(), typeArgument(type, 0)));
      }
      return list;
    }
    return toBean(node, raw);
  }

  private static Object toBean(Map<?, ?> node, Class<?> raw) {
    Object bean;
    try {
      Constructor<?> constructor = raw.getDeclaredConstructor();
      constructor.setAccessible(true);
      bean = constructor.newInstance();
    } catch (ReflectiveOperationException e) {
      throw new IllegalArgumentException("Class " + raw.getName() + " has no constructor without arguments", e);
    }
    Set<String> properties = new HashSet<>();
    Map<String, Method> setters = new HashMap<>();
    for (Method method : raw.getMethods()) {
      String name = getterName(method);
      if (name != null) {
        properties.add(name);
      }
    }
    for (Field field : raw.getFields()) {
      if (isProperty(field)) {
        properties.add(field.getName());
      }
    }
    for (Class<?> c = raw; c != null && c != Object.class; c = c.getSuperclass()) {
      for (Method method : c.getDeclaredMethods()) {
        String name = setterName(method);
        if (name != null && !setters.containsKey(name)) {
          method.setAccessible(true);
          setters.put(name, method);
          properties.add(name);
        }
      }
    }
    for (Map.Entry<?, ?> entry : node.entrySet()) {
      String name = (String) entry.getKey();
      Method setter = setters.get(name);
      try {
        if (setter != null) {
          setter.invoke(bean, fromTree(entry.getValue(), setter.getGenericParameterTypes()[0]));
          continue;
        }
        Field field = properties.contains(name) ? findField(raw, name) : null;
        // A key with no setter and no matching field is skipped silently, where the real mapper
        // logs a warning for it.
        if (field != null) {
          field.setAccessible(true);
          field.set(bean, fromTree(entry.getValue(), field.getGenericType()));
        }
      } catch (ReflectiveOperationException e) {
        throw new IllegalArgumentException("Could not set " + name + " on " + raw.getName(), e);
      }
    }
    return bean;
  }

  private static String getterName(Method method) {
    String name = method.getName();
    int prefix = name.startsWith("get") ? 3 : name.startsWith("is") ? 2 : 0;
    if (prefix == 0 || name.length() == prefix || method.getParameterTypes().length != 0
        || Modifier.isStatic(method.getModifiers()) || method.getReturnType() == void.class
        || method.getDeclaringClass() == Object.class) {
      return null;
    }
    return propertyName(name.substring(prefix));
  }

  private static String setterName(Method method) {
    String name = method.getName();
    if (!name.startsWith("set") || name.length() == 3 || method.getParameterTypes().length != 1
        || Modifier.isStatic(method.getModifiers()) || method.getReturnType() != void.class) {
      return null;
    }
    return propertyName(name.substring(3));
  }

  /**
   * Lower-cases the leading capitals: "Lat" gives "lat", "URL" gives "url".
   */
  private static String propertyName(String suffix) {
    char[] chars = suffix.toCharArray();
    for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) {
      chars[i] = Character.toLowerCase(chars[i]);
    }
    return new String(chars);
  }

  private static boolean isProperty(Field field) {
    int modifiers = field.getModifiers();
    return !Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers);
  }

  private static Field findField(Class<?> raw, String name) {
    for (Class<?> c = raw; c != null && c != Object.class; c = c.getSuperclass()) {
      for (Field field : c.getDeclaredFields()) {
        if (field.getName().equals(name) && isProperty(field)) {
          return field;
        }
      }
    }
    return null;
  }

  private static Class<?> rawClass(Type type) {
    if (type instanceof Class) {
      return (Class<?>) type;
    }
    if (type instanceof ParameterizedType) {
      return (Class<?>) ((ParameterizedType) type).getRawType();
    }
    return Object.class;
  }

  private static Type typeArgument(Type type, int index) {
    if (type instanceof ParameterizedType) {
      Type[] arguments = ((ParameterizedType) type).getActualTypeArguments();
      if (index < arguments.length) {
        return arguments[index];
      }
    }
    return Object.class;
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private static Object enumValue(Class<?> raw, String name) {
    return Enum.valueOf((Class) raw, name);
  }

  private static Object invoke(Method method, Object target) {
    try {
      return method.invoke(target);
    } catch (ReflectiveOperationException e) {
      throw new IllegalArgumentException("Could not read " + method.getName(), e);
    }
  }

  private static Object read(Field field, Object target) {
    try {
      return field.get(target);
    } catch (IllegalAccessException e) {
      throw new IllegalArgumentException("Could not read " + field.getName(), e);
    }
  }
}
