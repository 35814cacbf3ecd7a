/*
 * Runtime-retained annotation for types that carries enchant metadata, defaulting to a
 * non-expedition enchant with one maximum level and no damage indicator.
 */
package org.torlatix.enchants.enchant;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface EnchantInfo {

    boolean expeditionEnchant() default false;
    String description() default "Cool Enchant!";
    int maxLevel() default 1;

    boolean isDamageIndicator() default false;

}
