/*
 * Supplies new empty HashSet instances through one shared, stateless singleton, and reports the
 * raw HashSet class as its type.
 */
package com.tencent.tendon.convert.json.creators;

import com.tencent.tendon.convert.json.JsonCreatable;

import java.util.HashSet;

/**
 * HashSet的创建器<br>
 */
public final class JsonHashSetCreator implements JsonCreatable<HashSet> {

    public static final JsonHashSetCreator instance = new JsonHashSetCreator();

    @Override
    public HashSet create() {
        // Each call returns a new set; elements added later that are equal by equals and hashCode
        // collapse into one.
        return new HashSet();
    }

    @Override
    public Class<HashSet> getType() {
        return HashSet.class;
    }
}
