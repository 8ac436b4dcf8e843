// Stand-in for Minecraft's EquipmentSlot (host not available here): the slots a mob wears items in.
package net.minecraft.world.entity;

public enum EquipmentSlot { MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD }
