/*
 * Gson type token whose getType() yields List<Account> for generic deserialization.
 */
package com.eldatro.gamecenter.util;

import com.google.gson.reflect.TypeToken;
import com.eldatro.gamecenter.model.Account;

import java.util.List;

final class AccountListType extends TypeToken<List<Account>>{
}
