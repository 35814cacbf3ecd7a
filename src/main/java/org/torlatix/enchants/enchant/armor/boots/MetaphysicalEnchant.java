/*
 * Stops slowness and blindness from reaching a wearer by intercepting outgoing entity-effect
 * packets through ProtocolLib. The listener registered in the constructor reads the entity and
 * effect IDs from each packet. For packets about the receiving player's own entity, it looks up
 * the Metaphysical level on that player's boots. On a successful roll it removes the effect on the
 * server and cancels the packet, so the client never shows the effect.
 */
package org.torlatix.enchants.enchant.armor.boots;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;
import com.rit.sucy.EnchantmentAPI;

import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(
        maxLevel = 4,
        description = "A chance to resist slowness and blindness being applied.",
        expeditionEnchant = true
)
@SuppressWarnings("unused")
public class MetaphysicalEnchant extends InfusedEnchant implements Listener {
    public MetaphysicalEnchant() {
        super("Metaphysical", MaterialList.BOOTS);
        
        // Registration happens in the constructor, so every instance adds its own packet listener.
        ProtocolLibrary.getProtocolManager().addPacketListener(new PacketAdapter(Enchants.getInstance(), ListenerPriority.NORMAL,
                // a single packet type to monitor
                PacketType.Play.Server.ENTITY_EFFECT) {
            @Override
            public void onPacketSending(PacketEvent event) {
                if (event.getPacketType() == PacketType.Play.Server.ENTITY_EFFECT) {
                    int entityID = event.getPacket().getIntegers().read(0);
                    
                    // Effects shown on other entities are ignored; only effects on the receiver
                    // themselves are filtered.
                    if (entityID != event.getPlayer().getEntityId()) return;
                    
                    byte effectID = event.getPacket().getBytes().read(0);
                    // The raw effect byte is turned back into a potion type so it can be compared
                    // against the two handled effects.
                    PotionEffectType effectType = PotionEffectType.getById(effectID);
                    
                    if (effectType != PotionEffectType.BLINDNESS && effectType != PotionEffectType.SLOW) return;
                    
                    Player player = event.getPlayer();
                    ItemStack boots = player.getInventory().getBoots();
                    // MetaphysicalEnchant.this refers to the enclosing enchant, because a plain
                    // this would be the anonymous adapter.
                    int level = EnchantmentAPI.getEnchantments(boots).getOrDefault(MetaphysicalEnchant.this, -1);
                    
                    if (level == -1) return;
                    
                    // The roll uses 2 per level, so level 4 gives 8.
                    double chance = 2 * level;
                    
                    if (!RandomUtil.getChance(chance)) return;
                    
                    // Removing the effect and cancelling the packet together keep the server state
                    // and the client display in step.
                    event.getPlayer().removePotionEffect(effectType);
                    event.setCancelled(true);
                }
            }
        });
    }
    
    
}
