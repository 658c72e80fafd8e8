/*
 * Turns a subclass's annotated fields into JSON by reflection: toJsonObject walks the fields
 * declared on the runtime class and puts each field that carries Key under that key's value.
 * Inherited fields are not seen, because getDeclaredFields returns only the class's own fields.
 */
package cn.uc.gamesdk.network.params;

import cn.uc.gamesdk.log.Logger;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;

import org.json.JSONObject;

/**
 * Request and response parameters: each field marked with Key is put into JSON under its key.
 */
public class Params {
    private static final String TAG = Params.class.getSimpleName();

    /**
     * RUNTIME retention is needed, otherwise getAnnotation finds nothing and the object stays
     * empty.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface Key {
        String value();
    }

    public JSONObject toJsonObject() {
        JSONObject object = new JSONObject();
        for (Field field : this.getClass().getDeclaredFields()) {
            Key key = field.getAnnotation(Key.class);
            if (key != null) {
                try {
                    field.setAccessible(true);
                    object.put(key.value(), field.get(this));
                } catch (Exception e) {
                    // A field that cannot be read is logged under its key and skipped, and the
                    // remaining fields are still added.
                    Logger.warn(TAG, "toJsonObject", key.value(), e);
                }
            }
        }
        return object;
    }
}
