/*
 * Supplies new empty ArrayList instances through one shared, stateless singleton, and reports the
 * raw ArrayList class as its type.
 */
package com.tencent.tendon.convert.json.creators;

import com.tencent.tendon.convert.json.JsonCreatable;

import java.util.ArrayList;

/**
 * ArrayList的创建器<br>
 */
public final class JsonArrayListCreator implements JsonCreatable<ArrayList> {

    public static final JsonArrayListCreator instance = new JsonArrayListCreator();

    @Override
    public ArrayList create() {
        // Each call builds a new list, so no two callers ever share contents.
        return new ArrayList();
    }

    @Override
    public Class<ArrayList> getType() {
        return ArrayList.class;
    }
}
