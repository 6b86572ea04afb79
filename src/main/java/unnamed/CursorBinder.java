package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Copies cursor columns onto the plain fields (primitives and String) of an entity, and back into
 * ContentValues. A field's column is its name in snake case (avatarUrlSmall: avatar_url_small),
 * behind the table alias prefix for the classes read through joins (Post: g_, its creator
 * User2: u_, the list item GagListItem: gli_), so joined columns never land on the wrong object.
 * Fields without a column in the cursor keep their value; rowId is bound from the prefixed
 * row_id alias that the queries give to _id.
 */
public class CursorBinder {

    private static final HashMap<Class<?>, String> prefixes = new HashMap<Class<?>, String>();
    private static final HashMap<Class<?>, List<Field>> fieldCache = new HashMap<Class<?>, List<Field>>();

    static {
        prefixes.put(Post.class, "g_");
        prefixes.put(User2.class, "u_");
        prefixes.put(GagListItem.class, "gli_");
    }

    public static String getPrefix(Class<?> type) {
        String prefix = prefixes.get(type);
        return prefix == null ? "" : prefix;
    }

    /**
     * The stored fields of the class and its superclasses: not static, final or transient, of a
     * primitive type or String.
     */
    public static synchronized List<Field> getFields(Class<?> type) {
        List<Field> fields = fieldCache.get(type);
        if (fields == null) {
            fields = new ArrayList<Field>();
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isFinal(mod) || Modifier.isTransient(mod) || f.isSynthetic())
                        continue;
                    if (!f.getType().isPrimitive() && f.getType() != String.class)
                        continue;
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
            fieldCache.put(type, fields);
        }
        return fields;
    }

    /**
     * avatarUrlSmall gives avatar_url_small.
     */
    public static String toColumn(String fieldName) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < fieldName.length(); i++) {
            char ch = fieldName.charAt(i);
            if (Character.isUpperCase(ch)) {
                b.append('_').append(Character.toLowerCase(ch));
            } else {
                b.append(ch);
            }
        }
        return b.toString();
    }

    /**
     * A null object is returned as is. The cursor must sit on a row.
     */
    public static <T> T bind(T obj, Cursor cursor) {
        if (obj == null)
            return null;

        String prefix = getPrefix(obj.getClass());
        try {
            for (Field f : getFields(obj.getClass())) {
                int idx = cursor.getColumnIndex(prefix + toColumn(f.getName()));
                if (idx == -1)
                    continue;

                Class<?> t = f.getType();
                if (t == String.class) {
                    f.set(obj, cursor.getString(idx));
                } else if (t == int.class) {
                    f.setInt(obj, cursor.getInt(idx));
                } else if (t == long.class) {
                    f.setLong(obj, cursor.getLong(idx));
                } else if (t == boolean.class) {
                    f.setBoolean(obj, cursor.getInt(idx) != 0);
                } else if (t == float.class) {
                    f.setFloat(obj, cursor.getFloat(idx));
                } else if (t == double.class) {
                    f.setDouble(obj, cursor.getDouble(idx));
                } else if (t == short.class) {
                    f.setShort(obj, cursor.getShort(idx));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return obj;
    }

    /**
     * The reverse of bind: every stored field except rowId, under its prefixed column name.
     */
    public static ContentValues toValues(Object obj) {
        ContentValues values = new ContentValues();
        String prefix = getPrefix(obj.getClass());
        try {
            for (Field f : getFields(obj.getClass())) {
                if (f.getName().equals("rowId"))
                    continue;

                String column = prefix + toColumn(f.getName());
                Object value = f.get(obj);
                if (value == null) {
                    values.putNull(column);
                } else if (value instanceof String) {
                    values.put(column, (String) value);
                } else if (value instanceof Boolean) {
                    values.put(column, ((Boolean) value) ? 1 : 0);
                } else if (value instanceof Float || value instanceof Double) {
                    values.put(column, ((Number) value).doubleValue());
                } else if (value instanceof Number) {
                    values.put(column, ((Number) value).longValue());
                } else if (value instanceof Character) {
                    values.put(column, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /**
     * Column definitions for the stored fields of the class, for CREATE TABLE.
     */
    public static String toColumnDefs(Class<?> type) {
        StringBuilder b = new StringBuilder();
        String prefix = getPrefix(type);
        for (Field f : getFields(type)) {
            if (f.getName().equals("rowId"))
                continue;

            Class<?> t = f.getType();
            String sqlType;
            if (t == String.class || t == char.class)
                sqlType = "TEXT";
            else if (t == float.class || t == double.class)
                sqlType = "REAL";
            else
                sqlType = "INTEGER";

            b.append(", ").append(prefix).append(toColumn(f.getName())).append(' ').append(sqlType);
        }
        return b.toString();
    }
}
