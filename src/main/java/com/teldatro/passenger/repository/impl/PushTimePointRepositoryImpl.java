/*
 * Registers a Spring service implementing PushTimePointRepository; it declares no members of its
 * own.
 */
package com.teldatro.passenger.repository.impl;

import com.teldatro.passenger.push.entity.PushTimePointRepository;

import org.springframework.stereotype.Service;

@Service
public class PushTimePointRepositoryImpl implements PushTimePointRepository {

}
