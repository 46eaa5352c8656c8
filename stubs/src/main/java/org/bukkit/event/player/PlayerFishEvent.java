// Stand-in for the Bukkit API: fired when a player casts or reels in a fishing rod.
package org.bukkit.event.player;

import org.bukkit.entity.FishHook;
import org.bukkit.entity.Player;

public class PlayerFishEvent {
    public enum State {
        FISHING, IN_GROUND, REEL_IN
    }

    private final Player player;
    private final FishHook hook;
    private final State state;

    public PlayerFishEvent(Player player, FishHook hook, State state) {
        this.player = player;
        this.hook = hook;
        this.state = state;
    }

    public Player getPlayer() {
        return player;
    }

    public FishHook getHook() {
        return hook;
    }

    public State getState() {
        return state;
    }
}
