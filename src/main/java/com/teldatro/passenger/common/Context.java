/*
 * Marker type: a raw Map with no added members.
 */
package com.teldatro.passenger.common;

import java.util.Map;

public interface Context extends Map {



}
