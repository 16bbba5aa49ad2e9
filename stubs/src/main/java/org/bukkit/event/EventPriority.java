// Bukkit API stand-in: handlers run in this order.
package org.bukkit.event;

public enum EventPriority { NORMAL, HIGHEST }
