/*
 * Serializable holder of three int counters: remain, count and tokens_cost.
 */
package com.eldatro.gamecenter.model.group;

import java.io.Serializable;

public class CreateGroupStats implements Serializable {
    public int remain;
    public int count;
    public int tokens_cost;
}
