/*
 * Pairs a value with the index of its first equal element in the given list and that list's size,
 * both read once at construction; the index is -1 when the list holds no equal element.
 */
package app.banking.helpers2;

import kotlin.collections.IndexedValue;

import java.util.List;

public final class IndexedContainerPosition<T> {
    public final IndexedValue<T> indexedValue;
    public final int containerSize;

    public IndexedContainerPosition(T value, List<? extends T> container) {
        int index = container.indexOf(value);
        int size = container.size();

        IndexedValue<T> indexedValue = new IndexedValue<T>(index, value);

        this.indexedValue = indexedValue;
        this.containerSize = size;
    }
}
