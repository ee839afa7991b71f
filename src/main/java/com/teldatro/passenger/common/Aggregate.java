/*
 * Pairs a live root with a snapshot deep-copied from it by serialization whenever of or refresh is
 * called. setRoot and remove change only the root, so the snapshot keeps the state as of the last
 * copy.
 */
package com.teldatro.passenger.common;

import java.io.Serializable;

/**
 * @Description 仓储聚合, 聚合持有一份现场和一份快照
 */
public class Aggregate<T extends Serializable> {

    private T snapshot;
    private T root;

    public static <T extends Serializable> Aggregate<T> of(T root) {
        T snapshot = new DeepCopier<T>(){}.deepCopy(root);
        return new Aggregate<T>(snapshot, root);
    }

    public Aggregate<T> refresh(T root) {
        T snapshot = new DeepCopier<T>(){}.deepCopy(root);
        this.root = root;
        this.snapshot = snapshot;
        return this;
    }

    public Aggregate(T snapshot, T root) {
        this.root = root;
        this.snapshot = snapshot;
    }

    public T getSnapshot() {
        return snapshot;
    }

    public T getRoot() {
        return root;
    }

    public void setRoot(T root) {
        this.root = root;
    }

    /**
     * Nulls only the root; the snapshot still holds the last copied state.
     */
    public void remove() {
        this.root = null;
    }

    @Override
    public String toString() {
        return "Aggregate{" +
                "snapshot=" + snapshot +
                ", root=" + root +
                '}';
    }

}
