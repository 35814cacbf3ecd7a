/*
 * Cancellable event carrying the player and the soul gem stack; the generated constructor takes
 * only the two final fields, so cancelled starts false.
 */
package org.torlatix.enchants.event;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.Setter;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.ItemStack;

@RequiredArgsConstructor
public class SoulGemActivateEvent extends EnforcedEvent implements Cancellable
{
  @Getter
  private final Player player;

  @Getter
  private final ItemStack itemStack;

  @Getter @Setter
  private boolean cancelled;
}
