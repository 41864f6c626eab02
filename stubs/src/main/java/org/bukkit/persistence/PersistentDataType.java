// Paper API stand-in.
package org.bukkit.persistence;

/**
 * Unlike Bukkit's interface, this keeps no primitive type and has no conversion.
 */
public record PersistentDataType<P, C>(Class<C> getComplexType) {
    public static final PersistentDataType<String, String> STRING = new PersistentDataType<>(String.class);
    public static final PersistentDataType<Long, Long> LONG = new PersistentDataType<>(Long.class);
}
