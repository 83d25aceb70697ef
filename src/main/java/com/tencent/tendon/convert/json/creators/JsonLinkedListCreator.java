/*
 * Supplies new empty LinkedList instances through one shared, stateless singleton, and reports the
 * raw LinkedList class as its type.
 */
package com.tencent.tendon.convert.json.creators;

import com.tencent.tendon.convert.json.JsonCreatable;

import java.util.LinkedList;

/**
 * LinkedList的创建器<br>
 */
public final class JsonLinkedListCreator implements JsonCreatable<LinkedList> {

    public static final JsonLinkedListCreator instance = new JsonLinkedListCreator();

    @Override
    public LinkedList create() {
        // Each call builds a new list, so no two callers ever share contents.
        return new LinkedList();
    }

    @Override
    public Class<LinkedList> getType() {
        return LinkedList.class;
    }
}
