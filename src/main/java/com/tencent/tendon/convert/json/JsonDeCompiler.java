/*
 * Builds a bean's deserialization token by reflection. It registers an empty JsonDefaultToken for
 * the class, then turns each public one-argument instance setter into a JsonDeHandle that reads
 * the value through a listener or token chosen from the setter's type. Array, Collection and Map
 * setters get wrapper tokens around their element tokens, and a JsonRef annotation can override
 * the listener, container class and element types. Property or element classes with no listener or
 * token are compiled recursively into their own default tokens, unless they are arrays, containers
 * or java./javax. classes. Finally the handles are linked into the token's chain, and its simpled
 * flag is set from them.
 */
package com.tencent.tendon.convert.json;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * JSON反序列化javabean解析器
 */
class JsonDeCompiler {

    /**
     * 解析JSON默认标准令牌对象
     *
     * @param type bean类类型
     */
    public static void compileJsonDefaultToken(final Class type) {
        Method[] methods = type.getMethods();
        JsonDefaultToken jsonToken = new JsonDefaultToken(type);
        // The token is registered before the setters are scanned, so a recursive call below that
        // looks up this same type through JsonFactory can reach it instead of compiling it again.
        JsonFactory.register0(type, jsonToken);

        List<JsonDeHandle<Object, ?>> handles = new ArrayList();
        for (Method method : methods) {
            // Only names with something after "set" pass: setName(String) is kept, but a method
            // named set(Object) is skipped, as is any static, abstract or multi-parameter method.
            if (method.getName().length() < 4 //
                    || !method.getName().startsWith("set") //
                    || method.getParameterTypes().length != 1 //
                    || Modifier.isStatic(method.getModifiers()) //
                    || Modifier.isAbstract(method.getModifiers())) {
                continue;
            }
            Class cc = JsonAttributes.findFieldType(method);
            JsonAttribute attr = JsonAttributes.createJsonAttribute(method);
            JsonRef ref = method.getAnnotation(JsonRef.class);
            JsonListener listener = JsonFactory.findListener(cc);
            // A JsonRef listener other than the JsonListener.class default replaces the factory's
            // one; if instantiation fails, the error is printed and the factory listener found
            // above is kept.
            if (ref != null && ref.listener() != JsonListener.class) {
                try {
                    listener = ref.listener().newInstance();
                } catch (Exception e) {
                    System.err.println(method + "have iIllegal JsonListener");
                    e.printStackTrace();
                }
            }

            // The branch order sets priority: listener, then registered token, then array,
            // Collection or Map wrappers, and last a nested bean.
            if (listener != null) {
                handles.add(JsonDeHandles.createJsonDeHandle(cc, attr, listener));
            } else if (JsonFactory.findJsonToken(cc) != null) {
                handles.add(JsonDeHandles.createJsonDeHandle(cc, attr, JsonFactory.findJsonToken(cc)));
            } else if (cc.isArray()) {
                // JsonRef.component() overrides the array's element type unless it is left at
                // void.class.
                Class component = ref == null || ref.component() == void.class ? cc.getComponentType() : ref.component();
                if ((listener = JsonFactory.findListener(component)) != null) {
                    handles.add(JsonDeHandles.createJsonDeHandle(cc, attr, JsonTokens.createJsonArrayToken(listener)));
                } else if (JsonFactory.findJsonToken(component) != null) {
                    handles.add(JsonDeHandles.createJsonDeHandle(cc, attr, JsonTokens.createJsonArrayToken(JsonFactory.findJsonToken(component))));
                } else if (component.isArray() || //
                        Collection.class.isAssignableFrom(component) || //
                        Map.class.isAssignableFrom(component) || //
                        component.getName().startsWith("java.") || //
                        component.getName().startsWith("javax.")) {
                    // Element types of these kinds are rejected here because no token is built for
                    // them; they must already have a listener or token registered.
                    throw new JsonException("not support the type (" + component + ") of the method (" + method + ")");
                } else {
                    // The element class is compiled first so that findJsonToken on the next line
                    // returns its new token.
                    compileJsonDefaultToken(component);
                    handles.add(JsonDeHandles.createJsonDeHandle(cc, attr, JsonTokens.createJsonArrayToken(JsonFactory.findJsonToken(component))));
                }
            } else if (Collection.class.isAssignableFrom(cc)) {
                Class target = ref == null || ref.type() == void.class ? cc : ref.type();
                // The declared type picks a concrete class: List or Collection gives ArrayList,
                // Set gives HashSet, and Queue or Deque gives LinkedList; anything else is kept as
                // declared.
                if (target.isAssignableFrom(ArrayList.class)) {
                    target = ArrayList.class;
                } else if (target.isAssignableFrom(HashSet.class)) {
                    target = HashSet.class;
                } else if (target.isAssignableFrom(LinkedList.class)) {
                    target = LinkedList.class;
                }
                // A JsonRef.type() that is not a Collection is rejected here.
                if (!Collection.class.isAssignableFrom(target)) {
                    throw new JsonException("unknown Collection.class to the type (" + target + ") of the method (" + method + ")");
                }
                Class component = ref == null || ref.component() == void.class ? null : ref.component();
                if (component == null) {
                    Type[] tcs = method.getGenericParameterTypes();
                    // Without a JsonRef component, the element type must come from the generic
                    // parameter and be a plain Class: List<String> gives String, while List<T> or
                    // List<? extends X> is rejected.
                    if (tcs.length != 1 || !(tcs[0] instanceof ParameterizedType)) {
                        throw new JsonException("not support the method (" + method + ")");
                    }
                    Type tc0 = ((ParameterizedType) tcs[0]).getActualTypeArguments()[0];

                    if (!(tc0 instanceof Class)) {
                        throw new JsonException("not support the method (" + method + ")");
                    }
                    component = (Class) tc0;
                }
                if ((listener = JsonFactory.findListener(component)) != null) {
                    handles.add(JsonDeHandles.createJsonDeHandle(cc, attr, JsonTokens.createJsonCollectionToken(target, JsonFactory.findListener(component))));
                } else if (JsonFactory.findJsonToken(component) != null) {
                    handles.add(JsonDeHandles.createJsonDeHandle(cc, attr, JsonTokens.createJsonCollectionToken(target, JsonFactory.findJsonToken(component))));
                } else if (component.isArray() || //
                        Collection.class.isAssignableFrom(component) || //
                        Map.class.isAssignableFrom(component) || //
                        component.getName().startsWith("java.") || //
                        component.getName().startsWith("javax.")) {
                    throw new JsonException("not support the type (" + component + ") of the method (" + method + ")");
                } else {
                    compileJsonDefaultToken(component);
                    handles.add(JsonDeHandles.createJsonDeHandle(cc, attr, JsonTokens.createJsonCollectionToken(target, JsonFactory.findJsonToken(component))));
                }
            } else if (Map.class.isAssignableFrom(cc)) {
                Class target = ref == null || ref.type() == void.class ? cc : ref.type();
                // Map and HashMap declarations become HashMap; other Map types are kept as
                // declared.
                if (target.isAssignableFrom(HashMap.class)) {
                    target = HashMap.class;
                }
                if (!Map.class.isAssignableFrom(target)) {
                    throw new JsonException("unknown Map.class to the type (" + target + ") of the method (" + method + ")");
                }
                // JsonRef.comptypes() gives the key as entry 0 and the value as entry 1; an entry
                // that is absent falls back to the generic parameter, so a one-entry array sets
                // only the key.
                Class key = ref == null || ref.comptypes().length < 1 ? null : ref.comptypes()[0];
                Class value = ref == null || ref.comptypes().length < 2 ? null : ref.comptypes()[1];
                if (key == null) {
                    Type[] tcs = method.getGenericParameterTypes();
                    if (tcs.length != 1 || !(tcs[0] instanceof ParameterizedType)) {
                        throw new JsonException("not support the method (" + method + ")");
                    }
                    Type[] tc0 = ((ParameterizedType) tcs[0]).getActualTypeArguments();

                    if (!(tc0[0] instanceof Class)) {
                        throw new JsonException("not support the method (" + method + ")");
                    }
                    key = (Class) tc0[0];
                }
                JsonListener keyListener;
                // Map keys must have a listener, as no token or nested bean is tried for them.
                if (((keyListener = JsonFactory.findListener(key)) == null)) {
                    throw new JsonException("not support the method (" + method + ")");
                }
                if (value == null) {
                    Type[] tcs = method.getGenericParameterTypes();
                    if (tcs.length != 1 || !(tcs[0] instanceof ParameterizedType)) {
                        throw new JsonException("not support the method (" + method + ")");
                    }
                    // Index 1 of the actual type arguments is the value type, for example Integer
                    // in Map<String, Integer>.
                    Type tc = ((ParameterizedType) tcs[0]).getActualTypeArguments()[1];

                    if (!(tc instanceof Class)) {
                        throw new JsonException("not support the method (" + method + ")");
                    }
                    value = (Class) tc;
                }
                if ((listener = JsonFactory.findListener(value)) != null) {
                    handles.add(JsonDeHandles.createJsonDeHandle(cc, attr, JsonTokens.createJsonMapToken(target, keyListener, JsonFactory.findListener(value))));
                } else if (JsonFactory.findJsonToken(value) != null) {
                    handles.add(JsonDeHandles.createJsonDeHandle(cc, attr, JsonTokens.createJsonMapToken(target, keyListener, JsonFactory.findJsonToken(value))));
                } else if (value.isArray() || //
                        Collection.class.isAssignableFrom(value) || //
                        Map.class.isAssignableFrom(value) || //
                        value.getName().startsWith("java.") || //
                        value.getName().startsWith("javax.")) {
                    throw new JsonException("not support the type (" + value + ") of the method (" + method + ")");
                } else {
                    compileJsonDefaultToken(value);
                    handles.add(JsonDeHandles.createJsonDeHandle(cc, attr, JsonTokens.createJsonMapToken(target, keyListener, JsonFactory.findJsonToken(value))));
                }
            } else {
                // A plain class from java. or javax., such as one without a registered listener or
                // token, is not compiled as a bean.
                if (cc.getName().startsWith("java.") || cc.getName().startsWith("javax.")) {
                    throw new JsonException("not support the type (" + cc + ") of the method (" + method + ")");
                } else {
                    // Any other class is treated as a nested bean whose own setters are compiled,
                    // then its token is used for this property.
                    compileJsonDefaultToken(cc);
                    handles.add(JsonDeHandles.createJsonDeHandle(cc, attr, JsonFactory.findJsonToken(cc)));
                }
            }
        }
        // JsonDeHandles.link chains the handles in the order getMethods returned them, and head is
        // the chain's start.
        jsonToken.head = JsonDeHandles.link(handles);
        JsonDeHandle one = jsonToken.head;
        boolean simpled = true;
        do {
            // The token is simpled only when every handle reached by following next() from head
            // reports isSimpled; one false makes the whole flag false.
            simpled = simpled && one.isSimpled();
        } while ((one = one.next()) != null);
        jsonToken.simpled = simpled;
    }
}
