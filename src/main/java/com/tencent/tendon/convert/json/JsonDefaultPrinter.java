/*
 * Writes one bean as a JSON object by walking a linked chain of JsonEnHandle, starting at head,
 * with each handle writing its own field. Unless the printer is simple, it keeps each bean on the
 * writer's stack while its fields are written, so a bean that is reached again inside itself is
 * written as a back-reference instead of recursing forever.
 */
package com.tencent.tendon.convert.json;

/**
 * 标准的JSON输出器，由JsonEnCompiler生成.<br>
 */
public final class JsonDefaultPrinter<T> extends JsonPrinter<T> {

    /**
     * The opening of a back-reference object, written as {"$ref": before the index and the closing
     * brace.
     */
    private static final char[] REFER = {'{', '"', '$', 'r', 'e', 'f', '"', ':'};

    protected final Class<T> type;
    protected JsonEnHandle head;
    protected boolean simpled;

    public JsonDefaultPrinter(Class<T> type) {
        this.type = type;
    }

    /**
     * A non-simple bean already being written further out is written as {"$ref":N}, N its place
     * on the writer's stack.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void convertTo(JsonWriter writer, T value) {
        if (!simpled) {
            if (writer.stack == null)
                writer.stack = JsonPool.pollJsonStack();
            // Compares by identity, and only ancestors of the current bean are on the stack. For
            // example, if Ann is at place 0 and a friend lists Ann again, the output is
            // {"$ref":0}.
            int index = writer.stack.indexOf(value);
            if (index >= 0) {
                writer.write(REFER);
                JsonXListener.getInstance().convertIntTo(writer, index);
                writer.write('}');
                return;
            }
            // The push comes before the fields are written so that nested values can find this
            // bean. The pop at the end means a bean shared by two siblings, rather than nested in
            // itself, is written out in full each time.
            writer.stack.push(value);
        }
        writer.write('{');
        // Each handle's writeValue gets the flag returned by the handle before it and gives back
        // the new value, so the flag carries state along the chain.
        boolean offer = false;
        for (JsonEnHandle handle = head; handle != null; handle = handle.next)
            offer = handle.writeValue(writer, offer, value);
        writer.write('}');
        if (!simpled)
            writer.stack.pop();
    }

    @Override
    public Class<T> getType() {
        return type;
    }

    @Override
    public boolean isSimpled() {
        return simpled;
    }
}
