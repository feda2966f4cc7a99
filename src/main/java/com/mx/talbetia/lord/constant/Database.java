package com.mx.talbetia.lord.constant;

import com.google.gson.internal.LinkedHashTreeMap;

import java.util.ArrayList;
import java.util.Map;

/**
 * Data the screens share while the app runs.
 */
public class Database {
    /**
     * The category tree: entries {id, name, children}, a leaf having empty children. Typed by
     * "children", the key the screens read as a list.
     */
    public static ArrayList<LinkedHashTreeMap<String, ArrayList<LinkedHashTreeMap<String, Object>>>> TYPE_LIST;
    /** The signed-in user's fields ("token" among them); null while nobody has signed in. */
    public static Map<String, String> USER_MAP;
}
