package com.teldatro.passenger.common;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.List;

/**
 * @Description 通用树节点: a value with its child nodes; a leaf has no children.
 */
@Data
@Accessors(chain = true)
public class TreeNode<T> implements Serializable {

    private static final long serialVersionUID = -5368120945175082231L;

    private T value;

    private List<TreeNode<T>> children;
}
