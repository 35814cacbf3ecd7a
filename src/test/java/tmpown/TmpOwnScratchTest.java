package tmpown;

import com.massivecraft.factions.Faction;
import com.massivecraft.factions.Factions;
import com.massivecraft.factions.FPlayers;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.torlatix.enchants.enchant.EnchantType;
import org.torlatix.enchants.item.souls.SoulGem;

class TmpOwnScratchTest {
    @Test
    void scratch() {
        CraftServer server = CraftServer.start();
        CraftPlayer a = server.join("A"), b = server.join("B"), c = server.join("C");
        Faction f = Factions.getInstance().createFaction();
        FPlayers.getInstance().getByPlayer(a).setFaction(f);
        FPlayers.getInstance().getByPlayer(b).setFaction(f);
        // Lifebloom
        ItemStack legs = new ItemStack(Material.DIAMOND_LEGGINGS, 1);
        EnchantType.LIFEBLOOM.getEnchant().addToItem(legs, 3);
        a.getInventory().setItem(9, legs); a.wear(9);
        b.hurt(DamageCause.FALL, 10); c.hurt(DamageCause.FALL, 10);
        a.hurt(DamageCause.FALL, 30);
        System.out.println("LIFEBLOOM b=" + b.getHealth() + " c=" + c.getHealth());
        // Natures Wrath
        server.tick(30);
        ItemStack legs2 = new ItemStack(Material.DIAMOND_LEGGINGS, 1);
        EnchantType.NATURES_WRATH.getEnchant().addToItem(legs2, 4);
        b.getInventory().setItem(9, legs2); b.wear(9);
        b.getInventory().setItem(10, SoulGem.getSoulGem(100000));
        SoulGem.toggleSoulMode(b, false);
        b.setMaximumNoDamageTicks(0);
        int i = 0;
        for (; i < 5000 && !c.hasMetadata("naturesWrath"); i++) { c.hit(b, 0); }
        System.out.println("WRATH after " + i + " speed=" + c.getWalkSpeed() + " a=" + a.hasMetadata("naturesWrath") + " msgs=" + b.getMessages());
        server.tick(100);
        System.out.println("WRATH end speed=" + c.getWalkSpeed() + " " + c.hasMetadata("naturesWrath"));
        // Rod shot
        ItemStack rod = new ItemStack(Material.FISHING_ROD, 1);
        EnchantType.ROD_SHOT.getEnchant().addToItem(rod, 5);
        c.getInventory().setItem(0, rod);
        double h = b.getHealth();
        for (i = 0; i < 500 && b.getHealth() == h; i++) { c.fish(b); server.tick(1); }
        System.out.println("RODSHOT after " + i + " " + h + " -> " + b.getHealth() + " " + c.getMessages());
        // Detonate + obsidian breaker
        ItemStack pick = new ItemStack(Material.DIAMOND_PICKAXE, 1);
        EnchantType.DETONATE.getEnchant().addToItem(pick, 3);
        EnchantType.AUTO_SMELT.getEnchant().addToItem(pick, 1);
        EnchantType.OBSIDIAN_BREAKER.getEnchant().addToItem(pick, 5);
        c.getInventory().setItem(0, pick);
        for (i = 0; i < 200; i++) {
            for (int x = 9; x <= 11; x++) for (int y = 62; y <= 64; y++) for (int z = 9; z <= 11; z++) server.getWorld().setType(x, y, z, Material.IRON_ORE);
            server.getWorld().setType(11, 64, 11, Material.BEDROCK);
            c.breakBlock(server.getWorld().getBlockAt(10, 63, 10));
            if (server.getWorld().getBlockAt(9, 62, 9).getType() == Material.AIR) break;
        }
        System.out.println("DETONATE after " + i + " bedrock=" + server.getWorld().getBlockAt(11, 64, 11).getType() + " drops=" + server.getWorld().getEntities());
    }
}
