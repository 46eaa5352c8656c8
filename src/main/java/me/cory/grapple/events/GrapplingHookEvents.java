package me.cory.grapple.events;

import me.cory.grapple.Main;
import me.cory.grapple.utils.HookUtil;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerFishEvent;

/**
 * Pulls the player toward a landed hook when a grappling hook reels it in. In every other case the
 * rod works as a plain fishing rod.
 */
public class GrapplingHookEvents implements Listener{

    @EventHandler
    public void onPlayerFishEvent(PlayerFishEvent e){
        if(e.getState() != PlayerFishEvent.State.IN_GROUND && e.getState() != PlayerFishEvent.State.REEL_IN){
            return;
        }
        Player player = e.getPlayer();
        if(!HookUtil.isGrapplingHook(player.getInventory().getItemInMainHand()) || !player.hasPermission(Main.GRAPPLE_USE_PERM)){
            return;
        }
        // From the player to the hook, scaled by grapple.strength.
        player.setVelocity(e.getHook().getLocation().toVector().subtract(player.getLocation().toVector()).multiply(Main.config.getGrappleStrength()));
    }
}
