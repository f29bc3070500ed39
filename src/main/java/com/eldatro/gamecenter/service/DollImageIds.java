/*
 * List preloaded with four fixed integer values in a set order; the second and fourth entries hold
 * the same value.
 */
package com.eldatro.gamecenter.service;

import java.util.ArrayList;

final class DollImageIds extends ArrayList<Integer> {
    final FloatService floatService;

    DollImageIds(final FloatService floatservice) {
        floatService = floatservice;
        this.add(Integer.valueOf(0x7f02006d));
        this.add(Integer.valueOf(0x7f020068));
        this.add(Integer.valueOf(0x7f020071));
        this.add(Integer.valueOf(0x7f020068));
    }
}
