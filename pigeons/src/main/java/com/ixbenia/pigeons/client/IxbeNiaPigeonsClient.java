/*
 * On client initialization, binds each of the three pigeon entity types to its GeckoLib renderer;
 * each constructor reference builds a renderer from the argument EntityRendererRegistry passes in.
 */
package com.ixbenia.pigeons.client;

import com.ixbenia.pigeons.IxbeNiaPigeons;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;

public class IxbeNiaPigeonsClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        EntityRendererRegistry.register(IxbeNiaPigeons.PIGEON, SinglePigeonRenderer::new);
        EntityRendererRegistry.register(IxbeNiaPigeons.PIGEON_GROUND_FLOCK, GroundFlockPigeonRenderer::new);
        EntityRendererRegistry.register(IxbeNiaPigeons.PIGEON_FLYING_FLOCK, FlyingFlockPigeonRenderer::new);
    }
}
