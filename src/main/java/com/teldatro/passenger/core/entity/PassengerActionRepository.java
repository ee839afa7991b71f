/*
 * Empty interface: it declares no repository methods and holds no state.
 */
package com.teldatro.passenger.core.entity;

public interface PassengerActionRepository {
}
