package com.teldatro.passenger;

import com.teldatro.passenger.common.Aggregate;

import java.io.Serializable;

public interface RWRepository<T extends Serializable, ID extends Serializable> {

    /**
     * @param snapshot 当前聚合对象, 包含快照 snapshot, 以及根 root
     * @return boolean 是否保存成功
     */
    boolean save(Aggregate<T> snapshot);

    /**
     * @param root 当前聚合根
     * @return boolean 是否保存成功
     */
    boolean save(T root);

    /**
     * @param id
     * @return T
     * @Desc getById 获取单一实体, get 获取聚合
     */
    Aggregate<T> get(ID id);

    /**
     * Removal is a save of the aggregate with its root cleared and its snapshot kept. If get
     * returns null, this throws NullPointerException.
     */
    default boolean remove(ID id) {
        Aggregate<T> aggregate = this.get(id);
        aggregate.remove();
        return this.save(aggregate);
    }

}
