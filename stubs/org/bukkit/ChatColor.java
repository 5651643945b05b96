// A stand-in for the Bukkit API, not the real one: only what the plug-in calls.
package org.bukkit;

public enum ChatColor {
    GOLD('6'), DARK_RED('4'), RED('c'), AQUA('b'), GREEN('a');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
