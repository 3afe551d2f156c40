package com.example.villagefightsback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.GlobalPos;

/** The organic mass system's record of what each brain node did with its mass. */
public final class OrganicMass {
    private OrganicMass() {}

    /** Recent lines per node, oldest first. */
    private static final Map<GlobalPos, List<String>> LOGS = new HashMap<>();

    /** The node's recent organic mass log lines (empty when it has none). */
    public static List<String> logFor(GlobalPos node) {
        List<String> log = LOGS.get(node);
        return log == null ? List.of() : new ArrayList<>(log);
    }
}
