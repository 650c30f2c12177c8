/*
 * Accessors, each prefixed with the mod id, that a machine exposes so its state can be reported:
 * area, current target, position and block id of a block it lacks a tool for, installed tool
 * count, a status text and a broadcast hook. The nullable getters may return nothing when that
 * state is absent.
 */
package com.valvoza.quarryplusaddon;

import com.yogpc.qp.machines.Area;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

public interface QuarryPlusAddonAccess {
    @Nullable
    Area quarryplusaddon$getAreaForClient();

    @Nullable
    BlockPos quarryplusaddon$getCurrentTargetForClient();

    @Nullable
    BlockPos quarryplusaddon$getMissingToolPos();

    @Nullable
    ResourceLocation quarryplusaddon$getMissingToolBlockId();

    int quarryplusaddon$getInstalledToolCount();

    Component quarryplusaddon$getToolStatusComponent();

    void quarryplusaddon$broadcastStatus();
}
