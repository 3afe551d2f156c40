package com.example.villagefightsback;

/** Path typing for General Darius: {@link DariusNavigation} uses the vanilla path types, so none is added. */
public final class ModPathTypes {
    private ModPathTypes() {}

    public static void init() {
    }
}
