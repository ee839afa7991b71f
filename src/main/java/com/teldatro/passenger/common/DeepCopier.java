/*
 * Deep-copies a serializable object by serializing and deserializing it with commons-lang3
 * SerializationUtils.
 */
package com.teldatro.passenger.common;

import java.io.Serializable;

import org.apache.commons.lang3.SerializationUtils;

public interface DeepCopier<T extends Serializable> {

    default T deepCopy(T root) {
        return SerializationUtils.clone(root);
    }

}
