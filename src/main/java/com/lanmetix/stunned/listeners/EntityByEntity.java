/*
 * Handles entity-on-entity damage in two stages. First, a stunned Player damager has the hit
 * cancelled and is told why. Then, only if the event is still uncancelled, the victim may be
 * stunned: Creature or Slime hits use that type's MOBS config entry, player hits use the PVP
 * settings, and arrows shot by a Skeleton use the SKELETON entry. Each stun is made through
 * api.add with the victim's id and a duration in seconds, and is skipped when the victim is
 * already stunned.
 */
package com.lanmetix.stunned.listeners;

import com.lanmetix.stunned.RandomInt;
import com.lanmetix.stunned.Stunned;

import org.bukkit.entity.Arrow;
import org.bukkit.entity.Creature;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Slime;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

/**
 * Listens for events where a mob/player does damage to another player
 * with PVP stuns, mob stuns, and skeletons stun
 *
 */
public class EntityByEntity implements Listener {

    private final Stunned main;

    public EntityByEntity(Stunned s) {
        main = s;
    }

    /**
     * ignoreCancelled is false, so the handler sees every event, but the stun logic below checks
     * isCancelled; events cancelled earlier or by the attacker check give no stun.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = false)
    public void entityDamage(EntityDamageByEntityEvent e) {
        if (e.getDamager() instanceof Player) {
            //Player attacking?
            Player p = (Player) e.getDamager();
            if (main.api.isStunned(p.getUniqueId())) {
                p.sendMessage("You cannot attack while stunned!");
                e.setCancelled(true);
            }
        }

        // Runs after the attacker check so that a stunned attacker's blocked hit cannot stun its
        // victim.
        if (!e.isCancelled()) {
            // The branches are exclusive and tried in order: a Creature or Slime damager first,
            // then a Player, then an Arrow, which is neither and so reaches the last branch.
            if (e.getEntity() instanceof Player && (e.getDamager() instanceof Creature || e.getDamager() instanceof Slime)) {
                //Entity doing damage to player
                Player p = (Player) e.getEntity();
                EntityType et = e.getDamager().getType();
                if (main.config.MOBS.containsKey(et)) {
                    if (main.config.MOBS.get(et).isActive() && !main.api.isStunned(p.getUniqueId())) {
                        int c = main.config.MOBS.get(et).getChance();
                        int d = main.config.MOBS.get(et).getDuration();
                        // The 1 to 100 roll makes c a percentage: with c = 25, a roll of 25 or
                        // below stuns.
                        if (RandomInt.get(1, 100, true) <= c && !main.api.isStunned(p.getUniqueId())) {
                            if (main.config.MOB_RANDOM) {
                                // With MOB_RANDOM on, the configured duration becomes an upper
                                // bound: d = 10 gives a stun length of RandomInt.get(1, 10, true).
                                d = RandomInt.get(1, d, true);
                            }
                            main.api.add(p.getUniqueId(), d);
                        }
                    }
                }
            } else if (e.getEntity() instanceof Player && e.getDamager() instanceof Player) {
                //Player attacking player
                if (main.config.PVP_STUNS) {
                    Player p = (Player) e.getEntity();
                    // A PVP stun needs PVP_STUNS on; with USE_PERMISSION on, the victim must also
                    // hold STUN_PERMISSION.
                    if (!main.config.USE_PERMISSION || p.hasPermission(main.config.STUN_PERMISSION)) {
                        // Uses the same percentage rule as mob stuns, with PVP_CHANCE as the
                        // chance and PVP_SECONDS as the base duration.
                        int c = main.config.PVP_CHANCE;
                        int d = main.config.PVP_SECONDS;
                        if (RandomInt.get(1, 100, true) <= c && !main.api.isStunned(p.getUniqueId())) {
                            if (main.config.PVP_RANDOM) {
                                // With PVP_RANDOM on, PVP_SECONDS becomes the upper bound of a
                                // random duration starting at 1.
                                d = RandomInt.get(1, d, true);
                            }
                            main.api.add(p.getUniqueId(), d);
                        }
                    }
                }
            } else if (e.getDamager() instanceof Arrow) {
                //Was a skeleton
                Arrow a = (Arrow) e.getDamager();
                // Only arrows whose shooter is a Skeleton count here; no chance roll is made, so
                // an active SKELETON entry stuns an unstunned player for the full configured
                // duration on each arrow hit.
                if (a.getShooter() instanceof Skeleton) {
                    if (e.getEntity() instanceof Player) {
                        if (main.config.MOBS.containsKey(EntityType.SKELETON)
                                && main.config.MOBS.get(EntityType.SKELETON).isActive()) {
                            Player p = (Player) e.getEntity();
                            if (!main.api.isStunned(p.getUniqueId())) {
                                p.sendMessage("I think you were hit by a Skeleton arrow.");
                                main.api.add(p.getUniqueId(), main.config.MOBS.get(EntityType.SKELETON).getDuration());
                            }
                        }
                    }
                }
            }
        }
    }
}
