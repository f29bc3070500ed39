/*
 * Event type codes, held as public static final String compile-time constants. Any class that uses
 * them gets the value copied in, so a class that depends on a changed code must be recompiled to
 * pick up the new value.
 */
package com.eldatro.gamecenter.event;

public class EventType
{
  public static final String ADS_EVENT = "p.c.ads";
  public static final String CLICK_EVENT = "p.c.mc";
  public static final String DOWNLOAD_DATAPACK = "p.c.dpdl";
  /**
   * Each *_RESULT code is its base code with "r" appended. For example, p.c.dpdl pairs with
   * p.c.dpdlr, and the same holds for the game, news, install, uninstall and upgrade pairs.
   */
  public static final String DOWNLOAD_DATAPACK_RESULT = "p.c.dpdlr";
  public static final String DOWNLOAD_GAME = "p.c.gdl";
  public static final String DOWNLOAD_GAME_RESULT = "p.c.gdlr";
  /**
   * This code uses the p.m. prefix, while most codes here start with p.c.
   */
  public static final String DOWNLOAD_PARTNER = "p.m.pdl";
  public static final String EXIT_APP = "p.c.e";
  public static final String EXIT_GAME = "p.c.ge";
  public static final String GET_IN_GAME_DETAIL = "p.c.gv";
  public static final String INFO_NEWS = "p.c.artv";
  public static final String INFO_NEWS_RESULT = "p.c.artvr";
  public static final String INSTALL_GAME = "p.c.gin";
  public static final String INSTALL_GAME_RESULT = "p.c.ginr";
  public static final String LOGIN = "p.c.dl";
  public static final String OPEN_APP = "p.c.p";
  public static final String PLAY_GAME = "p.c.gp";
  public static final String PLAY_GAME_INNER = "p.c.yxqd";
  public static final String PLAY_NON_GAME = "p.c.gop";
  public static final String RECOMMEND = "p.c.r";
  public static final String REGIST = "p.c.reg";
  public static final String SEARCH_EVENT = "p.c.search";
  /**
   * These START_* events use separate OK and FAIL codes rather than one *_RESULT code.
   */
  public static final String START_NEW_THREAD_FAIL = "p.c.sntf";
  public static final String START_NEW_THREAD_OK = "p.c.snts";
  /**
   * The refer-code pair has its own p.zd. prefix and ends in ok or fail.
   */
  public static final String START_REFERCODE_FAIL = "p.zd.fail";
  public static final String START_REFERCODE_OK = "p.zd.ok";
  public static final String START_REPLY_RELY_FAIL = "p.c.srrf";
  public static final String START_REPLY_RELY_OK = "p.c.srrs";
  public static final String START_THREAD_RELY_FAIL = "p.c.strf";
  public static final String START_THREAD_RELY_OK = "p.c.strs";
  public static final String UNINSTALL_GAME = "p.c.grm";
  public static final String UNINSTALL_GAME_RESULT = "p.c.grmr";
  public static final String UPGRADE_APP = "p.c.up";
  public static final String UPGRADE_APP_RESULT = "p.c.upr";
  public static final String UPGRADE_GAME = "p.c.gup";
  public static final String UPGRADE_GAME_RESULT = "p.c.gupr";
}
