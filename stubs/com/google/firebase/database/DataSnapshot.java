// Stand-in for the Firebase Realtime Database (not served here): a small working replacement that
// reads the whole database from the JSON file named by the system property "firebase.database".
package com.google.firebase.database;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

public class DataSnapshot {
    /** A JSONObject, a String, Number or Boolean, or null where the path holds nothing. */
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** The children in the order of their keys, as the database gives them. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            TreeSet<String> keys = new TreeSet<>();
            for (Iterator<String> it = object.keys(); it.hasNext(); ) {
                keys.add(it.next());
            }
            for (String key : keys) {
                children.add(new DataSnapshot(object.opt(key)));
            }
        }
        return children;
    }

    /**
     * A leaf comes back as it is; an object is made with the class's no-argument constructor and
     * each of its fields is set from the key of the same name.
     */
    public <T> T getValue(Class<T> type) {
        if (!(value instanceof JSONObject)) {
            return type.cast(value);
        }
        JSONObject object = (JSONObject) value;
        try {
            T result = type.getDeclaredConstructor().newInstance();
            for (Field field : type.getDeclaredFields()) {
                Object v = object.opt(field.getName());
                if (v == null || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                field.set(result, field.getType() == String.class ? String.valueOf(v) : v);
            }
            return result;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot make " + type.getName() + " from the database", e);
        }
    }
}
