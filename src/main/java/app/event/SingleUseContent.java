/*
 * Wraps one value with a public, mutable consumed flag that callers set themselves. Equality and
 * hash use only content, so consumed and unconsumed wrappers of equal values compare equal.
 */
package app.event;

import kotlin.jvm.internal.Intrinsics;

/**
 * Used to propagate events that need to be consumed only once.
 */
public final class SingleUseContent<T> {
    public final T content;
    public boolean consumed;

    public SingleUseContent(T content) {
        this.content = content;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof SingleUseContent) {
                SingleUseContent other = (SingleUseContent) o;
                if (Intrinsics.areEqual(this.content, other.content)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Null content hashes to 0, in line with equals, where Intrinsics.areEqual treats two null
        // contents as equal.
        return this.content == null ? 0 : this.content.hashCode();
    }

    @Override
    public String toString() {
        return "SingleUseContent(content=" + this.content + ")";
    }
}
