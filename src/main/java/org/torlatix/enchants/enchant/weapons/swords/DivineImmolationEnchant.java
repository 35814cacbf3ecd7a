/*
 * Arms swords and rods with a soul-powered area attack. A hit on a player burns and tags every
 * eligible player around the wielder, but only if the wielder is an unsilenced player, off
 * cooldown and in soul mode, and the soul gem accepts a charge of 25. The tag is metadata holding
 * the enchant level; onDamage reads it to add that level to each hit the tagged player takes,
 * until a delayed task clears it. Separately, onItemHeld tracks players who switch to an item with
 * this enchant, and an async timer plays a sound to those in soul mode once their cooldown is
 * over.
 */
package org.torlatix.enchants.enchant.weapons.swords;

import com.rit.sucy.EnchantmentAPI;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;
import org.torlatix.commons.particle.ParticleEffect;
import org.torlatix.commons.runnable.RunnableBuilder;
import org.torlatix.commons.utils.Cooldown;
import org.torlatix.commons.utils.FactionUtil;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.item.souls.SoulGem;
import org.torlatix.enchants.struct.EnchantDebug;
import org.torlatix.enchants.util.LocUtil;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(
    maxLevel = 4,
    expeditionEnchant = true,
    description = "Active soul enchant. Your weapons are imbued with divine fire, turning all your physical attacks into Area of Effect spells and igniting divine fire upon all nearby enemies."
)
public class DivineImmolationEnchant extends InfusedEnchant implements Listener {

    /**
     * Players whose newly selected hotbar slot held this enchant. Entries leave on drop, death,
     * quit, another slot change, or when the timer finds them offline or dead. Concurrent, since
     * the timer reads it off the main thread while the listeners change it.
     */
    private final Set<Player> diviners = ConcurrentHashMap.newKeySet();
    /**
     * Per-wielder cooldown, started in applyEffect and read by the async timer to decide when to
     * play the ready cue; a missing entry counts as ready in both places.
     */
    private final Map<UUID, Cooldown> cooldowns = new ConcurrentHashMap<>();

    public DivineImmolationEnchant() {
        super("Divine Immolation", MaterialList.SWORD_RODS);

        // Ready-cue loop, first run after 100 ticks and then every 10 ticks, off the main thread;
        // the concurrent set's iterator tolerates listeners changing it mid-loop and supports
        // removing stale players here.
        RunnableBuilder.bind(() -> {
            Iterator<Player> iterator = diviners.iterator();
            while (iterator.hasNext()) {
                Player player = iterator.next();
                if (!player.isOnline()
                    || player.isDead()) {
                    iterator.remove();
                    continue;
                }

                Cooldown cooldown = this.cooldowns.get(player.getUniqueId());
                if (cooldown == null || cooldown.isOver()) {
                    if (SoulGem.isSoulMode(player)) {
                        player.playSound(player.getLocation(), Sound.EAT, 0.3f, 0.0f);
                    }
                } else {
                    continue;
                }
            }
        }).runAsyncTimer(100L, 10L);
    }

    @Override
    public void applyEffect(LivingEntity user, LivingEntity target, int enchantLevel, EntityDamageByEntityEvent event) {
        if (!(target instanceof Player)) {
            return;
        }

        if (user.hasMetadata("silence")) {
            return;
        }

        if (!(user instanceof Player)) {
            return;
        }

        Cooldown cooldown = this.cooldowns.get(user.getUniqueId());
        if (cooldown != null
            && !cooldown.isOver()) {
            return;
        }

        if (!SoulGem.isSoulMode((Player) user)) {
            return;
        }

        // A false result from the soul gem update stops here, before the cooldown is set, so a
        // failed charge leaves the wielder ready for the next hit.
        if (!SoulGem.updateSoulGem((Player) user, 25, false, "Divine Immolation")) {
            return;
        }

        // Wielders with no_divine_cooldown metadata get no entry, so their next qualifying hit
        // triggers again; otherwise a fresh random length is drawn on each trigger.
        if (!user.hasMetadata("no_divine_cooldown")) {
            this.cooldowns.put(user.getUniqueId(), new Cooldown(RandomUtil.getRandInt(4, 7)));
        }

        // Radius by level: 1 gives 5, 2 gives 7, 3 gives 8, and any other value, 4 included, gives
        // 10. getNearbyEntities extends that far on each axis, so level 2 searches a 14-block-wide
        // box around the wielder.
        double range = enchantLevel == 1 ? 5
            : enchantLevel == 2 ? 7
            : enchantLevel == 3 ? 8
            : 10;

        // The wielder itself is not returned, but the struck target is whenever it stands in
        // range, and it goes through the same filters as everyone else.
        for (Entity entity : user.getNearbyEntities(range, range, range)) {
            if (!(entity instanceof Player)) {
                continue;
            }

            Player other = (Player) entity;
            if (!((Player) user).canSee(other)) {
                continue;
            }

            if (FactionUtil.isAlly((Player) user, other)) {
                continue;
            }

            if (!LocUtil.canPvp(other, other.getLocation())) {
                continue;
            }

            if (other.hasMetadata("immuneDivineImmolation")) {
                continue;
            }

            if (other.hasMetadata("wraithInvis")) {
                continue;
            }

            // Burn and tag both last 30 ticks per level: level 4 gives 120 ticks of fire and 120
            // ticks of extra damage.
            other.setFireTicks(30 * enchantLevel);
            other.sendMessage(Enchants.prefix("&c&l* {0} &7You have been struck!", this.enchantName));
            other.setMetadata("divineImmolation", new FixedMetadataValue(Enchants.getInstance(), enchantLevel));

            RunnableBuilder.bind(() -> other.removeMetadata("divineImmolation", Enchants.getInstance()))
                           .runSyncLater(30L * enchantLevel);
        }

        ParticleEffect.SPELL_INSTANT.display(user.getLocation(), 0, 1, 0, 2, 20);
    }

    /**
     * Runs at HIGHEST priority and skips cancelled events, so the flat bonus is added after
     * lower-priority listeners have set the damage. It applies to hits from any entity, not just
     * the wielder; a level 3 tag turns a 6.0 hit into 9.0.
     */
    @EventHandler(ignoreCancelled = true, priority = EventPriority.HIGHEST)
    public void onDamage(EntityDamageByEntityEvent event) {
        if (!(event.getEntity() instanceof Player)) {
            return;
        }

        Player player = (Player) event.getEntity();
        if (!player.hasMetadata("divineImmolation")) {
            return;
        }

        int enchantLevel = player.getMetadata("divineImmolation").get(0).asInt();
        event.setDamage(event.getDamage() + enchantLevel);

        EnchantDebug.logDamageTaken(player, event.getDamage(), "Divine Immolation");
    }

    @EventHandler(ignoreCancelled = true, priority = EventPriority.MONITOR)
    public void onDrop(PlayerDropItemEvent event) {
        diviners.remove(event.getPlayer());
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onDeath(PlayerDeathEvent event) {
        diviners.remove(event.getEntity());
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        diviners.remove(event.getPlayer());
    }

    @EventHandler(ignoreCancelled = true, priority = EventPriority.MONITOR)
    public void onItemHeld(PlayerItemHeldEvent event) {

        Player player = event.getPlayer();

        // A slot change by a tracked player only untracks them, even onto another item with this
        // enchant; their next slot change can add them back.
        if (diviners.remove(player)) {
            return;
        }

        ItemStack itemStack = player.getInventory().getItem(event.getNewSlot());

        if (itemStack == null) {
            return;
        }

        if (!EnchantmentAPI.itemHasEnchantment(itemStack, this.name())) {
            return;
        }

        diviners.add(player);
    }
}
