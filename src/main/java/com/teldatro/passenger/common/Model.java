package com.teldatro.passenger.common;

import java.io.Serializable;

/**
 * 模型对象(VO/DO/DTO/BO)的标识接口,用于标识实现了该接口的对象,可进行序列化和拷贝
 * Model of vo/do/dto/bo
 *
 */
public interface Model extends Serializable, Cloneable {

}
