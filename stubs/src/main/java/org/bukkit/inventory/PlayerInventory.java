// Paper API stand-in.
package org.bukkit.inventory;

import static org.bukkit.inventory.EquipmentSlot.*;

import java.util.*;

public class PlayerInventory {
    private final Map<EquipmentSlot, ItemStack> slots = new EnumMap<>(EquipmentSlot.class);
    private final List<ItemStack> contents = new ArrayList<>();

    public ItemStack getItem(EquipmentSlot slot) { return slots.get(slot); }
    public void setItem(EquipmentSlot slot, ItemStack item) { slots.compute(slot, (key, old) -> item); }
    /**
     * Fills the main hand if it is empty and otherwise appends. Bukkit fills the first free
     * storage slot and returns leftovers, whereas this map is always empty.
     */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        for (ItemStack item : items) {
            if (getItem(HAND) == null) setItem(HAND, item);
            else contents.add(item);
        }
        return new HashMap<>();
    }
    public ItemStack getHelmet() { return getItem(HEAD); }
    public void setHelmet(ItemStack item) { setItem(HEAD, item); }
    public ItemStack getChestplate() { return getItem(CHEST); }
    public void setChestplate(ItemStack item) { setItem(CHEST, item); }
    public ItemStack getLeggings() { return getItem(LEGS); }
    public void setLeggings(ItemStack item) { setItem(LEGS, item); }
    public ItemStack getBoots() { return getItem(FEET); }
    public void setBoots(ItemStack item) { setItem(FEET, item); }
    @Override
    public String toString() { return slots + ", inventory " + contents; }
}
