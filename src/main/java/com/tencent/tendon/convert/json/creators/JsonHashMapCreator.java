/*
 * Supplies new empty HashMap instances through one shared, stateless singleton, and reports the
 * raw HashMap class as its type.
 */
package com.tencent.tendon.convert.json.creators;

import com.tencent.tendon.convert.json.JsonCreatable;

import java.util.HashMap;

/**
 * HashMap的创建器<br>
 */
public final class JsonHashMapCreator implements JsonCreatable<HashMap> {

    public static final JsonHashMapCreator instance = new JsonHashMapCreator();

    @Override
    public HashMap create() {
        // Each call returns a new map; unlike ConcurrentHashMap, it accepts one null key and null
        // values.
        return new HashMap();
    }

    @Override
    public Class<HashMap> getType() {
        return HashMap.class;
    }
}
