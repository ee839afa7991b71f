/*
 * An empty interface that declares no operations for PushTimePoint.
 */
package com.teldatro.passenger.push.entity;

public interface PushTimePointRepository {
}
