// Stand-in for the keyed listener registry (register under a key, post to every listener of a key, unregister).
package org.a.a;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Listeners by key; a post reaches every listener of its key at once, on the caller's thread. */
public class a_2 {

    private static final Map<String, List<org.a.b.a_2>> LISTENERS = new HashMap<String, List<org.a.b.a_2>>();

    /** Registers listener under key (once). */
    public static synchronized void a(String key, org.a.b.a_2 listener) {
        List<org.a.b.a_2> list = LISTENERS.get(key);
        if (list == null) {
            list = new CopyOnWriteArrayList<org.a.b.a_2>();
            LISTENERS.put(key, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    /** Unregisters listener from key. */
    public static synchronized void b(String key, org.a.b.a_2 listener) {
        List<org.a.b.a_2> list = LISTENERS.get(key);
        if (list != null) {
            list.remove(listener);
        }
    }

    /** Hands args to every listener registered under key. */
    public static void a(String key, Object... args) {
        List<org.a.b.a_2> list;
        synchronized (a_2.class) {
            list = LISTENERS.get(key);
        }
        if (list != null) {
            for (org.a.b.a_2 listener : list) {
                listener.a(args);
            }
        }
    }
}
