/*
 * Builds and registers a JsonDefaultPrinter for a bean class by reflecting over its public
 * getters. For each getter it picks an encoder handle from one of several sources: a listener, a
 * registered printer, or an array, collection or map printer built on the spot. It recurses into
 * element and field types that have no printer yet. The printer is registered before any getter is
 * examined, so a type reached again through its own fields finds this half-built printer instead
 * of recursing forever. At the end the handles are linked into the printer's head chain, and
 * simpled is true only if every handle in that chain reports simpled.
 */
package com.tencent.tendon.convert.json;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * the compiler used to create the printer.<br>
 */
class JsonEnCompiler {


    /**
     * build the JsonDefaultPrinter and register for the given type.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void compileJsonDefaultPrinter(Class type) {

        JsonDefaultPrinter printer = new JsonDefaultPrinter(type);
        JsonFactory.register0(type, printer);

        List<JsonEnHandle> links = new ArrayList<JsonEnHandle>();
        for (Method method : type.getMethods()) {
            // Names shorter than 3 chars are skipped, which drops a bare "is". Static and abstract
            // methods and getClass are skipped too.
            if (method.getName().length() < 3 || Modifier.isStatic(method.getModifiers()) || Modifier.isAbstract(method.getModifiers()) || method.getName().equals("getClass")) //$NON-NLS-1$
                continue;
            if (!method.getName().startsWith("is") && !method.getName().startsWith("get")) //$NON-NLS-1$
                continue;
            if (method.getParameterTypes().length != 0 || method.getReturnType() == void.class)
                continue;
            // A getter whose derived field name is empty produces no field.
            if (JsonAttributes.findFieldName(method).length() < 1)
                continue;

            Class<?> ftype = JsonAttributes.findFieldType(method);
            JsonAttribute attribute = JsonAttributes.createJsonAttribute(method);

            JsonRef jref = method.getAnnotation(JsonRef.class);

            // The field type's registered listener is the default. A JsonRef listener other than
            // JsonListener.class replaces it, and if that cannot be instantiated, the error is
            // printed and the default is kept.
            JsonListener listener = JsonFactory.findListener(ftype);
            if (jref != null && jref.listener() != JsonListener.class) {
                try {
                    listener = jref.listener().newInstance();

                } catch (Exception e) {
                    System.err.println(method + "have illegal JsonListener"); //$NON-NLS-1$
                    e.printStackTrace();
                }
            }

            // A listener other than the type's own is reached only through the object handle.
            if (listener != null) {
                // With the type's own listener, passing ftype lets primitive and String fields get
                // their dedicated handles.
                links.add(JsonEnHandles.createJsonEnHandle(listener == JsonFactory.findListener(ftype) ? ftype : null, attribute, listener));
                continue;
            }

            JsonPrinter printer0 = JsonFactory.findPrinter(ftype);

            // A java.util type falls through even when it has a printer, so that collections and
            // maps get element-aware printers. A java.util type that is neither a collection nor a
            // map still reaches the final branch and uses printer0.
            if (printer0 != null && !ftype.getName().startsWith("java.util.")) {
                links.add(JsonEnHandles.createJsonEnHandle(ftype, attribute, printer0));

            } else if (ftype.isArray()) {
                // JsonRef.component overrides the declared element type. void.class means it is
                // not set.
                Class component = jref == null || jref.component() == void.class ? ftype.getComponentType() : jref.component();

                JsonListener componentListener = JsonFactory.findListener(component);
                if (componentListener != null) {
                    links.add(JsonEnHandles.createJsonEnHandle(ftype, attribute, JsonPrinters.createJsonArrayPrinter(ftype, component,
                            componentListener)));
                    continue;
                }

                printer0 = JsonFactory.findPrinter(component);
                // Only plain bean classes are compiled on demand: not arrays, collections, maps,
                // or java./javax. classes. For those, printer0 may stay null when the array
                // printer is built.
                if (printer0 == null && !component.isArray() && !Collection.class.isAssignableFrom(component) && !Map.class.isAssignableFrom(component) && !component.getName().startsWith("java.") && !component.getName().startsWith("javax.")) { //$NON-NLS-1$
                    compileJsonDefaultPrinter(component);
                    printer0 = JsonFactory.findPrinter(component);
                }
                links.add(JsonEnHandles.createJsonEnHandle(ftype, attribute, JsonPrinters.createJsonArrayPrinter(ftype, component, printer0)));

            } else if (Collection.class.isAssignableFrom(ftype)) {
                // The element type comes from JsonRef.component, or else from the getter's generic
                // return type. For example, List<String> gives String. A raw List, or an argument
                // that is not a Class such as a type variable or wildcard, falls back to the
                // generic collectionPrinter.
                Class component = jref == null || jref.component() == void.class ? null : jref.component();
                if (component == null) {
                    Type type0 = method.getGenericReturnType();
                    if (!(type0 instanceof ParameterizedType)) {
                        links.add(JsonEnHandles.createJsonEnHandle(ftype, attribute, JsonPrinters.collectionPrinter));
                        continue;
                    }
                    type0 = ((ParameterizedType) type0).getActualTypeArguments()[0];
                    if (type0 instanceof Class<?>) {
                        component = (Class<?>) type0;
                    } else {
                        links.add(JsonEnHandles.createJsonEnHandle(ftype, attribute, JsonPrinters.collectionPrinter));
                        continue;
                    }
                }

                JsonListener componentListener = JsonFactory.findListener(component);
                if (componentListener != null) {
                    links.add(JsonEnHandles.createJsonEnHandle(ftype, attribute, JsonPrinters.createJsonCollectionPrinter(ftype, component,
                            componentListener)));
                    continue;
                }

                printer0 = JsonFactory.findPrinter(component);
                if (printer0 == null && !component.isArray() && !Collection.class.isAssignableFrom(component) && !Map.class.isAssignableFrom(component) && !component.getName().startsWith("java.") && !component.getName().startsWith("javax.")) { //$NON-NLS-1$
                    compileJsonDefaultPrinter(component);
                    printer0 = JsonFactory.findPrinter(component);
                }
                if (printer0 != null)
                    links.add(JsonEnHandles.createJsonEnHandle(ftype, attribute, JsonPrinters.createJsonCollectionPrinter(ftype, component, printer0)));
                else
                    links.add(JsonEnHandles.createJsonEnHandle(ftype, attribute, JsonPrinters.collectionPrinter));

            } else if (Map.class.isAssignableFrom(ftype)) {
                // comptypes[0] is the key type and comptypes[1] the value type. A missing entry is
                // read from the generic return type instead. For Map<String, List<X>>, the value
                // argument is not a Class, so mapPrinter is used.
                Class keyType = jref == null || jref.comptypes().length < 1 ? null : jref.comptypes()[0];
                Class valueType = jref == null || jref.comptypes().length < 2 ? null : jref.comptypes()[1];

                if (keyType == null) {
                    Type type0 = method.getGenericReturnType();
                    if (!(type0 instanceof ParameterizedType)) {
                        links.add(JsonEnHandles.createJsonEnHandle(ftype, attribute, JsonPrinters.mapPrinter));
                        continue;
                    }
                    type0 = ((ParameterizedType) type0).getActualTypeArguments()[0];
                    if (type0 instanceof Class<?>)
                        keyType = (Class<?>) type0;
                    else {
                        links.add(JsonEnHandles.createJsonEnHandle(ftype, attribute, JsonPrinters.mapPrinter));
                        continue;
                    }
                }

                if (valueType == null) {
                    Type type0 = method.getGenericReturnType();
                    if (!(type0 instanceof ParameterizedType)) {
                        links.add(JsonEnHandles.createJsonEnHandle(ftype, attribute, JsonPrinters.mapPrinter));
                        continue;
                    }
                    type0 = ((ParameterizedType) type0).getActualTypeArguments()[1];
                    if (type0 instanceof Class<?>)
                        valueType = (Class<?>) type0;
                    else {
                        links.add(JsonEnHandles.createJsonEnHandle(ftype, attribute, JsonPrinters.mapPrinter));
                        continue;
                    }
                }
                // The map printer is built from the key and value listeners only; no printers are
                // consulted.
                links.add(JsonEnHandles.createJsonEnHandle(ftype, attribute, JsonPrinters.createJsonMapPrinter(ftype, JsonFactory.findListener(keyType), JsonFactory.findListener(valueType))));

            } else {
                if (printer0 != null) {
                    links.add(JsonEnHandles.createJsonEnHandle(ftype, attribute, printer0));

                } else {
                    // The recursive call registers a printer for ftype, and it is then looked up
                    // for this field.
                    compileJsonDefaultPrinter(ftype);
                    links.add(JsonEnHandles.createJsonEnHandle(ftype, attribute, JsonFactory.findPrinter(ftype)));
                }
            }
        }

        printer.head = JsonEnHandles.link(links);

        // link returns JsonEnHandle.NULL for an empty list, so head is never null and the loop
        // runs at least once. NULL has no printer and counts as simpled.
        JsonEnHandle next = printer.head;
        boolean simpled = true;
        do {
            simpled = simpled && next.isSimpled();

        } while ((next = next.next) != null);

        printer.simpled = simpled;
    }
}
