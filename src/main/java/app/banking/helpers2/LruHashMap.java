/*
 * HashMap capped at maxSize entries; keyQueue keeps keys in the order they were put, and put
 * evicts the earliest one once the map is full.
 */
package app.banking.helpers2;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;

public class LruHashMap<T,Y> extends HashMap<T,Y> {

    public int maxSize;

    public final Queue<T> keyQueue = new LinkedList<>();

    public LruHashMap(int maxSize){
        super(maxSize);
        this.maxSize = maxSize;
    }

    public void removeEntry(T key){
        keyQueue.remove(key);
        super.remove(key);
    }

    @Override
    public void clear() {
        keyQueue.clear();
        super.clear();
    }

    @Override
    public Y put(T key, Y value) {
        // Eviction comes before insertion: with maxSize 2 holding a then b, put(c) removes a and
        // leaves b and c.
        if(maxSize <= size())
            removeEntry(keyQueue.remove());
        keyQueue.add(key);
        return super.put(key,value);
    }

    @Override
    public Y remove(Object key) {
        keyQueue.remove(key);
        return super.remove(key);
    }

}
