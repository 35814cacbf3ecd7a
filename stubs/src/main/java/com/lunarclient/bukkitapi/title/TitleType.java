// Stand-in for the Lunar Client Bukkit API: com.lunarclient.bukkitapi.title.TitleType.

package com.lunarclient.bukkitapi.title;

public enum TitleType {
    TITLE, SUBTITLE
}
