// Stand-in for ProtocolLib: com.comphenix.protocol.reflect.StructureModifier.

package com.comphenix.protocol.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/** Reads the instance fields of one type in a packet object, indexed in declaration order. */
public class StructureModifier<T> {
    private final Object target;
    private final List<Field> fields = new ArrayList<>();

    public StructureModifier(Object target, Class<?> fieldType) {
        this.target = target;
        // Only the packet class's own fields count here; ProtocolLib also takes those inherited
        // from superclasses.
        for (Field field : target.getClass().getDeclaredFields()) {
            if (field.getType() == fieldType && !Modifier.isStatic(field.getModifiers())) fields.add(field);
        }
    }

    @SuppressWarnings("unchecked")
    public T read(int fieldIndex) {
        Field field = fields.get(fieldIndex);
        field.setAccessible(true);
        try {
            return (T) field.get(target);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Cannot read field " + field.getName(), e);
        }
    }
}
