/*
 * Supplies new empty Properties instances through one shared, stateless singleton, and reports the
 * Properties class as its type.
 */
package com.tencent.tendon.convert.json.creators;

import com.tencent.tendon.convert.json.JsonCreatable;

import java.util.Properties;

/**
 * Properties的创建器<br>
 */
public final class JsonPropertiesCreator implements JsonCreatable<Properties> {

    public static final JsonPropertiesCreator instance = new JsonPropertiesCreator();

    @Override
    public Properties create() {
        // Properties extends Hashtable, so putting a null key or value throws
        // NullPointerException.
        return new Properties();
    }

    @Override
    public Class<Properties> getType() {
        return Properties.class;
    }
}
