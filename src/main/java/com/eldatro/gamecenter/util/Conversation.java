package com.eldatro.gamecenter.util;

/**
 * Value type of GPlusLogUtil.conversations; logging is off, so it holds nothing.
 */
class Conversation {
}
