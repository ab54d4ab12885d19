/*
 * Defers a call that takes a map and a key. Kind 0 sends them to i8.a, and any other kind sends
 * them to x6.a.
 */
package app.async;

import com.inmobi.media.i8;
import com.inmobi.media.x6;

import java.util.Map;

public final class MapActionTask implements Runnable {

    public final int kind;
    public final Map map;
    public final String key;

    /**
     * Parameters arrive as kind, key, map, while both calls receive the map first and the key
     * second.
     */
    public MapActionTask(int i, String str, Map map) {
        this.kind = i;
        this.map = map;
        this.key = str;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                i8.a(this.map, this.key);
                break;
            default:
                x6.a(this.map, this.key);
                break;
        }
    }
}
