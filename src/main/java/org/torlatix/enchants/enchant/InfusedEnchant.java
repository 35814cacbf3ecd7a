/*
 * Base for the plugin's custom enchantments. It passes a name and the item types from a
 * MaterialList to the library's CustomEnchantment, and reads the level cap from the subclass's
 * EnchantInfo annotation. It also offers helpers that broadcast a message to nearby players.
 * Subclasses override the library's effect hooks and may override getRequirement to name an
 * enchant that must already be on the item.
 */
package org.torlatix.enchants.enchant;

import com.rit.sucy.CustomEnchantment;

import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo
public abstract class InfusedEnchant extends CustomEnchantment {

  private EnchantInfo info;
  private MaterialList materialList;
  private String internalName;

  public InfusedEnchant(String name, MaterialList materialList) {
    super(name, materialList.getMaterialArray());
    this.materialList = materialList;
    this.internalName = "";
    // getClass() is the concrete subclass, so the annotation is read from it; if none is found,
    // info is null and the next line throws.
    this.info = getClass().getAnnotation(EnchantInfo.class);
    this.maxLevel = info.maxLevel();
  }

  private void createCoolDown() {

  }

  /**
   * There is no prerequisite by default; DivineEnlightedEnchant overrides this to return
   * Enlighted.
   */
  public InfusedEnchant getRequirement() {
    return null;
  }

  /**
   * Formats the line once, then sends it to every Player in a 32-block box around the entity, and
   * finally to the entity itself, which getNearbyEntities leaves out.
   */
  public void sendMessage(LivingEntity entity, String message, Object... arguments) {
    final String finalMessage = Enchants.prefix("&c&l* " + enchantName + " &7" + message,
        arguments);
    for (final Entity other : entity.getNearbyEntities(32, 32, 32)) {
      if (!(other instanceof Player)) {
        continue;
      }
      final Player player = (Player) other;
      player.sendMessage(finalMessage);
    }
    entity.sendMessage(finalMessage);
  }

  /**
   * Does the same broadcast and also plays the sound at volume 1 and the given pitch, at the
   * entity's position, to each nearby player and, if the entity is a Player, to the entity too.
   */
  public void sendMessage(LivingEntity entity, Sound sound, float pitch, String message,
      Object... arguments) {
    final String finalMessage = Enchants.prefix("&c&l* " + enchantName + " &7" + message,
        arguments);
    for (final Entity other : entity.getNearbyEntities(32, 32, 32)) {
      if (!(other instanceof Player)) {
        continue;
      }
      final Player player = (Player) other;
      player.sendMessage(finalMessage);
      player.playSound(entity.getLocation(), sound, 1f, pitch);
    }
    entity.sendMessage(finalMessage);
    if (entity instanceof Player) {
      final Player player = (Player) entity;
      player.playSound(entity.getLocation(), sound, 1f, pitch);
    }
  }

  public EnchantInfo getInfo() {
    return info;
  }

  public MaterialList getMaterialList() {
    return materialList;
  }

  public String getInternalName() {
    return internalName;
  }

  public void setInfo(EnchantInfo info) {
    this.info = info;
  }

  public void setInternalName(String internalName) {
    this.internalName = internalName;
  }

  public void setMaterialList(MaterialList materialList) {
    this.materialList = materialList;
  }
}
