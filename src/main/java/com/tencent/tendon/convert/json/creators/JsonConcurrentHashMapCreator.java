/*
 * Supplies new empty ConcurrentHashMap instances through one shared, stateless singleton, and
 * reports the raw ConcurrentHashMap class as its type.
 */
package com.tencent.tendon.convert.json.creators;

import com.tencent.tendon.convert.json.JsonCreatable;

import java.util.concurrent.ConcurrentHashMap;

/**
 * ConcurrentHashMap的创建器<br>
 */
public final class JsonConcurrentHashMapCreator implements JsonCreatable<ConcurrentHashMap> {

    public static final JsonConcurrentHashMapCreator instance = new JsonConcurrentHashMapCreator();

    @Override
    public ConcurrentHashMap create() {
        // Each call returns a new map; ConcurrentHashMap throws NullPointerException on a null key
        // or value, so null entries cannot be stored.
        return new ConcurrentHashMap();
    }

    @Override
    public Class<ConcurrentHashMap> getType() {
        return ConcurrentHashMap.class;
    }
}
