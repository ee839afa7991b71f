/*
 * Records one difference between an original and a current entity, classifying it as added,
 * changed or deleted from which side is null. Callers pass callbacks that run only when the kind
 * matches, so one loop over a diff list can route inserts, updates and deletes.
 */
package com.teldatro.passenger.common;

import java.util.function.Consumer;

public class Diff<T extends ID> {

    public static final int ADDED = 0;

    public static final int CHANGED = 1;

    public static final int DELETED = 2;

    /**
     * Starts as CHANGED; the constructor overrides it when either side is null.
     */
    private int type = CHANGED;

    private final T origin;

    private final T current;

    public Diff(T origin, T current) {
        this.origin = origin;
        this.current = current;
        if (origin == null) {
            this.type = ADDED;
        }

        // Checked after the origin test, so if both sides are null the type ends up DELETED.
        if (current == null) {
            this.type = DELETED;
        }
    }


    /**
     * Returns the current side, which is null for a DELETED diff.
     */
    public T get() {
        return current;
    }

    public T getOrigin() {
        return origin;
    }

    public boolean isAdded() {
        return type == ADDED;
    }

    public boolean isChanged() {
        return type == CHANGED;
    }

    public boolean isDeleted() {
        return type == DELETED;
    }


    public void onDelete(Consumer<T> consumer) {
        if (isDeleted()) {
            consumer.accept(origin);
        }
    }

    public void onAdd(Consumer<T> consumer) {
        if (isAdded()) {
            consumer.accept(current);
        }
    }

    /**
     * The id setters run after the consumer, so they receive whatever id current holds once the
     * consumer has returned; every setter gets that same value.
     */
    public void onAdd(Consumer<T> consumer, Consumer<Integer> ... idSetter) {
        if (isAdded()) {
            consumer.accept(current);
            if (idSetter != null && idSetter.length > 0) {
                for (Consumer<Integer> eachConsumer: idSetter ) {
                    eachConsumer.accept(current.getId());
                }
            }
        }
    }

    public void onChange(Consumer<T> consumer) {
        if (isChanged()) {
            consumer.accept(current);
        }
    }

    @Override
    public String toString() {
        return "Diff(type=" + type + ", origin=" + getOrigin() + ", current=" + current + ")";
    }
}
