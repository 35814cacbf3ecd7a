/*
 * Pairs each enchant implementation with a rarity tier, building one InfusedEnchant instance per
 * constant when the enum class initializes, so every later lookup hands back those same shared
 * objects. Each constant's display name is copied from its enchant's name() in the constructor,
 * and the static lookups scan values() linearly: by that name ignoring case, by reference to an
 * enchant another one names as its requirement, or by rarity. Display text is formed by prefixing
 * the rarity's color string onto the name. Declaration order matters, because every lookup returns
 * matches in that order and the single-result lookups stop at the first match.
 */
package org.torlatix.enchants.enchant;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.torlatix.enchants.enchant.armor.AngelicEnchant;
import org.torlatix.enchants.enchant.armor.ArmoredEnchant;
import org.torlatix.enchants.enchant.armor.DeathbringerEnchant;
import org.torlatix.enchants.enchant.armor.DemonicAuraEnchant;
import org.torlatix.enchants.enchant.armor.DivineEnlightedEnchant;
import org.torlatix.enchants.enchant.armor.DodgeEnchant;
import org.torlatix.enchants.enchant.armor.EnderShiftEnchant;
import org.torlatix.enchants.enchant.armor.EnlightedEnchant;
import org.torlatix.enchants.enchant.armor.EqualizerEnchant;
import org.torlatix.enchants.enchant.armor.ExplosiveImmunityEnchant;
import org.torlatix.enchants.enchant.armor.FearlessEnchant;
import org.torlatix.enchants.enchant.armor.FrozenEnchant;
import org.torlatix.enchants.enchant.armor.GodlyHealthBoostEnchant;
import org.torlatix.enchants.enchant.armor.GuardiansEnchant;
import org.torlatix.enchants.enchant.armor.HealthBoostEnchant;
import org.torlatix.enchants.enchant.armor.HeavyEnchant;
import org.torlatix.enchants.enchant.armor.HoarderEnchant;
import org.torlatix.enchants.enchant.armor.IcyVeinsEnchant;
import org.torlatix.enchants.enchant.armor.JudgementEnchant;
import org.torlatix.enchants.enchant.armor.LevelUpEnchant;
import org.torlatix.enchants.enchant.armor.LifeEssenceEnchant;
import org.torlatix.enchants.enchant.armor.LuckyEnchant;
import org.torlatix.enchants.enchant.armor.MirrorEnchant;
import org.torlatix.enchants.enchant.armor.ObsidianShieldEnchant;
import org.torlatix.enchants.enchant.armor.OmniJudgementEnchant;
import org.torlatix.enchants.enchant.armor.PlanetaryDeathbringerEnchant;
import org.torlatix.enchants.enchant.armor.PlatemailEnchant;
import org.torlatix.enchants.enchant.armor.ReinforcedEnchant;
import org.torlatix.enchants.enchant.armor.ReinforcedTankEnchant;
import org.torlatix.enchants.enchant.armor.RotAndDecayEnchant;
import org.torlatix.enchants.enchant.armor.SpectralEnchant;
import org.torlatix.enchants.enchant.armor.SpikedEnchant;
import org.torlatix.enchants.enchant.armor.TankEnchant;
import org.torlatix.enchants.enchant.armor.TimeHealEnchant;
import org.torlatix.enchants.enchant.armor.TitanForgedEnchant;
import org.torlatix.enchants.enchant.armor.UnholyEnchant;
import org.torlatix.enchants.enchant.armor.ValorEnchant;
import org.torlatix.enchants.enchant.armor.WildMarkEnchant;
import org.torlatix.enchants.enchant.armor.boots.AbyssEnchant;
import org.torlatix.enchants.enchant.armor.boots.AntiGravityEnchant;
import org.torlatix.enchants.enchant.armor.boots.JumpEnchant;
import org.torlatix.enchants.enchant.armor.boots.MetaphysicalEnchant;
import org.torlatix.enchants.enchant.armor.boots.PyromaniacEnchant;
import org.torlatix.enchants.enchant.armor.boots.RocketEscapeEnchant;
import org.torlatix.enchants.enchant.armor.boots.SpeedEnchant;
import org.torlatix.enchants.enchant.armor.chestplates.AegisEnchant;
import org.torlatix.enchants.enchant.armor.chestplates.BackboneEnchant;
import org.torlatix.enchants.enchant.armor.chestplates.BloodLustEnchant;
import org.torlatix.enchants.enchant.armor.chestplates.BombAuraEnchant;
import org.torlatix.enchants.enchant.armor.chestplates.DiminishEnchant;
import org.torlatix.enchants.enchant.armor.chestplates.FatEnchant;
import org.torlatix.enchants.enchant.armor.chestplates.VengefulDiminishEnchant;
import org.torlatix.enchants.enchant.armor.helmets.AntiLifeEnchant;
import org.torlatix.enchants.enchant.armor.helmets.AquaticEnchant;
import org.torlatix.enchants.enchant.armor.helmets.BatVisionEnchant;
import org.torlatix.enchants.enchant.armor.helmets.ClarityEnchant;
import org.torlatix.enchants.enchant.armor.helmets.CursedMarkEnchant;
import org.torlatix.enchants.enchant.armor.helmets.DrunkEnchant;
import org.torlatix.enchants.enchant.armor.helmets.ImplantsEnchant;
import org.torlatix.enchants.enchant.armor.leggings.LifebloomEnchant;
import org.torlatix.enchants.enchant.armor.leggings.NatureWrathEnchantment;
import org.torlatix.enchants.enchant.tools.AutoSmeltEnchant;
import org.torlatix.enchants.enchant.tools.DetonateEnchant;
import org.torlatix.enchants.enchant.tools.HasteEnchant;
import org.torlatix.enchants.enchant.tools.ObsidianBreakerEnchant;
import org.torlatix.enchants.enchant.tools.TrayEnchant;
import org.torlatix.enchants.enchant.weapons.BlindEnchant;
import org.torlatix.enchants.enchant.weapons.CrushingEnchant;
import org.torlatix.enchants.enchant.weapons.DazeEnchant;
import org.torlatix.enchants.enchant.weapons.EradicateEnchant;
import org.torlatix.enchants.enchant.weapons.ExecuteEnchant;
import org.torlatix.enchants.enchant.weapons.GhostbusterEnchant;
import org.torlatix.enchants.enchant.weapons.HellforgedEnchant;
import org.torlatix.enchants.enchant.weapons.KillstreakEnchant;
import org.torlatix.enchants.enchant.weapons.KingslayerEnchant;
import org.torlatix.enchants.enchant.weapons.RageEnchant;
import org.torlatix.enchants.enchant.weapons.ShackleEnchant;
import org.torlatix.enchants.enchant.weapons.ShockEnchant;
import org.torlatix.enchants.enchant.weapons.TitanTrapEnchant;
import org.torlatix.enchants.enchant.weapons.TrapEnchant;
import org.torlatix.enchants.enchant.weapons.TrickshotEnchant;
import org.torlatix.enchants.enchant.weapons.axes.BleedEnchant;
import org.torlatix.enchants.enchant.weapons.axes.BlessedEnchant;
import org.torlatix.enchants.enchant.weapons.axes.CleaveEnchant;
import org.torlatix.enchants.enchant.weapons.axes.CorruptionEnchant;
import org.torlatix.enchants.enchant.weapons.axes.DeepBleedEnchant;
import org.torlatix.enchants.enchant.weapons.axes.DualWieldEnchant;
import org.torlatix.enchants.enchant.weapons.axes.EnforcerEnchant;
import org.torlatix.enchants.enchant.weapons.axes.EnrageEnchant;
import org.torlatix.enchants.enchant.weapons.axes.InsanityEnchant;
import org.torlatix.enchants.enchant.weapons.axes.ObliterateEnchant;
import org.torlatix.enchants.enchant.weapons.axes.PetrifyEnchant;
import org.torlatix.enchants.enchant.weapons.axes.PummelEnchant;
import org.torlatix.enchants.enchant.weapons.bows.ArrowLifestealEnchant;
import org.torlatix.enchants.enchant.weapons.bows.CriticalShotEnchant;
import org.torlatix.enchants.enchant.weapons.bows.EntangleEnchant;
import org.torlatix.enchants.enchant.weapons.bows.HolySmiteEnchant;
import org.torlatix.enchants.enchant.weapons.bows.LethalShotEnchant;
import org.torlatix.enchants.enchant.weapons.bows.RicochetEnchant;
import org.torlatix.enchants.enchant.weapons.bows.SoulshotEnchant;
import org.torlatix.enchants.enchant.weapons.bows.TeleblockEnchant;
import org.torlatix.enchants.enchant.weapons.bows.TeleportationEnchant;
import org.torlatix.enchants.enchant.weapons.bows.ZeusEnchant;
import org.torlatix.enchants.enchant.weapons.rods.GrapplerEnchant;
import org.torlatix.enchants.enchant.weapons.rods.RodShotEnchant;
import org.torlatix.enchants.enchant.weapons.swords.AllergyEnchant;
import org.torlatix.enchants.enchant.weapons.swords.AssassinEnchant;
import org.torlatix.enchants.enchant.weapons.swords.ChefEnchant;
import org.torlatix.enchants.enchant.weapons.swords.DeathCurseEnchant;
import org.torlatix.enchants.enchant.weapons.swords.DecimateEnchant;
import org.torlatix.enchants.enchant.weapons.swords.DemonicLifestealEnchant;
import org.torlatix.enchants.enchant.weapons.swords.DivineImmolationEnchant;
import org.torlatix.enchants.enchant.weapons.swords.DoubleStrikeEnchant;
import org.torlatix.enchants.enchant.weapons.swords.FeatherweightEnchant;
import org.torlatix.enchants.enchant.weapons.swords.HalloweenifyEnchant;
import org.torlatix.enchants.enchant.weapons.swords.IceAspectEnchant;
import org.torlatix.enchants.enchant.weapons.swords.InquisitiveEnchant;
import org.torlatix.enchants.enchant.weapons.swords.InsomniaEnchant;
import org.torlatix.enchants.enchant.weapons.swords.InternalEnchant;
import org.torlatix.enchants.enchant.weapons.swords.InversionEnchant;
import org.torlatix.enchants.enchant.weapons.swords.JewelsEnchant;
import org.torlatix.enchants.enchant.weapons.swords.LifestealEnchant;
import org.torlatix.enchants.enchant.weapons.swords.LockdownEnchant;
import org.torlatix.enchants.enchant.weapons.swords.MasterInquisitiveEnchant;
import org.torlatix.enchants.enchant.weapons.swords.PlunderEnchant;
import org.torlatix.enchants.enchant.weapons.swords.PurgeEnchant;
import org.torlatix.enchants.enchant.weapons.swords.SabotageEnchant;
import org.torlatix.enchants.enchant.weapons.swords.ShadowAssassinEnchant;
import org.torlatix.enchants.enchant.weapons.swords.SilenceEnchantment;
import org.torlatix.enchants.enchant.weapons.swords.SpinfulTrickshotEnchant;
import org.torlatix.enchants.enchant.weapons.swords.ThunderstruckEnchant;
import org.torlatix.enchants.struct.Rarity;

/**
 * Each constant owns exactly one enchant instance for the life of the class, so any state an
 * enchant keeps is shared by every item carrying that enchant. New constants should go inside the
 * matching rarity block, since that order is what fromRarity returns and what breaks ties in
 * fromName and fromRequirement.
 */
public enum EnchantType {
    // Common Enchants
    AUTO_SMELT(new AutoSmeltEnchant(), Rarity.COMMON),
    /**
     * Constants within a block keep no extra ordering rule beyond rarity; their position only
     * decides where they appear in fromRarity's list and which one wins a duplicate-name lookup.
     */
    AQUATIC(new AquaticEnchant(), Rarity.COMMON),
    BAT_VISION(new BatVisionEnchant(), Rarity.COMMON),
    OBLITERATE(new ObliterateEnchant(), Rarity.COMMON),
    ZEUS(new ZeusEnchant(), Rarity.COMMON),
    FEATHERWEIGHT(new FeatherweightEnchant(), Rarity.COMMON),
    ENDER_SHIFT(new EnderShiftEnchant(), Rarity.COMMON),
    EXPLOSIVE_IMMUNITY(new ExplosiveImmunityEnchant(), Rarity.COMMON),
    SHACKLE(new ShackleEnchant(), Rarity.COMMON),
    TRAY(new TrayEnchant(), Rarity.COMMON),

    // Rare Enchants
    DEMONIC_AURA(new DemonicAuraEnchant(), Rarity.RARE),
    DEATH_CURSE(new DeathCurseEnchant(), Rarity.RARE),
    REINFORCED(new ReinforcedEnchant(), Rarity.RARE),
    HEAVY(new HeavyEnchant(), Rarity.RARE),
    FROZEN(new FrozenEnchant(), Rarity.RARE),
    JUMP(new JumpEnchant(), Rarity.RARE),
    WILD_MARK(new WildMarkEnchant(), Rarity.RARE),
    ARROW_LIFESTEAL(new ArrowLifestealEnchant(), Rarity.RARE),
    SPIKED(new SpikedEnchant(), Rarity.RARE),
    SPEED(new SpeedEnchant(), Rarity.RARE),
    BLIND(new BlindEnchant(), Rarity.RARE),
    ANTI_GRAVITY(new AntiGravityEnchant(), Rarity.RARE),
    IMPLANTS(new ImplantsEnchant(), Rarity.RARE),
    FEARLESS(new FearlessEnchant(), Rarity.RARE),
    CORRUPTION(new CorruptionEnchant(), Rarity.RARE),
    CLEAVE(new CleaveEnchant(), Rarity.RARE),
    HELLFORGED(new HellforgedEnchant(), Rarity.RARE),
    HASTE(new HasteEnchant(), Rarity.RARE),
    TELEPORTATION(new TeleportationEnchant(), Rarity.RARE),
    PLUNDER(new PlunderEnchant(), Rarity.RARE),
    BLESSED(new BlessedEnchant(), Rarity.RARE),
    ROCKET_ESCAPE(new RocketEscapeEnchant(), Rarity.RARE),
    ENTANGLE(new EntangleEnchant(), Rarity.RARE),
    BLEED(new BleedEnchant(), Rarity.RARE),
    ICE_ASPECT(new IceAspectEnchant(), Rarity.RARE),
    LIFEBLOOM(new LifebloomEnchant(), Rarity.RARE),
    TRAP(new TrapEnchant(), Rarity.RARE),

    // Mythic Enchants
    HOLY_SMITE(new HolySmiteEnchant(), Rarity.MYTHIC),
    /**
     * Every constant in the enum uses the two-argument constructor, so this tier, like all others,
     * reports isEnchantDisabled as false.
     */
    TANK(new TankEnchant(), Rarity.MYTHIC),
    BOMB_AURA(new BombAuraEnchant(), Rarity.MYTHIC),
    ERADICATE(new EradicateEnchant(), Rarity.MYTHIC),
    SOUL_SHOT(new SoulshotEnchant(), Rarity.MYTHIC),
    ANGELIC(new AngelicEnchant(), Rarity.MYTHIC),
    PURGE(new PurgeEnchant(), Rarity.MYTHIC),
    OBSIDIAN_SHIELD(new ObsidianShieldEnchant(), Rarity.MYTHIC),
    OBSIDIAN_BREAKER(new ObsidianBreakerEnchant(), Rarity.MYTHIC),
    DODGE(new DodgeEnchant(), Rarity.MYTHIC),
    PETRIFY(new PetrifyEnchant(), Rarity.MYTHIC),
    ASSASSIN(new AssassinEnchant(), Rarity.MYTHIC),
    AEGIS(new AegisEnchant(), Rarity.MYTHIC),
    VALOR(new ValorEnchant(), Rarity.MYTHIC),
    CRITICAL_SHOT(new CriticalShotEnchant(), Rarity.MYTHIC),
    BACKBONE(new BackboneEnchant(), Rarity.MYTHIC),
    DOUBLE_STRIKE(new DoubleStrikeEnchant(), Rarity.MYTHIC),
    METAPHYSICAL(new MetaphysicalEnchant(), Rarity.MYTHIC),
    DUAL_WIELD(new DualWieldEnchant(), Rarity.MYTHIC),
    GUARDIANS(new GuardiansEnchant(), Rarity.MYTHIC),
    UNHOLY(new UnholyEnchant(), Rarity.MYTHIC),
    PUMMEL(new PummelEnchant(), Rarity.MYTHIC),

    // Legendary Enchants
    DRUNK(new DrunkEnchant(), Rarity.LEGENDARY),
    /**
     * Constants here are looked up by the enchant's own name() value, not by the constant
     * identifier, so INQUISITIVE is found by whatever string InquisitiveEnchant reports, which may
     * differ in spelling or spacing.
     */
    INQUISITIVE(new InquisitiveEnchant(), Rarity.LEGENDARY),
    DIMINISH(new DiminishEnchant(), Rarity.LEGENDARY),
    RAGE(new RageEnchant(), Rarity.LEGENDARY),
    ARMORED(new ArmoredEnchant(), Rarity.LEGENDARY),
    INSANITY(new InsanityEnchant(), Rarity.LEGENDARY),
    DEATHBRINGER(new DeathbringerEnchant(), Rarity.LEGENDARY),
    HEALTH_BOOST(new HealthBoostEnchant(), Rarity.LEGENDARY),
    JUDGEMENT(new JudgementEnchant(), Rarity.LEGENDARY),
    DETONATE(new DetonateEnchant(), Rarity.LEGENDARY),
    CRUSHING(new CrushingEnchant(), Rarity.LEGENDARY),
    LIFE_ESSENCE(new LifeEssenceEnchant(), Rarity.LEGENDARY),
    ENLIGHTED(new EnlightedEnchant(), Rarity.LEGENDARY),
    EXECUTE(new ExecuteEnchant(), Rarity.LEGENDARY),
    SILENCE(new SilenceEnchantment(), Rarity.LEGENDARY),
    PLATEMAIL(new PlatemailEnchant(), Rarity.LEGENDARY),
    BLOOD_LUST(new BloodLustEnchant(), Rarity.LEGENDARY),
    LIFESTEAL(new LifestealEnchant(), Rarity.LEGENDARY),
    ICY_VEINS(new IcyVeinsEnchant(), Rarity.LEGENDARY),
    CLARITY(new ClarityEnchant(), Rarity.LEGENDARY),
    TIME_HEAL(new TimeHealEnchant(), Rarity.LEGENDARY),
    TITAN_FORGED(new TitanForgedEnchant(), Rarity.LEGENDARY),
    INVERSION(new InversionEnchant(), Rarity.LEGENDARY),
    TRICKSHOT(new TrickshotEnchant(), Rarity.LEGENDARY),
    ROD_SHOT(new RodShotEnchant(), Rarity.LEGENDARY),

    // Soul Enchants
    DIVINE_IMMOLATION(new DivineImmolationEnchant(), Rarity.SOUL),
    /**
     * This block passes SilenceEnchantment-style and NatureWrathEnchantment instances the same way
     * as the others; the class suffix plays no part in lookup, only the rarity argument and the
     * enchant's name() result do.
     */
    LOCKDOWN(new LockdownEnchant(), Rarity.SOUL),
    SHOCK(new ShockEnchant(), Rarity.SOUL),
    SABOTAGE(new SabotageEnchant(), Rarity.SOUL),
    TELEBLOCK(new TeleblockEnchant(), Rarity.SOUL),
    NATURES_WRATH(new NatureWrathEnchantment(), Rarity.SOUL),

    // Heroic Enchants
    PLANETARY_DEATHBRINGER(new PlanetaryDeathbringerEnchant(), Rarity.HEROIC),
    DIVINE_ENLIGHTED(new DivineEnlightedEnchant(), Rarity.HEROIC),
    MASTER_INQUISITIVE(new MasterInquisitiveEnchant(), Rarity.HEROIC),
    LETHAL_SHOT(new LethalShotEnchant(), Rarity.HEROIC),
    DEEP_BLEED(new DeepBleedEnchant(), Rarity.HEROIC),
    SHADOW_ASSASSIN(new ShadowAssassinEnchant(), Rarity.HEROIC),
    OMNI_JUDGEMENT(new OmniJudgementEnchant(), Rarity.HEROIC),
    SPINFUL_TRICKSHOT(new SpinfulTrickshotEnchant(), Rarity.HEROIC),
    GODLY_HEALTH_BOOST(new GodlyHealthBoostEnchant(), Rarity.HEROIC),
    VENGEFUL_DIMINISH(new VengefulDiminishEnchant(), Rarity.HEROIC),
    KILLSTREAK(new KillstreakEnchant(), Rarity.HEROIC),
    REINFORCED_TANK(new ReinforcedTankEnchant(), Rarity.HEROIC),
    DEMONIC_LIFESTEAL(new DemonicLifestealEnchant(), Rarity.HEROIC),
    TITAN_TRAP(new TitanTrapEnchant(), Rarity.HEROIC),

    // Expedition Enchants
    DECIMATE(new DecimateEnchant(), Rarity.EXPEDITION),
    HOARDER(new HoarderEnchant(), Rarity.EXPEDITION),
    LEVEL_UP(new LevelUpEnchant(), Rarity.EXPEDITION),
    THUNDERSTRUCK(new ThunderstruckEnchant(), Rarity.EXPEDITION),

    // Cursed Enchants
    ABYSS(new AbyssEnchant(), Rarity.CURSED),
    SPECTRAL(new SpectralEnchant(), Rarity.CURSED),
    FAT(new FatEnchant(), Rarity.CURSED),
    INTERNAL(new InternalEnchant(), Rarity.CURSED),
    JEWELS(new JewelsEnchant(), Rarity.CURSED),
    CURSED_MARK(new CursedMarkEnchant(), Rarity.CURSED),
    ENRAGE(new EnrageEnchant(), Rarity.CURSED),
    HALLOWEENIFY(new HalloweenifyEnchant(), Rarity.CURSED),
    EQUALIZER(new EqualizerEnchant(), Rarity.CURSED),
    ENFORCER(new EnforcerEnchant(), Rarity.CURSED),
    MIRROR(new MirrorEnchant(), Rarity.CURSED),
    LUCKY(new LuckyEnchant(), Rarity.CURSED),
    ANTI_LIFE(new AntiLifeEnchant(), Rarity.CURSED),
    INSOMNIA(new InsomniaEnchant(), Rarity.CURSED),
    GRAPPLER(new GrapplerEnchant(), Rarity.CURSED),
    RICOCHET(new RicochetEnchant(), Rarity.CURSED),
    CHEF(new ChefEnchant(), Rarity.CURSED),
    ALLERGY(new AllergyEnchant(), Rarity.CURSED),
    KINGSLAYER(new KingslayerEnchant(), Rarity.CURSED),
    ROT_AND_DECAY(new RotAndDecayEnchant(), Rarity.CURSED),
    PYROMANIAC(new PyromaniacEnchant(), Rarity.CURSED),
    GHOSTBUSTER(new GhostbusterEnchant(), Rarity.CURSED),
    /**
     * Last constant; the semicolon below ends the constant list, so any new entry added after this
     * one needs a comma placed on this line first.
     */
    DAZE(new DazeEnchant(), Rarity.CURSED)
    
    ;

    /**
     * Holds the enchant's name() result, not the constant identifier; Enum.name() is final and
     * still returns the identifier, while getName returns this field.
     */
    private final String name;
    /**
     * The single instance built in the constant's initializer; getEnchant always returns this same
     * object, which is what the reference comparison in fromRequirement depends on.
     */
    private final InfusedEnchant enchant;
    private final Rarity rarity;
    /**
     * Fixed at construction and never changed; no constant passes true, so it is false for every
     * value in this enum.
     */
    private final boolean enchantDisabled;

    /**
     * Delegates to the three-argument constructor with enchantDisabled set to false, so all the
     * declarations above get the same default.
     */
    EnchantType(InfusedEnchant enchant, Rarity rarity) {
        this(enchant, rarity, false);
    }

    EnchantType(InfusedEnchant enchant, Rarity rarity, boolean enchantDisabled) {
        // Reads the name once while the enum class initializes; a null enchant would throw a
        // NullPointerException there and fail loading of the whole enum, and a later change in
        // what name() returns would not be reflected here.
        this.name = enchant.name();
        this.enchant = enchant;
        this.rarity = rarity;
        this.enchantDisabled = enchantDisabled;
    }

    /**
     * Compares against the stored name with equalsIgnoreCase, so "auto smelt" and "AUTO SMELT"
     * match the same entry if that is the enchant's name. A null or unknown argument gives null,
     * because equalsIgnoreCase(null) is false for every entry; callers must check for null. If two
     * enchants report names equal ignoring case, the one declared earlier is always returned.
     */
    public static EnchantType fromName(String name) {
        return Arrays.stream(values()).filter(e -> e.name.equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    /**
     * Finds the first constant whose enchant names the given instance as its requirement, that is,
     * the enchant that depends on the argument, not the argument's own type. The match uses ==, so
     * only the exact instance held by another constant matches an equal but separate object.
     * Passing null returns null, because the non-null check skips every enchant without a
     * requirement instead of matching it. If several enchants require the same one, only the
     * earliest declared is found.
     */
    public static EnchantType fromRequirement(InfusedEnchant enchant) {
        return Arrays.stream(values()).filter(e -> e.getEnchant().getRequirement() != null && e.getEnchant().getRequirement() == enchant).findFirst().orElse(null);
    }

    /**
     * Builds a new list on each call holding every constant whose rarity is the same reference as
     * the argument, in declaration order; for example, EXPEDITION yields DECIMATE, HOARDER,
     * LEVEL_UP and THUNDERSTRUCK in that order. A rarity with no constants, or null, gives an
     * empty list instead of null.
     */
    public static List<EnchantType> fromRarity(Rarity rarity) {
        return Arrays.stream(values()).filter(e -> e.rarity == rarity).collect(Collectors.toList());
    }

    /**
     * Uses the toString form of whatever the rarity's getColor returns, so the text written
     * depends entirely on that type's toString; a null color from the rarity would throw here.
     */
    public String getColor() {
        return rarity.getColor().toString();
    }

    /**
     * Concatenates the color string directly before the name with no separator, so the color
     * applies to the whole name when the result is shown as formatted text.
     */
    public String getDisplay() {
        return getColor() + getName();
    }

    /**
     * Returns the enchant-derived name used by fromName, which is not the same as the enum
     * identifier returned by name().
     */
    public String getName() {
        return name;
    }

    /**
     * Returns the shared instance rather than a copy, so changes made through it are seen by every
     * caller of this constant.
     */
    public InfusedEnchant getEnchant() {
        return enchant;
    }

    public Rarity getRarity() {
        return rarity;
    }

    /**
     * Always false for the constants declared here, since none uses the three-argument
     * constructor.
     */
    public boolean isEnchantDisabled() {
        return enchantDisabled;
    }

}
