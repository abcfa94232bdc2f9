/*
 * Creates four named quest tasks once, when the class is first loaded; main and the tests all work
 * on these same static instances.
 */
package com.u888.spireofechoes.core.init;

import com.p1nero.tcrcore.capability.TCRQuestManager;

/**
 * The boss quests whose markers point into the sediment dimension.
 */
public class ModQuests {

    public static final TCRQuestManager.Quest KILL_FROST_KNIGHT = TCRQuestManager.createTask("kill_frost_knight");
    public static final TCRQuestManager.Quest KILL_INFERNAL = TCRQuestManager.createTask("kill_infernal");
    public static final TCRQuestManager.Quest KILL_PHOENIX = TCRQuestManager.createTask("kill_phoenix");
    public static final TCRQuestManager.Quest KILL_BRONZE_GUARD = TCRQuestManager.createTask("kill_bronze_guard");
}
