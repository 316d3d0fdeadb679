package com.seldadex.xidi.util;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import model.RecentMachine;

/**
 * The Gson type of the stored recent-machine list.
 */
public class RecentMachineListType extends TypeToken<List<RecentMachine>> {
}
